/*
 * Helps with an update package: where to save it, what to name it, and how to hand it to the
 * system installer.
 */
package com.telbetra.food.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import java.io.File;

public class SDCardUtils {

    /**
     * 下载目录：外部存储的 Download 目录
     */
    public static String getSDPath() {
        return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath();
    }

    /**
     * url 最后一个 '/' 之后的部分
     */
    public static String getFileName(String url) {
        // With no '/', lastIndexOf gives -1, so the whole url is returned.
        return url.substring(url.lastIndexOf('/') + 1);
    }

    /**
     * 安装 apk
     */
    public static void installApk(Context context, String apkPath) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(new File(apkPath)), "application/vnd.android.package-archive");
        // Needed because the context need not be an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
