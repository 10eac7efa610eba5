/*
 * Declares file download and version update operations and lazily builds one shared
 * DownloadServiceImpl through get.
 */
package com.telbetra.food.service;

import com.telbetra.food.service.impl.DownloadServiceImpl;
import com.rennetra.library.framework.http.HttpLoadingListener;

public abstract class DownloadService {

    /**
     * Download callbacks: onProcess gives current and total counts for an id, while onSuccess and
     * onFailure carry a status code with a result or message.
     */
    public abstract static class DownloadListener {
        public abstract void onProcess(int id, long current, long total);
        public abstract void onSuccess(int statuscode, String result);
        public abstract void onFailure(int statuscode, String msg);
    }

    /*
     * 下载文件
     */
    public abstract void downloadFile(final String url, String destFileDir, DownloadListener listener);

    /*
     * 更新版本
     */
    public abstract void updateVersion(HttpLoadingListener<DownloadListener> httpLoadingListener);

    private static DownloadService service;
    public static DownloadService get() {

        // The first call creates the instance; later calls return the same object.
        if(service == null) {
            service = new DownloadServiceImpl();
        }
        return service;
    }
}
