/*
 * Returns true only when the external storage state equals MEDIA_MOUNTED.
 */
package com.telbetra.food.utils;

import android.os.Environment;

public class Tools {

    /**
     * 判断 是否有外部存储设备 sdcard
     */
    public static boolean hasSdcard() {
        return Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED);
    }

}
