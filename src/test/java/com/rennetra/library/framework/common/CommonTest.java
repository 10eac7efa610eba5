/*
 * Checks Common's cache end to end on the test application: clear, put a value under a request URL
 * as key, read it back as text and as JSON, check the size, and clear again. The second test
 * writes ZipUtils.compressToBytes output to a temp file, opens it with java.util.zip.ZipFile and
 * reads the entry named zipEntry.
 */
package com.rennetra.library.framework.common;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** The library's cache through Common. */
@RunWith(RobolectricTestRunner.class)
public class CommonTest {

    @Test
    public void putReadSizeClear() throws Exception {
        Context ctx = RuntimeEnvironment.getApplication();
        // Clears first, so the size check starts from an empty cache whatever earlier tests
        // stored.
        Common.clearCache(ctx);
        assertEquals("0B", Common.getCacheSize(ctx));
        Common.putCache(ctx, "http://h/userAppRequest?param={\"OPT\":\"32\"}", "{\"code\":1,\"msg\":\"好\"}");
        assertEquals("{\"code\":1,\"msg\":\"好\"}", Common.getCacheAsString(ctx, "http://h/userAppRequest?param={\"OPT\":\"32\"}"));
        assertEquals("好", Common.getCacheAsJSONObject(ctx, "http://h/userAppRequest?param={\"OPT\":\"32\"}").getString("msg"));
        // The size counts the value's UTF-8 bytes, not its characters. 19 ASCII characters plus 3
        // bytes for the Chinese character give "22B", and the key adds nothing.
        assertEquals(("{\"code\":1,\"msg\":\"好\"}".getBytes("UTF-8").length) + "B", Common.getCacheSize(ctx));
        Common.clearCache(ctx);
        // After clearing, reading the same key gives null, not an empty string.
        assertNull(Common.getCacheAsString(ctx, "http://h/userAppRequest?param={\"OPT\":\"32\"}"));
    }

    /** A string packed by ZipUtils reads back from the bytes as a whole archive. */
    @Test
    public void zippedStringIsAWholeArchive() throws Exception {
        java.io.File f = java.io.File.createTempFile("packed", ".zip");
        java.nio.file.Files.write(f.toPath(), com.telbetra.food.utils.ZipUtils.compressToBytes("{\"code\":1}"));
        try (java.util.zip.ZipFile zip = new java.util.zip.ZipFile(f)) {
            java.io.InputStream in = zip.getInputStream(zip.getEntry("zipEntry"));
            // The \A delimiter makes Scanner return the whole stream as one token.
            assertEquals("{\"code\":1}", new java.util.Scanner(in, "UTF-8").useDelimiter("\\A").next());
        }
    }
}
