/*
 * Sends API requests: each parameter map is serialized to JSON and posted as the single form field
 * "param" to the library's base URL through HttpClient. postString and post2Result share one flow:
 * show the optional progress dialog, post, dismiss the dialog, rewrite the reply with jsonChange,
 * and parse it. They differ only in whether the listener gets the rewritten string or the parsed
 * result object. On success the listener receives the code parsed from the body rather than the
 * HTTP status, and the reply is cached when the CacheBean asks for it and its key matches the
 * request. On a failure the dialog is dismissed and the listener gets code -1001.
 */
package com.telbetra.food.service.impl;

import android.content.Context;

import com.telbetra.food.R;
import com.telbetra.food.bean.result.BaseResult;
import com.telbetra.food.service.HttpService;
import com.telbetra.food.service.common.CacheBean;
import com.telbetra.food.service.common.HttpAssist;
import com.telbetra.food.service.common.HttpRespListener;
import com.telbetra.food.utils.Logs;
import com.telbetra.food.view.widgets.ProgressDialog;
import com.google.gson.Gson;
import com.rennetra.library.config.Config;
import com.rennetra.library.framework.common.Json4Object;
import com.rennetra.library.framework.http.HttpClient;

import java.util.HashMap;
import java.util.Map;

public class HttpServiceImpl extends HttpService {

    public HttpServiceImpl() {

    }

    /**
     * A dialog already held is dismissed before a new one is created for this context.
     */
    public HttpServiceImpl(Context context,boolean isShow) {
        this.isShow = isShow;
        if(dialog!=null){
            dialog.dismiss();
        }
        dialog = new ProgressDialog(context, R.layout.dialog_progress, 0.85);
    }


    @Override
    public void postString(Map<String,String> params, HttpRespListener<String> listener){
        postString(params,null,listener);
    }

    @Override
    public void postString(final Map<String,String> params, final CacheBean cacheBean, final HttpRespListener<String> listener){
        if (isShow) {
            // As in post2Result: the dialog's first activity may be gone, then it is not shown.
            try {
                dialog.show();
            } catch (Exception e) {
            }
        }
        Gson gson = new Gson();
        // The whole map travels as one JSON string in the form field "param".
        String paramsVal = gson.toJson(params);
        // 参数中含有密码,只记录OPT
        Logs.v("HttpService", "OPT=" + params.get("OPT"));
        Map<String, String> map = new HashMap<String, String>();
        map.put("param", paramsVal);
        HttpClient.getInstance().onPost(Config.context,com.rennetra.library.config.Urls.BASE_URL, map, new HttpClient.HttpHandler() {
            @Override
            public void onSuccess(int statusCode, String content) {
                if(dialog!=null){
                    dialog.dismiss();
                }
                Logs.v("HttpService", "OPT=" + params.get("OPT")+"=resp=》" + content);
                if(listener!=null){
                    // The rewrite comes before both parsing and caching, so cached copies hold the
                    // rewritten text.
                    String resultStr = jsonChange(content);
                    // The listener's status is the code parsed from the body, not statusCode; a
                    // reply with "code":1 counts as success whatever the HTTP status.
                    BaseResult result = Json4Object.fromJson(resultStr, BaseResult.class);
                    // 请求返回的结果
                    listener.onSuccess(result.getCode(), resultStr);
                    // 需要缓存
                    if ( cacheBean != null && cacheBean.isNeedCache() ) {
                        // 缓存Key与本次请求一致时才写入
                        String new_key = HttpAssist.getCacheUrl(com.rennetra.library.config.Urls.BASE_URL, params);
                        // The cache is written only after the listener has run, and only when the
                        // key rebuilt from the base URL and these params equals the bean's key. A
                        // bean with a custom key or another url is never written here. For
                        // example, a default bean for {OPT=3} has the key BASE_URL?OPT=3, which
                        // matches the rebuilt key.
                        if ( new_key.equals(cacheBean.getCacheKey()) ) {
                            HttpAssist.putResq2Cache(Config.context, cacheBean.getCacheKey(), resultStr);
                        }
                    }
                }
            }

            @Override
            public void onFailure(Context context, Exception error, String content) {
                if(dialog!=null){
                    dialog.dismiss();
                }
                // The handler's default failure handling runs before the listener is told.
                super.onFailure(context, error, content);
                if(listener!=null){
                    // -1001 marks a failure of the request itself, kept apart from the server's
                    // own codes.
                    listener.onFail(-1001, error, content);
                }
            }
        });
    }

