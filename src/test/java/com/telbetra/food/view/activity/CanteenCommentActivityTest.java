/*
 * A Robolectric test opens kitchen 1's page, follows its review link and checks the review list's
 * reviewers, dishes, texts and the kitchen's reply. It then taps a review photo and finds the
 * ViewPager, through findPager, in the newest window Host lists. Last, a refresh tapped while the
 * server is down must leave the list with no rows.
 */
package com.telbetra.food.view.activity;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.telbetra.food.Backend;
import com.telbetra.food.Host;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** A kitchen's reviews, and a review's photo full screen; a failed refresh leaves no row. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class CanteenCommentActivityTest {

    private final Host host = new Host();

    @Before
    public void setUp() {
        Backend.start();
    }

    @Test
    public void reviewsFromTheKitchenWithThePhotoViewer() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CanteenDetailsActivity.class);
        intent.putExtra("cookId", "1");
        host.start(CanteenDetailsActivity.class, intent);
        host.until(() -> host.texts().contains("回锅肉"));
        // The count on the kitchen page matches the two reviewers checked on the review list
        // below.
        assertTrue(host.texts().contains("评价(2)"));

        host.tap("查看评价 >");
        host.until(() -> host.top() instanceof CanteenCommentActivity && host.texts().contains("回锅肉很香，分量足。"));
        String page = host.texts();
        for (String s : new String[]{"阿美", "回锅肉 米饭 ", "家厨回复：谢谢支持，欢迎常来！", "小明", "麻婆豆腐够味，就是有点咸。"}) {
            assertTrue(s, page.contains(s));
        }

        host.tap("iv_pic");
        List<View> windows = host.windows();
        // The photo viewer is taken to be the newest window. A pager count of one means the tapped
        // review has a single photo to page through.
        View viewer = windows.get(windows.size() - 1);
        ViewPager pager = findPager(viewer);
        assertEquals(1, pager.getAdapter().getCount());
        host.back();
        // Back closes the viewer, leaving only the activity's own window.
        assertEquals(1, host.windows().size());

        // a refresh the server does not answer: the list drops its rows and says so
        Backend.tapWhileDown(host, "点击刷新");
        assertEquals(0, host.rows("lv_comment"));
        assertFalse(host.texts().contains("回锅肉很香，分量足。"));
    }

    /**
     * Depth-first search from v. It returns the first ViewPager in child order, or null when the
     * tree holds none.
     */
    private static ViewPager findPager(View v) {
        if (v instanceof ViewPager) return (ViewPager) v;
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                ViewPager p = findPager(g.getChildAt(i));
                if (p != null) return p;
            }
        }
        return null;
    }
}
