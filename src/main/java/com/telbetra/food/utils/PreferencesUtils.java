/*
 * Reads and writes single values in private SharedPreferences files named by prefName. Each call
 * looks the file up by name, so reads see what earlier writes to the same name stored.
 */
package com.telbetra.food.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences 存取，每个 prefName 一个文件
 */
public class PreferencesUtils {

    private static SharedPreferences getSp(Context context, String prefName) {
        return context.getSharedPreferences(prefName, Context.MODE_PRIVATE);
    }

    public static void setPreferences(Context context, String prefName, String key, boolean value) {
        // commit writes synchronously before returning, so a following read sees the value; its
        // success result is ignored.
        getSp(context, prefName).edit().putBoolean(key, value).commit();
    }

    public static void setPreferences(Context context, String prefName, String key, String value) {
        getSp(context, prefName).edit().putString(key, value).commit();
    }

    /**
     * defValue is returned when the key is absent.
     */
    public static boolean getPreference(Context context, String prefName, String key, boolean defValue) {
        return getSp(context, prefName).getBoolean(key, defValue);
    }

    /**
     * The only reference-typed overload, so a literal null default stays unambiguous.
     */
    public static String getPreference(Context context, String prefName, String key, String defValue) {
        return getSp(context, prefName).getString(key, defValue);
    }

    /**
     * 清空整个文件
     */
    public static void clearPreference(Context context, String prefName) {
        // Removes every key in the file, not just one.
        getSp(context, prefName).edit().clear().commit();
    }
}
