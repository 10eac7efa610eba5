/*
 * Result callback with a required onSuccess and an onFail that does nothing unless overridden.
 */
package com.telbetra.food.service.common;

public abstract class MyCallBack {

    public abstract void onSuccess(int code, String msg);

    public void onFail(int code, Exception exception, String msg){
    }
}
