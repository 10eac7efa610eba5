package com.rennetra.library.framework.cache;

import android.content.Context;

import java.io.File;

/**
 * 缓存配置：RCache 数据目录与图片缓存目录
 * Built once by CommonApplication.onCreate; getInstance() is usable only after that.
 */
public class CacheConfig {

    private static CacheConfig instance;

    private Context context;
    private String cacheDataDir;
    private String cacheBitmapExternalDir;

    private CacheConfig() {
    }

    /**
     * Keeps the application context of the latest caller.
     */
    public static synchronized CacheConfig getInstance(Context context) {
        if (instance == null) {
            instance = new CacheConfig();
        }
        instance.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        return instance;
    }

    public static CacheConfig getInstance() {
        return instance;
    }

    /**
     * 创建缓存目录：数据在 <cacheDir>/RCache，图片在外部缓存目录 (内部缓存目录 when there is no
     * external storage) 下的 bitmap。
     */
    public CacheConfig build() {
        File dataDir = new File(context.getCacheDir(), "RCache");
        File external = context.getExternalCacheDir();
        File bitmapDir = new File(external != null ? external : context.getCacheDir(), "bitmap");
        dataDir.mkdirs();
        bitmapDir.mkdirs();
        cacheDataDir = dataDir.getAbsolutePath() + File.separator;
        cacheBitmapExternalDir = bitmapDir.getAbsolutePath() + File.separator;
        return this;
    }

    /**
     * RCache 数据目录, ending with File.separator.
     */
    String getCacheDataDir() {
        return cacheDataDir;
    }

    /**
     * 图片缓存目录, ending with File.separator.
     */
    public String getCacheBitmapExternalDir() {
        return cacheBitmapExternalDir;
    }
}
