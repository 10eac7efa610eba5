package com.rennetra.library.framework.imageloader;

import android.content.Context;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.core.ImageTranscoderType;
import com.facebook.imagepipeline.core.MemoryChunkType;

/**
 * 图片加载初始化
 */
public class ImageLoader {

    /**
     * Initialises Fresco with no native code: Java memory chunks and the Java transcoder. Must run
     * before any SimpleDraweeView is inflated.
     */
    public static void init(Context context) {
        ImagePipelineConfig.Builder builder = ImagePipelineConfig.newBuilder(context)
                .setMemoryChunkType(MemoryChunkType.BUFFER_MEMORY)
                .setImageTranscoderType(ImageTranscoderType.JAVA_TRANSCODER);
        builder.experiment().setNativeCodeDisabled(true);
        Fresco.initialize(context, builder.build(), null, false);
    }
}
