/*
 * A reply to an upload with the common code and message plus a user record.
 */
package com.telbetra.food.bean.result;

import com.telbetra.food.bean.AppUser;

public class UploadAvatarResult extends BaseResult {
    private AppUser appUser;

    public AppUser getAppUser() {
        return appUser;
    }
}
