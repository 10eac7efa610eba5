/*
 * Opens the main tabs, checks that the Found tab's WebView was given the server's page as data,
 * then follows Me → 关于我们 to the About us screen and its line of text.
 */
package com.telbetra.food.view.fragment;

import android.webkit.WebView;

import com.telbetra.food.Backend;
import com.telbetra.food.Host;
import com.telbetra.food.R;
import com.telbetra.food.view.activity.AboutUsActivity;
import com.telbetra.food.view.activity.MainTabHostActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The Found tab shows the server's page (OPT 50 -1003); Me → 关于我们 opens About us. */
@RunWith(RobolectricTestRunner.class)
public class FoundFragmentTest {

    private final Host host = new Host();

    @Test
    public void foundTabShowsItsPageAndMeOpensAbout() {
        Backend.start();
        host.start(MainTabHostActivity.class, null);
        host.tap("发现");
        WebView page = (WebView) host.find("wbFind");
        // The page arrives as data, so the shadow's last loadDataWithBaseURL is polled until it is
        // set.
        host.until(() -> shadowOf(page).getLastLoadDataWithBaseURL() != null);
        assertTrue(shadowOf(page).getLastLoadDataWithBaseURL().data.contains("发现好味道"));

        host.tap("我的");
        host.tap("关于我们");
        host.top(AboutUsActivity.class);
        assertTrue(host.texts().contains("在家附近，找一位家厨，吃一顿家常饭。"));
    }
}
