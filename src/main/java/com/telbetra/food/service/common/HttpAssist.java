/*
 * Static helpers around the RCache store: writing a response string under a key, reading it back,
 * and building the key from a url and parameters. A write and a later read meet only when both
 * sides build the same key string.
 */
package com.telbetra.food.service.common;

import android.content.Context;
import android.text.TextUtils;

import com.rennetra.library.framework.cache.RCache;

import java.util.Map;
import java.util.Set;

public class HttpAssist {

    private static final String TAG = HttpAssist.class.getSimpleName();

    /******
     * 将结果放到缓存中
     *
     * @param url
     * @param resp
     */
    public static void putResq2Cache(Context context, String url, String resp) {
        RCache rcache = RCache.get(context);
        // Nothing is stored when no cache instance is available.
        if (rcache != null) {
            rcache.put(url, resp);
        }
    }

    /******
     * 获取缓存中的数据
     *
     * @param url
     */
    public static String getLocalData(Context context, String url) {
        // Returned when the url is empty, when no cache is available, or when reading throws. It
        // parses as a response with code -1, which LoadDataTask does not display.
        String result = "{\"code\": -1}";
        if (TextUtils.isEmpty(url)) {
            return result;
        }
        try {
            RCache rcache = RCache.get(context);
            if (rcache == null) {
                return result;
            }
            result = rcache.getAsString(url);
        } catch (Exception e) {

        }
        return result;
    }

    /******
     * 获取缓存的Key
     *
     * @param url
     * @param params
     */
    public static String getCacheUrl(String url, Map<String, String> params) {
        // An empty url gives "" whatever the params.
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        sb.append(url);
        if (params == null) {
            return sb.toString();
        }
        Set<String> keySets = params.keySet();
        if (keySets.size() > 0) {
            sb.append("?");
            for (String key : keySets) {
                // For example, url "U" with {a=1, b=2} gives "U?a=1&b=2". The order follows the
                // map's key iteration, and a null value is written as "null".
                sb.append(key).append("=").append(params.get(key)).append("&");
            }
            // Drops the "&" left after the last pair.
            sb.setLength(sb.length() - 1);
        } else {
            return sb.toString();
        }
        return sb.toString();
    }

}
