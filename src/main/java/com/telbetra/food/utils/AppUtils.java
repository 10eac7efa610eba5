package com.telbetra.food.utils;

import com.facebook.drawee.backends.pipeline.Fresco;

public class AppUtils {

    /**
     * 清除 Fresco 内存缓存；disk cache is kept. Does nothing before Fresco is initialised.
     */
    public static void clearFrescoCache() {
        if (Fresco.hasBeenInitialized()) {
            Fresco.getImagePipeline().clearMemoryCaches();
        }
    }
}
