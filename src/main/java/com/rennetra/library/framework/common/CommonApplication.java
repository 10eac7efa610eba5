/*
 * On app start, runs the base Application setup, then builds the cache configuration, then
 * initialises the image loader.
 */
package com.rennetra.library.framework.common;

import android.app.Application;

import com.rennetra.library.framework.cache.CacheConfig;
import com.rennetra.library.framework.imageloader.ImageLoader;

public class CommonApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        //初始化缓存配置
        CacheConfig.getInstance(this).build();
        //初始化图片加载设置
        ImageLoader.init(this);
    }
}
