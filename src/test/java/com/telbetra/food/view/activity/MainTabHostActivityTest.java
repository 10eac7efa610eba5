/*
 * Robolectric tests cover the tab screen's double-back exit and DownloadService. The exit test
 * swaps in a SecurityManager that turns System.exit into a SecurityException. This lets the second
 * back press be checked without ending the test JVM, and the old manager is put back afterwards.
 * The download test fetches an existing file and a missing one from the test server, and checks
 * the listener's single callback for each.
 */
package com.telbetra.food.view.activity;

import android.app.Activity;

import com.telbetra.food.Backend;
import com.telbetra.food.Host;
import com.telbetra.food.base.App;
import com.telbetra.food.service.DownloadService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.security.Permission;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

/** On the tabs one back press shows the hint, a second within two seconds leaves the app. */
@RunWith(RobolectricTestRunner.class)
public class MainTabHostActivityTest {

    private final Host host = new Host();

    @Test
    public void secondBackWithinTwoSecondsLeaves() {
        Backend.start();
        host.start(MainTabHostActivity.class, null);
        host.until(() -> host.texts().contains("川味小厨"));
        host.back();
        assertTrue(host.texts().contains("再按一次退出"));
        // A copy of the open activities, taken before the exit empties App.activitys, so each can
        // be checked afterwards.
        List<Activity> open = new ArrayList<>(App.activitys);

        // System.exit becomes an exception here, so the test run goes on
        int[] status = {-1};
        SecurityManager before = System.getSecurityManager();
        System.setSecurityManager(new SecurityManager() {
            // Allows every other permission, including putting the old manager back in finally.
            @Override public void checkPermission(Permission perm) { }
            @Override public void checkExit(int code) { status[0] = code; throw new SecurityException("exit " + code); }
        });
        try {
            host.back();
            fail("the app stayed");
        } catch (SecurityException expected) {
            // left
        } finally {
            System.setSecurityManager(before);
        }
        // The app asked to exit with status 1.
        assertEquals(1, status[0]);
        for (Activity a : open) assertTrue(a.isFinishing());
        assertTrue(App.activitys.isEmpty());
    }

    /** The new version's download: the file the server sends is saved; an error answer is a failure. */
    @Test
    public void downloadSavesTheFileOrFails() throws Exception {
        Backend.start();
        File dir = Files.createTempDirectory("download").toFile();
        // A thread-safe list, because the listener adds to it while host.until reads it.
        List<String> got = new java.util.concurrent.CopyOnWriteArrayList<>();
        DownloadService.DownloadListener listener = new DownloadService.DownloadListener() {
            @Override public void onProcess(int id, long current, long total) { }
            @Override public void onSuccess(int statuscode, String result) { got.add("ok " + result); }
            @Override public void onFailure(int statuscode, String msg) { got.add("fail " + msg); }
        };
        DownloadService.get().downloadFile(Backend.url + "/img/red.png", dir.getPath(), listener);
        host.until(() -> got.size() == 1);
        // On success the result is the saved file's absolute path, named after the last segment of
        // the URL.
        assertEquals("ok " + new File(dir, "red.png").getAbsolutePath(), got.get(0));
        assertTrue(new File(dir, "red.png").length() > 0);

        DownloadService.get().downloadFile(Backend.url + "/img/none.apk", dir.getPath(), listener);
        host.until(() -> got.size() == 2);
        assertEquals("fail 下载失败", got.get(1));
        // The failed download leaves no file behind.
        assertFalse(new File(dir, "none.apk").exists());
    }
}
