/*
 * A reply with the common code and message plus a list of messages.
 */
package com.telbetra.food.bean.result;

import com.telbetra.food.bean.Msg;

import java.util.List;

public class MsgResult extends BaseResult {
    private List<Msg> msgs;

    public List<Msg> getMsgs() {
        return msgs;
    }
}
