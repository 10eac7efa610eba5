/*
 * Checks how LoadDataTask uses the reply cache. A callback records each displayData and loadData
 * call as a string in one list, and run executes a task for a cache key. run then idles the main
 * looper until a new load call arrives. One test stores a successful reply under a key built the
 * way HttpAssist builds request keys and expects display, then load. The other expects load alone
 * both for a reply stored with code 0 and for a key never stored.
 */
package com.telbetra.food.service.common;

import android.os.Looper;

import com.rennetra.library.config.Config;
import com.telbetra.food.bean.result.BaseResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** A cached reply, stored by HttpAssist, is read back by LoadDataTask and shown. */
@RunWith(RobolectricTestRunner.class)
public class LoadDataTaskTest {

    private final List<String> calls = new ArrayList<>();

    private LoadDataTask.DataOperate<BaseResult> callback = new LoadDataTask.DataOperate<BaseResult>() {
        @Override
        public void displayData(boolean isRefresh, BaseResult result) {
            calls.add("display " + result.getMsg());
        }

        @Override
        public void loadData(boolean isRefresh) {
            calls.add("load " + isRefresh);
        }
    };

    private void run(String key) throws InterruptedException {
        int before = calls.size();
        new LoadDataTask(callback, BaseResult.class).execute(key);
        // Waits up to 500 rounds of 10 ms, about 5 s, and stops only when a new entry has arrived
        // and the last one is a load, so a display alone does not end the wait.
        for (int i = 0; i < 500 && (calls.size() == before || !calls.get(calls.size() - 1).startsWith("load")); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    @Test
    public void cachedReplyIsShownThenLoaded() throws Exception {
        // The key comes from the URL plus the param map, here OPT 33.
        String key = HttpAssist.getCacheUrl("http://h/userAppRequest", java.util.Collections.singletonMap("param", "{\"OPT\":\"33\"}"));
        HttpAssist.putResq2Cache(Config.context, key, "{\"code\":1,\"msg\":\"cached\"}");
        run(key);
        assertEquals("[display cached, load false]", calls.toString());
    }

    @Test
    public void missingOrFailedCacheOnlyLoads() throws Exception {
        HttpAssist.putResq2Cache(Config.context, "k2", "{\"code\":0,\"msg\":\"bad\"}");
        run("k2");
        // Calls accumulate in the shared list, so the expected string covers both runs in order.
        run("never-stored");
        assertEquals("[load false, load false]", calls.toString());
    }
}
