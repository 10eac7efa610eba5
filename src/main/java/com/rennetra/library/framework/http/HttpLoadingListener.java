/*
 * Result callback for HttpUtils: response on success, status and message on failure.
 */
package com.rennetra.library.framework.http;

public interface HttpLoadingListener<T> {

    void onSuccess(int statusCode, T response);

    void onFailure(int statusCode, String content);
}
