package com.telbetra.food.utils;

import com.rennetra.library.framework.common.Json4Object;

/**
 * Same as Json4Object: null or unparsable input gives null.
 */
public class JsonUtil {

    public static String toJson(Object obj) {
        return Json4Object.toJson(obj);
    }

    public static <T> T fromJson(String json, Class<T> clazz) {
        return Json4Object.fromJson(json, clazz);
    }
}
