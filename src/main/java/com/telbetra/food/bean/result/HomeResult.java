/*
 * A reply with the common code and message plus the list of kitchens.
 */
package com.telbetra.food.bean.result;

import com.telbetra.food.bean.Kitchen;

import java.util.List;

public class HomeResult extends BaseResult {
    private List<Kitchen> kitchens;

    public List<Kitchen> getKitchens() {
        return kitchens;
    }
}
