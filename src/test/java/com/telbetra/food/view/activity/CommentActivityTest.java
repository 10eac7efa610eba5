package com.telbetra.food.view.activity;

import android.widget.ListView;

import com.telbetra.food.Backend;
import com.telbetra.food.Host;
import com.telbetra.food.R;
import com.telbetra.food.server.FoodServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.URL;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** My reviews, newest first, paged, with the kitchen's replies; a failed refresh leaves no row. */
@RunWith(RobolectricTestRunner.class)
public class CommentActivityTest {

    private final Host host = new Host();
    private String sign;

    @Before
    public void setUp() throws Exception {
        Backend.start();
        sign = Backend.signIn("13800138000");
    }

    /** Reviews a fresh order through the protocol; returns the comment id. */
    private int review(String text) throws Exception {
        int id = Backend.order(sign, true);
        FoodServer.kitchen(id, "accept");
        FoodServer.kitchen(id, "done");
        Backend.call("{\"OPT\":\"48\",\"userSign\":\"" + sign + "\",\"orderId\":\"" + id + "\"}");
        return Backend.call("{\"OPT\":\"36\",\"userSign\":\"" + sign + "\",\"orderId\":\"" + id + "\",\"cookId\":\"1\",\"grade\":\"5\",\"content\":\""
                + text + "\"}").get("commentId").getAsInt();
    }

    @Test
    public void ownReviewsPageAndShowReplies() throws Exception {
        for (int n = 1; n <= 9; n++) review("第" + n + "次");
        int replied = review("最新一次");
        new URL(Backend.url + "/kitchen?comment=" + replied + "&action=reply&text=%E8%B0%A2%E8%B0%A2").openStream().close();

        host.start(CommentActivity.class, null);
        ListView list = (ListView) host.top().findViewById(R.id.lv_comment);
        host.until(() -> list.getAdapter().getCount() == 10 + 2);
        assertTrue(host.texts().contains("最新一次"));
        assertTrue(host.texts().contains("家厨回复：谢谢"));
        assertTrue(host.texts().contains("米饭"));

        // the end of the list: the rest, on rows the list reuses; no reply but the one
        list.setSelection(list.getCount() - 1);
        host.settle(50);
        host.tap("点击加载更多");
        host.until(() -> list.getAdapter().getCount() == 11 + 2);
        list.setSelection(list.getCount() - 1);
        host.settle(50);
        assertTrue(host.texts().contains("麻婆豆腐够味"));
        assertFalse(host.texts().contains("家厨回复"));

        // a refresh the server does not answer: the list drops its rows and says so
        list.setSelection(0);
        host.settle(50);
        Backend.tapWhileDown(host, "点击刷新");
        assertEquals(0, host.rows("lv_comment"));
        assertFalse(host.texts().contains("第9次"));
    }
}
