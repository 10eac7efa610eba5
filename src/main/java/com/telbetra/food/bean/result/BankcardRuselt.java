/*
 * Adds a bank card list to the BaseResult fields; the list is null until setBankList stores a
 * reference.
 */
package com.telbetra.food.bean.result;

import com.telbetra.food.bean.Bankcard;

import java.util.List;

public class BankcardRuselt extends BaseResult {
    private List<Bankcard> bankList;

    public List<Bankcard> getBankList() {
        return bankList;
    }

    public void setBankList(List<Bankcard> bankList) {
        this.bankList = bankList;
    }
}
