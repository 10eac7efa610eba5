/*
 * A reply with the common code and message plus the update notice.
 */
package com.telbetra.food.bean.result;

import com.telbetra.food.bean.Version;

public class VersionResult extends BaseResult {
    private Version version;

    public Version getVersion() {
        return version;
    }
}
