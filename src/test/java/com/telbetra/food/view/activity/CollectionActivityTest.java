/*
 * A Robolectric test favourites kitchens 1 and 2 through the server protocol, then drives the
 * favourites screen. It opens a kitchen and comes back, then deletes one by long press and
 * confirm, checking both the list and the server's count. Refreshes cover an empty list after the
 * last kitchen is unfavourited from its own page, and a refresh while the server is down, which
 * must leave no row.
 */
package com.telbetra.food.view.activity;

import com.telbetra.food.Backend;
import com.telbetra.food.Host;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** The favourite kitchens: open one, delete one by a long press, refresh after the last is gone, or failed. */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(qualifiers = "h1600dp")
public class CollectionActivityTest {

    private final Host host = new Host();

    @Before
    public void setUp() {
        Backend.start();
    }

    @Test
    public void listsFavouritesOpensOneAndDeletesOneByLongPress() throws Exception {
        String sign = Backend.signIn("13800138000");
        // Favourites are made directly at the server before the screen opens, so its first load
        // shows both.
        for (String cook : new String[]{"1", "2"}) Backend.call("{\"OPT\":\"41\",\"userSign\":\"" + sign + "\",\"cookId\":\"" + cook + "\"}");

        host.start(CollectionActivity.class, null);
        host.until(() -> host.texts().contains("粤式家常菜") && host.texts().contains("川味小厨"));

        host.tap("粤式家常菜");
        host.until(() -> host.top() instanceof CanteenDetailsActivity && host.texts().contains("白切鸡"));
        host.back();
        host.until(() -> host.top() instanceof CollectionActivity);

        host.longPress("粤式家常菜");
        host.tap("确定");
        host.until(() -> !host.texts().contains("粤式家常菜"));
        // The delete reached the server: one favourite remains.
        assertEquals(1, Backend.call("{\"OPT\":\"42\",\"userSign\":\"" + sign + "\",\"currPage\":\"1\"}").getAsJsonArray("collectionList").size());
        assertFalse(host.texts().contains("粤式家常菜"));

        // the last one unfavourited at the kitchen: a refresh leaves no row
        host.tap("川味小厨");
        host.until(() -> host.top() instanceof CanteenDetailsActivity && host.texts().contains("回锅肉"));
        host.tap("tv_collect");
        host.until(() -> host.texts().contains("取消收藏"));
        host.back();
        host.until(() -> host.top() instanceof CollectionActivity);
        host.clearToast();
        // The refresh reloads from the server, where the last favourite was just removed from the
        // kitchen's own page.
        host.tap("点击刷新");
        host.until(() -> host.texts().contains("数据为空"));
        assertEquals(0, host.rows("lv_collection"));
        assertFalse(host.texts().contains("川味小厨"));

        // favourited again, then a refresh the server does not answer: no row stays
        Backend.call("{\"OPT\":\"41\",\"userSign\":\"" + sign + "\",\"cookId\":\"1\"}");
        // This refresh first brings the re-added kitchen back, so the failing refresh below has a
        // row to drop.
        host.tap("点击刷新");
        host.until(() -> host.texts().contains("川味小厨"));
        Backend.tapWhileDown(host, "点击刷新");
        assertEquals(0, host.rows("lv_collection"));
        assertFalse(host.texts().contains("川味小厨"));
    }
}
