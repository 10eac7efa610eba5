package com.telbetra.food.bean.result;

/**
 * Common part of every reply: code 1 means success, msg is the text to show.
 */
public class BaseResult {
    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
