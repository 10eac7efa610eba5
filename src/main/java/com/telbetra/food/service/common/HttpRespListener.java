/*
 * Callback for HTTP results: subclasses must handle success, and a failure by default only prints
 * the exception's stack trace.
 */
package com.telbetra.food.service.common;

/****
 * 网络回调
 *
 */
public abstract class HttpRespListener<T> {

    public abstract void onSuccess(int statuCode, T content);

    public void onFail(int errorCode, Exception error, String content) {
        error.printStackTrace();
    }

}
