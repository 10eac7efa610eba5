package com.telbetra.food.bean.result;

public class UploadCmtPhotoResult extends BaseResult {
    /**
     * Id of the uploaded photo; the comment sends these ids joined as photoIds.
     */
    private int id;

    public int getId() {
        return id;
    }
}
