/*
 * Downloads a URL into a directory with OkHttp and reports progress, the saved file's path, or
 * failure to a DownloadListener. The request is queued asynchronously on a new client. The
 * response body is streamed in 2048-byte chunks into a file named from the URL, and the running
 * byte count is reported after each read. An I/O error or a non-success status ends in onFailure
 * with code -1 and the same message.
 */
package com.telbetra.food.service.impl;

import com.telbetra.food.service.DownloadService;
import com.telbetra.food.utils.Logs;
import com.telbetra.food.utils.SDCardUtils;
import com.rennetra.library.framework.http.HttpLoadingListener;
import com.squareup.okhttp.Call;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class DownloadServiceImpl extends DownloadService {

    @Override
    public void updateVersion(HttpLoadingListener<DownloadListener> listener) {

    }

    @Override
    public void downloadFile(final String url, final String destFileDir, final DownloadListener listener) {
        Logs.v("HttpService", "url=" + url + " *** destFileDir=" + destFileDir);
        // Each call builds its own OkHttpClient, so downloads share no client settings or
        // connections.
        Request request = new Request.Builder().url(url).build();
        OkHttpClient mOkHttpClient = new OkHttpClient();
        Call call = mOkHttpClient.newCall(request);
        // OkHttp runs these callbacks on its worker thread, so a listener that touches views must
        // switch to the UI thread itself.
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Request request, IOException e) {
                if (listener != null) {
                    listener.onFailure(-1, "下载失败");
                }
            }

            @Override
            public void onResponse(Response response) {
                InputStream is = null;
                byte[] buf = new byte[2048];
                int len = 0;
                long currentLen = 0;
                long totalLen = 0;
                FileOutputStream fos = null;
                try {
                    is = response.body().byteStream();
                    // A non-success status becomes an IOException, so it takes the same failure
                    // path as a network error.
                    if (!response.isSuccessful()) throw new IOException("HTTP " + response.code());
                    // contentLength is -1 when the server sends no length, so listeners must allow
                    // for an unknown total.
                    totalLen = response.body().contentLength();
                    File dir = new File(destFileDir);
                    if (!dir.exists()) {
                        dir.mkdirs();
                    }
                    // An existing file with the same name is overwritten.
                    File file = new File(dir, SDCardUtils.getFileName(url));
                    fos = new FileOutputStream(file);
                    while ((len = is.read(buf)) != -1) {
                        currentLen += len;
                        Logs.v("HttpService", "currentLen=" + currentLen + " *** totalLen=" + totalLen);
                        // Progress is reported before each chunk is written. For example, reads of
                        // 2048 and then 1000 bytes give currentLen values of 2048 and then 3048.
                        listener.onProcess(response.code(), currentLen, totalLen);
                        fos.write(buf, 0, len);
                    }
                    fos.flush();
                    Logs.v("HttpService", "absolutePath=" + file.getAbsolutePath());
                    // Called only after the whole body has been written and flushed.
                    listener.onSuccess(response.code(), file.getAbsolutePath());

                } catch (IOException e) {
                    listener.onFailure(-1, "下载失败");
                } finally {
                    // Each stream is closed in its own try, so an error while closing the input
                    // still lets the output close.
                    try {
                        if (is != null) {
                            is.close();
                        }
                    } catch (IOException e) {
                    }
                    try {
                        if (fos != null) {
                            fos.close();
                        }
                    } catch (IOException e) {
                    }
                }
            }
        });
    }
}
