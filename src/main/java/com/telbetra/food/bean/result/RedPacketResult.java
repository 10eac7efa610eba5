/*
 * Adds a RedPacket list, named redbagList, to the BaseResult fields; the list is null until
 * setRedbagList stores one.
 */
package com.telbetra.food.bean.result;

import com.telbetra.food.bean.RedPacket;

import java.util.List;

public class RedPacketResult extends BaseResult {
    private List<RedPacket> redbagList;

    public List<RedPacket> getRedbagList() {
        return redbagList;
    }

    public void setRedbagList(List<RedPacket> redbagList) {
        this.redbagList = redbagList;
    }
}
