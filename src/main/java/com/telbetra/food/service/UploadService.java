/*
 * Declares uploads of a comment photo, an avatar, and a general file with form parameters, and
 * lazily builds one shared UploadServiceImpl through get.
 */
package com.telbetra.food.service;

import com.telbetra.food.bean.result.UploadAvatarResult;
import com.telbetra.food.bean.result.UploadCmtPhotoResult;
import com.telbetra.food.service.impl.UploadServiceImpl;
import com.rennetra.library.framework.http.HttpLoadingListener;

import java.io.File;
import java.util.Map;

public abstract class UploadService {

    /**
     * The two image uploads report a typed result through HttpLoadingListener, while uploadFile
     * uses the UploadListener below with a raw status code and string.
     */
    public abstract void uploadCmtPhoto(File file, HttpLoadingListener<UploadCmtPhotoResult> httpLoadingListener);

    public abstract void updateAvatar(File file, HttpLoadingListener<UploadAvatarResult> httpLoadingListener);

    /*
     * 上传文件
     */
    public abstract void uploadFile(File file, Map<String, String> params, UploadListener listener);

    public static abstract class UploadListener {
        public abstract void onSuccess(int statuscode, String result);
        public abstract void onFailure(int statuscode, String msg);
    }

    private static UploadService service;
    public static UploadService get() {

        // The first call creates the instance; later calls return that same object.
        if(service == null) {
            service = new UploadServiceImpl();
        }
        return service;
    }
}
