/*
 * Robolectric tests cover a kitchen's page, opened from Home's list or by a cookId extra through
 * open(), which waits until the menu rows show. They check the page's details and its call and
 * share buttons. They also check the today/tomorrow switch against each kitchen's hours and
 * leaving a page while FoodServer.GATE is held, so its answer lands late. Last comes favouriting,
 * with the count taken at the server by favourites().
 */
package com.telbetra.food.view.activity;

import android.content.Intent;

import com.telbetra.food.Backend;
import com.telbetra.food.Host;
import com.telbetra.food.server.FoodServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** A kitchen's page (its menu when the server fails; the page left before it lands); favouriting it; its cart. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class CanteenDetailsActivityTest {

    private final Host host = new Host();

    @Before
    public void setUp() {
        Backend.start();
    }

    private void open(String cookId) {
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), CanteenDetailsActivity.class);
        intent.putExtra("cookId", cookId);
        host.start(CanteenDetailsActivity.class, intent);
        host.until(() -> host.texts().contains("人尝过") && host.texts().contains("剩余")); // the menu has landed too
    }

    @Test
    public void kitchenFromHomeShowsItsPageCallsAndShares() {
        host.start(MainTabHostActivity.class, null);
        host.until(() -> host.texts().contains("川味小厨"));
        host.tap("川味小厨");
        host.until(() -> host.top() instanceof CanteenDetailsActivity && host.texts().contains("回锅肉"));
        String page = host.texts();
        for (String s : new String[]{"川味小厨", "新用户优惠", "36人尝过", "科苑路15号", "(派送范围内)", "可外送", "可自取", "可堂食",
                "王师傅  四川成都", "做了二十年川菜，想让街坊吃上家里的味道。", "麻婆豆腐", "￥26.5"}) {
            assertTrue(s, page.contains(s));
        }
        assertEquals(2, ((android.view.ViewGroup) host.find("dotLayout")).getChildCount());

        host.tap("联系家厨");
        // The newest entry in host.outside is the intent this tap fired: a dial, not a direct
        // call, with the kitchen's number as tel data.
        Intent dial = host.outside.get(host.outside.size() - 1);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13912340001", dial.getDataString());

        host.clearToast();
        host.tap("iv_share");
        host.until(() -> host.texts().contains("分享取消"));
    }

    @Test
    public void todayAndTomorrowFollowTheKitchensHours() {
        open("2");
        // Kitchen 2 is closed today but takes orders for tomorrow.
        assertTrue(host.texts().contains("厨房休息"));
        host.tap("明天");
        host.until(() -> host.texts().contains("明日10点开始营业，可接受预定"));
        host.tap("ibtn_add");
        // Adding on tomorrow's menu hides the state line and puts ￥38.00 in tomorrow's cart.
        host.until(() -> !host.top().findViewById(com.telbetra.food.R.id.tv_canteen_state).isShown() && host.texts().contains("￥38.00"));
        host.tap("今天");
        // Back on today the total is ￥0.00, so tomorrow's item is not in today's cart.
        host.until(() -> host.texts().contains("厨房休息") && host.texts().contains("￥0.00"));
        host.clearToast();
        host.tap("选好了");
        // Confirming with today's cart empty is refused with a toast.
        host.until(() -> host.texts().contains("请选择不少于一份食物"));

        open("3");
        // Kitchen 3 is the other way round: open today, closed tomorrow.
        assertTrue(!host.top().findViewById(com.telbetra.food.R.id.tv_canteen_state).isShown());
        host.tap("明天");
        host.until(() -> host.texts().contains("明日休息"));

        // the day changed and the server does not answer: the menu's rows go
        Backend.tapWhileDown(host, "今天");
        assertEquals(0, host.rows("lv_goods"));
        assertFalse(host.texts().contains("剩余"));
    }

    @Test
    public void leftBeforeItsPageOrMenuLands() {
        open("2");
        open("3");
        // a day tapped and the page left before its menu lands
        synchronized (FoodServer.GATE) {
            host.tap("明天");
            host.back();
        }
        // Once the gate is released, settle lets the late menu answer arrive. The page left on
        // top, kitchen 2's from the first open, must still show its own name.
        host.settle(500);
        assertEquals("粤式家常菜", ((android.widget.TextView) host.find("tv_canteen_name")).getText().toString());

        // a kitchen opened and left before its page lands: back takes down the loading sign, then the page
        synchronized (FoodServer.GATE) {
            Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), CanteenDetailsActivity.class);
            intent.putExtra("cookId", "1");
            // start returns the new activity, so the wait below can tell when it is no longer on
            // top.
            android.app.Activity left = host.start(CanteenDetailsActivity.class, intent);
            host.back();
            host.back();
            host.until(() -> host.top() != left);
        }
        host.settle(500);
        assertEquals("粤式家常菜", ((android.widget.TextView) host.find("tv_canteen_name")).getText().toString());
    }

    private int favourites(String sign) throws Exception {
        // Counts page 1 of the user's favourites at the server, bypassing the UI.
        return Backend.call("{\"OPT\":\"42\",\"userSign\":\"" + sign + "\",\"currPage\":\"1\"}").getAsJsonArray("collectionList").size();
    }

    @Test
    public void favouriteAsksForLoginThenTogglesAtTheServer() throws Exception {
        open("1");
        host.tap("收藏");
        host.until(() -> host.texts().contains("收藏前请登录"));

        // After this sign-in, the same open page's next tap favourites the kitchen and the one
        // after removes it. favourites() confirms 1, then 0, at the server.
        String sign = Backend.signIn("13800138000");
        host.clearToast();
        host.tap("收藏");
        host.until(() -> host.texts().contains("成功收藏"));
        assertEquals(1, favourites(sign));
        host.clearToast();
        host.tap("收藏");
        host.until(() -> host.texts().contains("取消收藏"));
        assertEquals(0, favourites(sign));
    }
}
