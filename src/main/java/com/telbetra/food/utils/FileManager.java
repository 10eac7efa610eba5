/*
 * Hands out temporary files in a temp folder under the external bitmap cache directory and deletes
 * them together when release runs or the object is finalized. Each instance takes an id from a
 * static counter, and file names combine that id with a per-instance counter; for example,
 * instance 2's third file is "2_3_jpg.jpg".
 */
package com.telbetra.food.utils;

import android.util.Log;

import com.rennetra.library.framework.cache.CacheConfig;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

/**
 * 临时文件管理器，用于随用随建，最后一起销毁。
 */
public class FileManager {
    private static final String LOG_TAG = "FileManager";
    private static int mInstanceCount = 0;
    private static final String TMP_PATH = CacheConfig.getInstance().getCacheBitmapExternalDir() + "temp" + File.separator;
    private int mFileCount;
    private ArrayList<String> mFileList;
    private int mId;

    static {
        // The temp folder is created once, when the class loads, before any instance can ask for a
        // file.
        File t = new File(TMP_PATH);
        if (!t.exists()) {
            t.mkdirs();
        }
        Log.i(LOG_TAG, TMP_PATH);
    }

    private FileManager(int id) {
        mId = id;
        mFileCount = 0;
        mFileList = new ArrayList<String>();
    }

    public static FileManager getInstance() {
        // Every call returns a new instance with the next id, rather than a shared one.
        return new FileManager(mInstanceCount++);
    }

    public File getNewFile() throws IOException {
        // The path is recorded before the file is created, so release still covers it if creation
        // throws; a leftover file with the same name is deleted and recreated empty.
        String path = TMP_PATH + mId + "_" + (++mFileCount) + "_jpg.jpg";
        mFileList.add(path);
        File f = new File(path);
        try {
            if (f.exists()) {
                f.delete();
            }
            f.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
            throw e;
        }
        return f;
    }

    public String getTmpPath() {
        return TMP_PATH;
    }

    public void release() {
        // Deletes only the files this instance handed out; the list is kept, so a second call
        // finds nothing left to delete.
        for (String path : mFileList) {
            File f = new File(path);
            if (f.exists()) {
                f.delete();
            }
        }
    }

    @Override
    protected void finalize() throws Throwable {
        this.release();
        super.finalize();
    }
}
