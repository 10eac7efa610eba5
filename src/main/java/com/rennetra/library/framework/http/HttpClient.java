/*
 * Wraps Volley for string GET and POST calls. A lazily created singleton keeps one request queue,
 * each call wraps an HttpHandler in Volley listeners, and caching is off for every request.
 * Success reports a fixed status 200 with the body, and failure goes to onFailure, which by
 * default shows a toast.
 */
package com.rennetra.library.framework.http;

import android.content.Context;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.telbetra.food.utils.Logs;
import com.telbetra.food.utils.ToastUtils;

import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.Map;

public class HttpClient {

    private static HttpClient instance = null;
    private RequestQueue queue;

    /**
     * Callback pair for onGet and onPost. Subclasses must handle success, and can override
     * onFailure to skip the default toast.
     */
    public static abstract class HttpHandler {

        public abstract void onSuccess(int statusCode, String content);

        public void onFailure(Context context, Exception error, String content) {
            exceptionHandler(context, error);
        }
    }

    private HttpClient() {

    }

    /**
     * Created on the first call and reused after that, so every caller shares the queue it later
     * holds.
     */
    public static HttpClient getInstance() {

        if (null == instance)
            instance = new HttpClient();
        return instance;
    }

    public void onPost(final Context context, final String url, Map<String, String> params, final HttpHandler listener) {
        this.onPost(context, url, null, params, listener);
    }
    
    public void onPost(final Context context, final String url, Map<String, String> header, Map<String, String> params,
                       final HttpHandler listener) {

        // One RequestQueue, made on the first call, serves every request.
        if (queue == null) queue = Volley.newRequestQueue(context);

        // 成功回调
        Response.Listener<String> successListener = new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {

                // The status is fixed at 200, not read from the reply.
                listener.onSuccess(200, response);
            }
        };

        // 失败回调
        Response.ErrorListener errorListener = new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // The error's message is passed as content and may be null when Volley gives none.
                listener.onFailure(context, error, error.getMessage());
            }
        };

        // No retry policy is set here, so POSTs use Volley's default policy.
        StringRequest request = new MyStringRequest(header, params, Request.Method.POST, url, successListener, errorListener);
        request.setShouldCache(false);
        queue.add(request);

    }

    public void onGet(final Context context, final String url, Map<String, String> headers, final HttpHandler listener) {

        if (queue == null) queue = Volley.newRequestQueue(context);

        // 成功回调
        Response.Listener<String> successListener = new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                Logs.v("HttpClient", url + "==>" + response);
                listener.onSuccess(200, response);
            }
        };

        // 失败回调
        Response.ErrorListener errorListener = new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                listener.onFailure(context, error, error.getMessage());
            }
        };

        // The GET form of MyStringRequest takes only headers, so any query must already be part of
        // the url.
        StringRequest request = new MyStringRequest(headers, url, successListener, errorListener);
        request.setShouldCache(false); //不使用cache
        // Starts with a 30,000 ms timeout and allows 2 retries, 3 attempts in all. With multiplier
        // 1.0, Volley grows each retry's timeout by its current value: 30 s, then 60 s, then 120
        // s.
        request.setRetryPolicy(new DefaultRetryPolicy(30 * 1000, 2, 1.0f));
        queue.add(request);

    }

    /**
     * Treats DNS and socket failures as one network-error toast; any other exception gets the
     * generic load-failure toast.
     */
    public static void exceptionHandler(Context context, Exception error) {
        if (error instanceof UnknownHostException) {
            ToastUtils.showNetworkException(context);
        } else if (error instanceof SocketException) {
            ToastUtils.showNetworkException(context);
        } else {
            ToastUtils.showLoadFailure(context);
        }
    }
}
