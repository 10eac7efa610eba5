/*
 * Stores string values as files on disk, one file per key, with one global lock serialising
 * writes, reads and clearing. get() looks up the directory from CacheConfig on every call and
 * falls back to the app cache directory. put writes to a temporary file and renames it to the
 * final name, so a read sees either the old content or the complete new content. getAsString
 * returns the whole file as UTF-8, and getAsJSONObject parses that string.
 */
package com.rennetra.library.framework.cache;

import android.content.Context;

import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 字符串磁盘缓存：one file per key (named by the key's MD5) in the directory CacheConfig built, or
 * <cacheDir>/RCache before that.
 */
public class RCache {

    /**
     * Static, so separate RCache objects over the same directory still exclude each other.
     */
    private static final Object LOCK = new Object();

    private final File dir;

    private RCache(File dir) {
        this.dir = dir;
    }

    public static RCache get(Context context) {
        CacheConfig config = CacheConfig.getInstance();
        File dir = config != null && config.getCacheDataDir() != null
                ? new File(config.getCacheDataDir()) : new File(context.getCacheDir(), "RCache");
        return new RCache(dir);
    }

    public void put(String key, String value) {
        synchronized (LOCK) {
            dir.mkdirs();
            // The .tmp file sits in the same directory as its target, so the rename stays on one
            // file system.
            File tmp = new File(dir, fileName(key) + ".tmp");
            OutputStream out = null;
            try {
                out = new FileOutputStream(tmp);
                out.write(value.getBytes(StandardCharsets.UTF_8));
                // Closed before the rename so every byte is written out; out is set to null so the
                // finally block does not close it a second time.
                out.close();
                out = null;
                tmp.renameTo(new File(dir, fileName(key)));
            } catch (IOException e) {
                // A failed write deletes the partial temp file and leaves any existing value for
                // this key untouched.
                tmp.delete();
            } finally {
                close(out);
            }
        }
    }

    /**
     * null when the key is not cached.
     */
    public String getAsString(String key) {
        synchronized (LOCK) {
            File file = new File(dir, fileName(key));
            if (!file.exists()) {
                return null;
            }
            InputStream in = null;
            try {
                in = new FileInputStream(file);
                // The buffer is sized to the file's length; the loop handles short reads, and an
                // early end of stream keeps only the bytes already read.
                byte[] data = new byte[(int) file.length()];
                int read = 0;
                while (read < data.length) {
                    int n = in.read(data, read, data.length - read);
                    if (n < 0) {
                        break;
                    }
                    read += n;
                }
                return new String(data, 0, read, StandardCharsets.UTF_8);
            } catch (IOException e) {
                return null;
            } finally {
                close(in);
            }
        }
    }

    /**
     * null when the key is not cached or the value is not a JSON object.
     */
    public JSONObject getAsJSONObject(String key) {
        String value = getAsString(key);
        if (value == null) {
            return null;
        }
        try {
            return new JSONObject(value);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * 缓存大小 (bytes)
     */
    public long getCacheSize() {
        long size = 0;
        // listFiles returns null when the directory is missing or unreadable, giving a size of 0;
        // any leftover .tmp files are counted too.
        File[] files = dir.listFiles();
        if (files != null) {
            for (File file : files) {
                size += file.length();
            }
        }
        return size;
    }

    public void clearAll() {
        synchronized (LOCK) {
            File[] files = dir.listFiles();
            if (files != null) {
                for (File file : files) {
                    // Only the files directly inside dir are deleted; the directory itself stays.
                    file.delete();
                }
            }
        }
    }

    private static String fileName(String key) {
        try {
            byte[] md5 = MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8));
            // MD5 gives 16 bytes; BigInteger with signum 1 reads them as unsigned, and %032x pads
            // to 32 hex digits, so leading zeros are kept.
            return String.format("%032x", new BigInteger(1, md5));
        } catch (NoSuchAlgorithmException e) {
            // The fallback name is the key's decimal hashCode, which can carry a leading minus
            // sign.
            return String.valueOf(key.hashCode());
        }
    }

    private static void close(java.io.Closeable c) {
        if (c != null) {
            try {
                // Close failures are ignored; by this point the read or write has already finished
                // or failed.
                c.close();
            } catch (IOException e) {
            }
        }
    }
}
