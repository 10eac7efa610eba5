package com.rennetra.library.framework.common;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** L5: the library's cache through Common. */
@RunWith(RobolectricTestRunner.class)
public class CommonTest {

    @Test
    public void putReadSizeClear() throws Exception {
        Context ctx = RuntimeEnvironment.getApplication();
        Common.clearCache(ctx);
        assertEquals("0B", Common.getCacheSize(ctx));
        Common.putCache(ctx, "http://h/userAppRequest?param={\"OPT\":\"32\"}", "{\"code\":1,\"msg\":\"好\"}");
        assertEquals("{\"code\":1,\"msg\":\"好\"}", Common.getCacheAsString(ctx, "http://h/userAppRequest?param={\"OPT\":\"32\"}"));
        assertEquals("好", Common.getCacheAsJSONObject(ctx, "http://h/userAppRequest?param={\"OPT\":\"32\"}").getString("msg"));
        assertEquals(("{\"code\":1,\"msg\":\"好\"}".getBytes("UTF-8").length) + "B", Common.getCacheSize(ctx));
        Common.clearCache(ctx);
        assertNull(Common.getCacheAsString(ctx, "http://h/userAppRequest?param={\"OPT\":\"32\"}"));
    }
}
