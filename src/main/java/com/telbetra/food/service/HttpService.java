package com.telbetra.food.service;

import android.app.Dialog;
import android.content.Context;

import com.telbetra.food.bean.result.BaseResult;
import com.telbetra.food.service.common.CacheBean;
import com.telbetra.food.service.common.HttpRespListener;
import com.telbetra.food.service.impl.HttpServiceImpl;

import java.util.Map;

public abstract class HttpService {

    public abstract void sendCode(String phone, final HttpRespListener httpRespListener);

    public abstract void checkCode(String mobile, String mobile_code, final HttpRespListener httpRespListener);

    /**
     * 请求任意接口
     *
     * @param params
     * @param httpRespListener
     */
    public abstract void post2Result(Map<String, String> params, HttpRespListener httpRespListener, final Class<? extends BaseResult> messageBean);

    /**
     * 通过缓存请求任意接口
     *
     * @param params
     * @param httpRespListener
     */
    public abstract void post2Result(Map<String, String> params, CacheBean cacheBean, HttpRespListener httpRespListener, final Class<? extends BaseResult> messageBean);

    /**
     * 直接返回字符结果
     * @param params
     * @param httpRespListener
     */
    public abstract void postString(Map<String, String> params, HttpRespListener<String> httpRespListener) ;

    /**
     * 直接返回字符结果，使用缓存
     *
     * @param params
     * @param cacheBean
     * @param httpRespListener
     */
    public abstract void postString(Map<String, String> params, CacheBean cacheBean, HttpRespListener<String> httpRespListener);

    protected static HttpService instance;

    /**
     * Instance field, separate from the argument to get; later get calls never change it.
     */
    protected boolean isShow;

    /**
     * Each call with a context builds the instance anew for that screen and its isShow, so the
     * loading dialog never belongs to a window that is gone; a null context reuses the last one.
     */
    public static HttpService get(Context context, boolean isShow) {

        if (instance == null || context != null)
            synchronized (HttpService.class) {
                // Checked again inside the lock so two threads that both saw null create only one
                // instance between them.
                if (instance == null || context != null)
                    instance = new HttpServiceImpl(context, isShow);
            }

        return instance;
    }

    /**
     * Null until a subclass assigns one.
     */
    protected Dialog dialog = null;

}
