/*
 * Loads a cached response off the UI thread, parses it into the given result class, and hands it
 * to a DataOperate. Back on the UI thread, the result is shown only when its code is 1, and the
 * caller is then always asked to load data. Cached content is therefore shown first, and a fresh
 * load follows.
 */
package com.telbetra.food.service.common;

import android.os.AsyncTask;

import com.telbetra.food.bean.result.BaseResult;
import com.rennetra.library.config.Config;
import com.rennetra.library.framework.common.Json4Object;

/****
 * 异步加载本地的数据
 *
 */
public class LoadDataTask extends AsyncTask<String, Integer, BaseResult>{

    private DataOperate callback; // 回调
    private Class<? extends BaseResult> clazz; // 结果类型

    public LoadDataTask(DataOperate callback, Class<? extends BaseResult> clazz) {
        this.callback = callback;
        this.clazz = clazz;
    }

    @Override
    protected BaseResult doInBackground(String... params) {
        String json = "";
        if ( params.length>0 ) {
            json = getLocalCache(params[0]);
        }
        // A missing or unreadable entry yields {"code": -1} from HttpAssist, which parses to a
        // code other than 1.
        BaseResult result = Json4Object.fromJson(json, clazz);
        return result;
    }

    @Override
    protected void onPostExecute(BaseResult result) {
        if ( result!=null && result.getCode()==1 ) {
            callback.displayData(false, result);
        }
        // Runs whether or not cached data was shown.
        callback.loadData(false);
    }


    public interface DataOperate<T extends BaseResult> {

        // 显示数据
        void displayData(boolean isRefresh, T result);

        // 加载数据
        void loadData(boolean isRefresh);
    }

    public static String getLocalCache(String key) {
        String json = HttpAssist.getLocalData(Config.context, key);
        return json;
    }

}
