/*
 * Adds a list of Goods, named menus, to BaseResult; it stays null until set.
 */
package com.telbetra.food.bean.result;

import com.telbetra.food.bean.Goods;

import java.util.List;

public class GoodsResult extends BaseResult {
    private List<Goods> menus;

    public List<Goods> getMenus() {
        return menus;
    }

    public void setMenus(List<Goods> menus) {
        this.menus = menus;
    }
}
