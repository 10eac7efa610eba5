/*
 * A reply with the common code and message plus one user record.
 */
package com.telbetra.food.bean.result;

import com.telbetra.food.bean.AppUser;

public class AppUserResult extends BaseResult {
    private AppUser appUser;

    public AppUser getAppUser() {
        return appUser;
    }
}
