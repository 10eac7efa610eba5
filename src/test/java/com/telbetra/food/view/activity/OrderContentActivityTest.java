/*
 * Places orders through Backend.order and moves them through kitchen states with
 * FoodServer.kitchen. It then opens each order from the Order tab and checks the detail page's
 * timeline, details, outside intents and the action button for each state. open() finds the
 * in-progress list inside the order pager and taps one row. Intents sent outside the app are
 * recorded in host.outside, and the dial checks read the last one.
 */
package com.telbetra.food.view.activity;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ListView;

import com.telbetra.food.Backend;
import com.telbetra.food.Host;
import com.telbetra.food.R;
import com.telbetra.food.server.FoodServer;
import com.telbetra.food.service.AppUserService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** One order's detail: the state timeline, the details page, call and open the kitchen, and the action its state offers. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h740dp") // a phone's screen: the dish list gets the height the other lines leave
public class OrderContentActivityTest {

    private final Host host = new Host();
    private String sign;

    @Before
    public void setUp() throws Exception {
        Backend.start();
        sign = Backend.signIn("13800138000");
    }

    /** From the Order tab, taps the in-progress row at this place (newest first) and waits for its detail. */
    private void open(int row) {
        // Starts MainTabHostActivity only when it is not already on top, so open can be called
        // again after back() returns there.
        if (!(host.top() instanceof MainTabHostActivity)) host.start(MainTabHostActivity.class, null);
        host.tap("订单");
        ListView list = (ListView) ((ViewGroup) host.top().findViewById(R.id.pager_order)).getChildAt(0).findViewById(R.id.lv_orders);
        // Row r is child r+1 of the list; the child count must exceed r+2 before the row is
        // tapped.
        host.until(() -> list.getChildCount() > row + 2);
        host.tap(list.getChildAt(row + 1));
        // Waits for both the order number and a dish, so the detail reply has filled the page.
        host.until(() -> host.top() instanceof OrderContentActivity && host.texts().contains("订单号") && host.texts().contains("米饭"));
    }

    @Test
    public void detailShowsStateAndDetailsThenRefundReloadsIt() throws Exception {
        // true places a paid order. Its timeline stops at paid, shows the auto-refund note, and
        // offers refund.
        Backend.order(sign, true);
        open(0);
        String t = host.texts();
        for (String s : new String[]{"川味小厨", "订单已提交", "订单已支付", "后家厨不接单将自动退款", "米饭", "1份", "￥2.0", "科苑路15号",
                "联系人：小明", "13800138000", "订单号：", "退款"}) assertTrue(s, t.contains(s));
        assertFalse(t.contains("家厨已接单"));

        host.tap("iv_right");
        // The last recorded outside intent must be the dial to the kitchen's phone.
        Intent dial = host.outside.get(host.outside.size() - 1);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13912340001", dial.getDataString());

        host.tap("llyt_canteen_name");
        host.until(() -> host.top() instanceof CanteenDetailsActivity && host.texts().contains("王师傅") && host.windows().size() == 1);   // the menu's loading sign down too, or back takes that first
        host.back();

        host.tap("btn_go_comment");
        // Refund sits behind btn_go_comment. Afterwards the page reloads showing 退款中, drops the
        // note and hides the action button.
        host.tap("tv_refund");
        host.until(() -> host.texts().contains("退款中"));
        assertFalse(host.texts().contains("后家厨不接单将自动退款"));
        assertFalse(host.top().findViewById(R.id.btn_go_comment).isShown());
    }

    @Test
    public void detailShowsDistanceWhereCommaIsTheDecimalSign() throws Exception {
        java.util.Locale before = java.util.Locale.getDefault();
        // The German locale writes decimals with a comma; the distance must still show as whole
        // metres.
        java.util.Locale.setDefault(java.util.Locale.GERMANY);
        try {
            Backend.order(sign, true);
            open(0);
            assertTrue(host.texts().matches("(?s).*\\(相距\\d+米\\).*"));
        } finally {
            // Restored in finally, so later tests run with the original locale even if the
            // assertion fails.
            java.util.Locale.setDefault(before);
        }
    }

    @Test
    public void eachStateOffersItsAction() throws Exception {
        // Newest first: the unpaid order is row 0, the accepted one row 1, the finished one row 2.
        int done = Backend.order(sign, true), accepted = Backend.order(sign, true);
        Backend.order(sign, false);
        // This order goes through accept and then done, reaching state 4; the second order stops
        // after accept, at state 3.
        FoodServer.kitchen(done, "accept");
        FoodServer.kitchen(done, "done");
        FoodServer.kitchen(accepted, "accept");

        // 3: hurry
        open(1);
        assertTrue(host.texts().contains("家厨已接单"));
        host.tap("催单");
        host.until(() -> host.texts().contains("催单成功"));
        host.back();

        // 4: confirm receipt, the pages reload at 5, whose action is the review
        open(2);
        assertTrue(host.texts().contains("菜品已做好"));
        host.tap("确认收货");
        host.until(() -> host.texts().contains("去评论"));
        host.tap("去评论");
        host.until(() -> host.top() instanceof SubmitCommentActivity && host.texts().contains("米饭"));
        host.back();
        host.back();

        // 1: pay; leaving the payment shows this order's detail with its kitchen
        open(0);
        assertTrue(host.texts().contains("后未付款将自动取消订单"));
        host.tap("付款");
        host.until(() -> host.top() instanceof PayMethodActivity);
        host.tap("iv_left");
        host.until(() -> host.top() instanceof OrderContentActivity && host.texts().contains("订单号"));
        // After backing out of payment, the detail still has its kitchen: the title and the dial
        // number both come from it.
        assertEquals("川味小厨", ((android.widget.TextView) host.top().findViewById(R.id.tv_title)).getText().toString());
        host.tap("iv_right");
        assertEquals("tel:13912340001", host.outside.get(host.outside.size() - 1).getDataString());
    }

    @Test
    public void theActionWaitsForTheDetail() throws Exception {
        Backend.order(sign, true);
        host.start(MainTabHostActivity.class, null);
        host.tap("订单");
        ListView list = (ListView) ((ViewGroup) host.top().findViewById(R.id.pager_order)).getChildAt(0).findViewById(R.id.lv_orders);
        host.until(() -> list.getChildCount() > 2);
        // An expired sign makes the detail request fail after the list has already loaded.
        AppUserService.get().saveAppUser("{\"mobile\":\"13800138000\",\"userSign\":\"expired\"}");   // the detail is refused
        host.tap(list.getChildAt(1));
        host.until(() -> host.top() instanceof OrderContentActivity && host.windows().size() == 1);   // the reply took the loading dialog down
        host.tap("btn_go_comment");
        // With no detail loaded, the action button leaves OrderContentActivity on top.
        host.top(OrderContentActivity.class);
    }
}
