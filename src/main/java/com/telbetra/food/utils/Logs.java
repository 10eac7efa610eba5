/*
 * Thin wrappers over android.util.Log. String.valueOf logs a null message as the text "null"
 * instead of passing null on.
 */
package com.telbetra.food.utils;

import android.util.Log;

/**
 * 日志
 */
public class Logs {

    public static void v(String tag, String msg) {
        Log.v(tag, String.valueOf(msg));
    }

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
