/*
 * Sends HttpUtils GET and POST calls to the Backend server started before each test; Reply records
 * the status and body each one delivers. Replies come asynchronously, so each test waits through
 * host.until until its Reply has a status. The cache is cleared before each test. The tests check
 * that a response is stored under the CacheParams key only when that key matches the request, and
 * that a failed request reports -1. The last test counts Volley threads around further requests to
 * check they reuse the client's workers.
 */
package com.rennetra.library.framework.http;

import android.content.Context;

import com.rennetra.library.config.Urls;
import com.rennetra.library.framework.common.CacheParams;
import com.rennetra.library.framework.common.Common;
import com.telbetra.food.Backend;
import com.telbetra.food.Host;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** A caller's GET and POST through HttpUtils against the backend stand-in, with the cache. */
@RunWith(RobolectricTestRunner.class)
public class HttpUtilsTest {

    private final Host host = new Host();
    private final Context ctx = RuntimeEnvironment.getApplication();

    /** The caller's listener: keeps what came back. */
    static class Reply implements HttpLoadingListener<String> {
        /**
         * Null until a callback runs, which is what the tests wait on; both callbacks fill the
         * same two fields.
         */
        Integer status;
        String content;
        @Override public void onSuccess(int statusCode, String response) { status = statusCode; content = response; }
        @Override public void onFailure(int statusCode, String content) { status = statusCode; this.content = content; }
    }

    @Before
    public void setUp() {
        Backend.start();
        // Clearing keeps a response cached by one test from being read in the next.
        Common.clearCache(ctx);
    }

    @Test
    public void postWithParamsCachesUnderItsKey() {
        Map<String, String> params = Collections.singletonMap("param", "{\"OPT\":\"32\",\"lat\":\"22.5431\",\"lng\":\"113.9497\"}");
        // Built from the params map, the key is the URL plus "?param=" plus the param value, as
        // the last assertion reads it back.
        CacheParams cache = new CacheParams(params);
        Reply r = new Reply();
        HttpUtils.postString(ctx, Urls.BASE_URL, Collections.singletonMap("Accept", "application/json"), params, cache, r);
        host.until(() -> r.status != null);

        assertEquals(200, (int) r.status);
        // The body is also the failure message, so a failed check prints what came back.
        assertTrue(r.content, r.content.contains("川味小厨"));
        assertEquals(r.content, Common.getCacheAsString(ctx, Urls.BASE_URL + "?param=" + params.get("param")));
    }

    @Test
    public void getCachesWhenKeyMatchesAndFailsWithMinusOne() {
        String url = Backend.url + "/img/red.png";
        Map<String, String> headers = new HashMap<>();
        headers.put("Accept", "image/png");
        Reply r = new Reply();
        HttpUtils.getString(ctx, url, headers, new CacheParams(url), r);
        host.until(() -> r.status != null);
        assertEquals(200, (int) r.status);
        // The body is decoded as text; the PNG signature's first byte is not valid UTF-8 and
        // becomes U+FFFD.
        assertTrue(r.content.startsWith("\uFFFDPNG"));
        assertEquals(r.content, Common.getCacheAsString(ctx, url));

        Reply other = new Reply();
        HttpUtils.getString(ctx, url, new CacheParams(Backend.url + "/img/blue.png"), other); // a key for another request
        host.until(() -> other.status != null);
        // The response is not cached under a key that names a different URL.
        assertNull(Common.getCacheAsString(ctx, Backend.url + "/img/blue.png"));

        Reply missing = new Reply();
        HttpUtils.getString(ctx, Backend.url + "/img/none.png", missing);
        host.until(() -> missing.status != null);
        // The failure carries -1 as its status, not an HTTP code.
        assertEquals(-1, (int) missing.status);
    }

    @Test
    public void requestsShareTheClientsWorkers() {
        Map<String, String> params = Collections.singletonMap("param", "{\"OPT\":\"32\",\"lat\":\"22.5431\",\"lng\":\"113.9497\"}");
        Reply first = new Reply();
        HttpUtils.postString(ctx, Urls.BASE_URL, params, first);
        host.until(() -> first.status != null);
        // Counted after the first request has finished, so any workers it started are already
        // included.
        long workers = volleyThreads();

        Reply post = new Reply(), get = new Reply();
        HttpUtils.postString(ctx, Urls.BASE_URL, params, post);
        HttpUtils.getString(ctx, Backend.url + "/img/red.png", get);
        host.until(() -> post.status != null && get.status != null);
        assertEquals(200, (int) get.status);
        // Equal counts mean the POST and GET ran on the existing workers instead of new ones.
        assertEquals(workers, volleyThreads());
    }

    private static long volleyThreads() {
        // Picks out Volley's threads by the package of their class name.
        return Thread.getAllStackTraces().keySet().stream().filter(t -> t.getClass().getName().startsWith("com.android.volley.")).count();
    }
}
