/*
 * Uploads one file to the server as a multipart POST and turns the HTTP outcome into typed
 * callbacks. uploadFile sends a "param" part holding the JSON of the parameter map and an
 * "uploadfile" part with the file bytes to the base URL, then passes the status code and body text
 * to an UploadListener. updateAvatar and uploadCmtPhoto build the same kind of parameter map with
 * different OPT values and the current user sign. Each parses the body into its own result type
 * and treats a result code of 1 as success. The upload runs asynchronously through OkHttp's
 * enqueue, so every method returns before the server answers.
 */
package com.telbetra.food.service.impl;

import com.telbetra.food.bean.result.UploadAvatarResult;
import com.telbetra.food.bean.result.UploadCmtPhotoResult;
import com.telbetra.food.service.AppUserService;
import com.telbetra.food.service.UploadService;
import com.telbetra.food.utils.JsonUtil;
import com.telbetra.food.utils.Logs;
import com.rennetra.library.config.Config;
import com.rennetra.library.framework.http.HttpLoadingListener;
import com.squareup.okhttp.Call;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.MultipartBuilder;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class UploadServiceImpl extends UploadService {

    @Override
    public void uploadFile(File uploadFile, final Map<String, String> params, final UploadListener listener) {
        Logs.v("HttpService", JsonUtil.toJson(params));

        // The "param" part comes before the file part, and the file part is built with a null
        // media type, so no content type is set on it.
        RequestBody requestBody = new MultipartBuilder()
                .addFormDataPart("param",JsonUtil.toJson(params))
                .addFormDataPart(
                        "uploadfile",
                        uploadFile.getName(),
                        RequestBody.create(null, uploadFile))
                .build();

        Request request = new Request.Builder().url(com.rennetra.library.config.Urls.BASE_URL)
                .post(requestBody)
                .build();

       // A new client with default settings is built for every upload.
       OkHttpClient mOkHttpClient = new OkHttpClient();

        //新建一个Call对象
        Call call = mOkHttpClient.newCall(request);
        //异步提交
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Request request, IOException e) {
                if (listener != null) {
                    listener.onFailure(-1, "上传图片失败");
                }
            }

            @Override
            public void onResponse(Response response) throws IOException {
                // The body is read in full before the status is checked, so the listener gets the
                // same raw text on both paths, and the body can only be read once.
                String content = response.body().string();
                Logs.v("HttpService", "OPT=" + params.get("OPT") + "=resp=》" + content);
                if (listener != null) {
                    // Only a 2xx status counts as success; for example, a 500 goes to onFailure
                    // with code 500 and the raw body.
                    if (response.isSuccessful()) listener.onSuccess(response.code(), content);
                    else listener.onFailure(response.code(), content);
                }
            }
        });

    }

    @Override
    public void updateAvatar(File uploadFile, final HttpLoadingListener<UploadAvatarResult> listener) {
        Map<String, String> params = new HashMap<>();
        // OPT is sent inside the "param" JSON and also printed in the response log; "uploadfile"
        // here carries the local path text, separate from the multipart file part.
        params.put("OPT", "3");
        params.put("userSign", AppUserService.get().getUserSign(Config.context));
        params.put("uploadfile", uploadFile.toString());

        uploadFile(uploadFile, params, new UploadListener() {
            @Override
            public void onSuccess(int statusCode, String content) {
                if (listener != null) {
                    UploadAvatarResult result = JsonUtil.fromJson(content, UploadAvatarResult.class);
                    // HTTP success alone is not enough: the parsed result code must be 1,
                    // otherwise its own code and msg are reported as a failure.
                    if (result.getCode() == 1) {
                        listener.onSuccess(result.getCode(), result);
                    } else {
                        listener.onFailure(result.getCode(), result.getMsg());
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, String msg) {
                if (listener != null) {
                    // The raw failure text is swapped for a generic server error message, but the
                    // status code is kept, which is -1 for transport errors.
                    listener.onFailure(statusCode, "服务器异常，请稍候重试");
                }
            }
        });
    };

    @Override
    public void uploadCmtPhoto(File uploadFile, final HttpLoadingListener<UploadCmtPhotoResult> listener) {
        Map<String, String> params = new HashMap<>();
        // Follows the same steps as updateAvatar, but with OPT "35" and UploadCmtPhotoResult as
        // the parsed type.
        params.put("OPT", "35");
        params.put("userSign", AppUserService.get().getUserSign(Config.context));
        params.put("uploadfile", uploadFile.toString());

        uploadFile(uploadFile, params, new UploadListener() {
            @Override
            public void onSuccess(int statusCode, String content) {
                if (listener != null) {
                    UploadCmtPhotoResult result = JsonUtil.fromJson(content, UploadCmtPhotoResult.class);
                    if (result.getCode() == 1) {
                        listener.onSuccess(result.getCode(), result);
                    } else {
                        listener.onFailure(result.getCode(), result.getMsg());
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, String msg) {
                if (listener != null) {
                    listener.onFailure(statusCode, "服务器异常，请稍候重试");
                }
            }
        });
    }

}