    @Override
    public void post2Result(Map<String, String> params, HttpRespListener listener, Class<? extends BaseResult> clazz) {
        post2Result(params,null,listener,clazz);
    }

    @Override
    public void post2Result(final Map<String, String> params, final CacheBean cacheBean, final HttpRespListener listener, final Class<? extends BaseResult> clazz) {
        // Showing the dialog can throw when its activity is gone; the request still goes ahead
        // without the dialog.
        if (isShow) {
            try {
                dialog.show();
            } catch (Exception e) {
            }
        }
        Gson gson = new Gson();
        String paramsVal = gson.toJson(params);
        // 参数中含有密码,只记录OPT
        Logs.v("HttpService", "OPT=" + params.get("OPT"));
        Map<String, String> map = new HashMap<String, String>();
        map.put("param", paramsVal);
        HttpClient.getInstance().onPost(Config.context,com.rennetra.library.config.Urls.BASE_URL, map, new HttpClient.HttpHandler() {
            @Override
            public void onSuccess(int statusCode, String content) {
                if(dialog!=null){
                    dialog.dismiss();
                }
                Logs.v("HttpService", "OPT=" + params.get("OPT")+"=resp=》" + content);
                if(listener!=null){
                    String resultStr = jsonChange(content);
                    // The reply is parsed into the caller's class, so the raw listener receives a
                    // typed result.
                    BaseResult result = Json4Object.fromJson(resultStr, clazz);
                    // 请求返回的结果
                    listener.onSuccess(result.getCode(), result);
                    // 需要缓存
                    if (cacheBean != null && cacheBean.isNeedCache()) {
                        // 缓存Key与本次请求一致时才写入
                        String new_key = HttpAssist.getCacheUrl(com.rennetra.library.config.Urls.BASE_URL, params);
                        // Same cache rule as in postString: the key rebuilt from the base URL and
                        // params must equal the bean's key.
                        if (new_key.equals(cacheBean.getCacheKey())) {
                            HttpAssist.putResq2Cache(Config.context, cacheBean.getCacheKey(), resultStr);
                        }
                    }
                }
            }

            @Override
            public void onFailure(Context context, Exception error, String content) {
                if(dialog!=null){
                    dialog.dismiss();
                }
                super.onFailure(context, error, content);
                if(listener!=null){
                    listener.onFail(-1001, error, content);
                }
            }
        });
    }

    /**
     * Replaces every occurrence of time":null with time":{}, so any field whose name ends in
     * "time" becomes an empty object; for example, {"endtime":null} becomes {"endtime":{}}.
     */
    private String jsonChange(String json){
        return json.replace("time\":null", "time\":{}");
    }


    @Override
    public void sendCode(String mobile, HttpRespListener listener) {
        Map<String,String> params = new HashMap<String, String>();
        // OPT 2 asks the server to send a verification code to the mobile number.
        params.put("OPT",2+"");
        params.put("mobile",mobile);
        postString(params,listener);
    }

    @Override
    public void checkCode(String mobile, String mobileCode, HttpRespListener listener) {
        Map<String,String> params = new HashMap<String, String>();
        // OPT 7 checks the given code against the mobile number.
        params.put("OPT",7+"");
        params.put("mobile",mobile);
        params.put("mobileCode",mobileCode);
        postString(params,listener);
    }

}
