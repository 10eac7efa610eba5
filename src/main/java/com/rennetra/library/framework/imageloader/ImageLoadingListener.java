/*
 * Callback with no data that reports only whether an image load succeeded or failed.
 */
package com.rennetra.library.framework.imageloader;

public interface ImageLoadingListener {

    void onSuccess();

    void onError();
}
