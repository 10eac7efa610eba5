/*
 * Static entry points for string GET and POST calls. Every overload ends in a full form that wraps
 * the caller's HttpLoadingListener in an HttpClient.HttpHandler and sends through the HttpClient
 * singleton. On success it can also store the body via Common.putCache. Because onFailure is
 * overridden, failures come back as status -1 with the error message and HttpClient's default
 * toast is not shown.
 */
package com.rennetra.library.framework.http;

import android.content.Context;

import com.rennetra.library.framework.common.CacheParams;
import com.rennetra.library.framework.common.Common;

import java.util.Map;

public class HttpUtils {

    public static void getString(final Context context, String url, final HttpLoadingListener listener) {
        // Null headers and null cacheParams give a plain GET with nothing cached.
        getString(context, url, null, null, listener);
    }

    public static void getString(final Context context, String url, final CacheParams cacheParams, final HttpLoadingListener listener) {
        getString(context, url, null, cacheParams, listener);
    }

    public static void getString(final Context context, String url, Map<String, String> headers, final HttpLoadingListener listener) {
        getString(context, url, headers, null, listener);
    }

    public static void getString(final Context context, final String url, Map<String, String> headers, final CacheParams cacheParams, final HttpLoadingListener listener) {

        HttpClient.HttpHandler httpHandler = new HttpClient.HttpHandler() {

            @Override
            public void onSuccess(int statusCode, String content) {
                // The listener runs before caching, so if it throws, the body is never stored.
                listener.onSuccess(statusCode, content);

                //cache data
                if (cacheParams != null && url.equals(cacheParams.getUrl())) {
                    Common.putCache(context, cacheParams.getCacheKey(), content);
                }
            }

            @Override
            public void onFailure(Context context, Exception e, String content) {
                // -1 marks a failure that has no HTTP status; content is the error message from
                // HttpClient and may be null.
                listener.onFailure(-1, content);
            }
        };

        HttpClient.getInstance().onGet(context, url, headers, httpHandler);
    }

    public static void postString(Context context, String url, Map<String, String> params, final HttpLoadingListener listener) {
        // Null headers and null cacheParams give a plain POST whose response is not cached.
        postString(context, url, null, params, null, listener);
    }

    public static void postString(Context context, String url, Map<String, String> headers, Map<String, String> params, final HttpLoadingListener listener) {
        postString(context, url, headers, params, null, listener);
    }

    public static void postString(Context context, String url, Map<String, String> params, final CacheParams cacheParams, final HttpLoadingListener listener) {
        postString(context, url, null, params, cacheParams, listener);
    }

    public static void postString(final Context context, final String url, Map<String, String> headers, Map<String, String> params, final CacheParams cacheParams, final HttpLoadingListener listener) {

        HttpClient.HttpHandler httpHandler = new HttpClient.HttpHandler() {

            @Override
            public void onSuccess(int statusCode, String content) {
                listener.onSuccess(statusCode, content);

                //cache data
                if (cacheParams != null && url.equals(cacheParams.getUrl())) {
                    Common.putCache(context, cacheParams.getCacheKey(), content);
                }
            }

            @Override
            public void onFailure(Context context, Exception e, String content) {
                listener.onFailure(-1, content);
            }
        };

        HttpClient.getInstance().onPost(context, url, headers, params, httpHandler);

    }
}
