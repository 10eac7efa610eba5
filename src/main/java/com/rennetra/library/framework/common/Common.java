/*
 * Static helpers that fetch the RCache for a context and store, read, measure or wipe cached
 * strings and JSON through it.
 */
package com.rennetra.library.framework.common;

import android.content.Context;

import com.telbetra.food.utils.FileUtils;
import com.rennetra.library.framework.cache.RCache;

import org.json.JSONObject;

public class Common {

    public static void putCache(Context context, String key, String val) {
        RCache cache = RCache.get(context);
        // A null RCache makes the store a silent no-op.
        if (cache != null) {
            cache.put(key, val);
        }
    }

    /**
     * cache data {@link com.rennetra.library.framework.cache.CacheConfig}
     */
    public static String getCacheAsString(Context context, String key) {
        RCache cache = RCache.get(context);
        return cache.getAsString(key);
    }

    /**
     * cache data {@link com.rennetra.library.framework.cache.CacheConfig}
     */
    public static JSONObject getCacheAsJSONObject(Context context, String key) {
        RCache cache = RCache.get(context);
        return cache.getAsJSONObject(key);
    }

    public static String getCacheSize(Context context) {
        RCache rCache = RCache.get(context);
        long dataSize = rCache.getCacheSize();
        // Hands the byte count from RCache to FileUtils.convertFileSize and returns the string it
        // produces.
        return FileUtils.convertFileSize(dataSize);
    }

    public static void clearCache(Context context) {
        RCache rCache = RCache.get(context);
        rCache.clearAll();
    }
}
