/*
 * Formats a byte count as short text in 1024-based units with two decimals.
 */
package com.telbetra.food.utils;

import java.util.Locale;

public class FileUtils {

    /**
     * 文件大小转换，如 1310720 为 "1.25MB"，小于1KB 为 "512B"
     */
    public static String convertFileSize(long size) {
        long kb = 1024;
        long mb = kb * 1024;
        long gb = mb * 1024;
        // The largest unit is tried first, so 1023 stays "1023B" and 1024 gives "1.00KB".
        if (size >= gb) {
            return String.format(Locale.US, "%.2fGB", (double) size / gb);
        } else if (size >= mb) {
            return String.format(Locale.US, "%.2fMB", (double) size / mb);
        } else if (size >= kb) {
            return String.format(Locale.US, "%.2fKB", (double) size / kb);
        }
        return size + "B";
    }
}
