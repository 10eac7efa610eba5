package com.telbetra.food.view.fragment;

import android.widget.ListView;

import com.telbetra.food.Backend;
import com.telbetra.food.Host;
import com.telbetra.food.server.FoodServer;
import com.telbetra.food.service.AppUserService;
import com.telbetra.food.view.activity.MainTabHostActivity;
import com.telbetra.food.view.activity.PayMethodActivity;
import com.telbetra.food.view.activity.SubmitCommentActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The Order tab lists the own orders by state, pages them, and each row offers its state's action. */
@RunWith(RobolectricTestRunner.class)
public class OrderFragmentTest {

    private final Host host = new Host();
    private String sign;

    @Before
    public void setUp() throws Exception {
        Backend.start();
        sign = Backend.signIn("13800138000");
    }

    private ListView list(int page) {
        return (ListView) ((android.view.ViewGroup) host.top().findViewById(com.telbetra.food.R.id.pager_order)).getChildAt(page)
                .findViewById(com.telbetra.food.R.id.lv_orders);
    }

    private double balance() throws Exception {
        return Backend.call("{\"OPT\":\"45\",\"userSign\":\"" + sign + "\"}").getAsJsonObject("appUser").get("balance").getAsDouble();
    }

    @Test
    public void listsPagesAndRowActions() throws Exception {
        for (int n = 0; n < 9; n++) Backend.order(sign, true);
        int done = Backend.order(sign, true), accepted = Backend.order(sign, true), paid = Backend.order(sign, true);
        Backend.order(sign, false);
        FoodServer.kitchen(done, "accept");
        FoodServer.kitchen(done, "done");
        FoodServer.kitchen(accepted, "accept");

        host.start(MainTabHostActivity.class, null);
        host.tap("订单");
        host.until(() -> list(0).getAdapter().getCount() == 10 + 2);
        String rows = host.texts();
        for (String s : new String[]{"未付款", "已付款", "已确认", "已做好", "付款", "申请退款", "催单", "确认收货"}) assertTrue(s, rows.contains(s));

        // load more: the rest of the 13 in-progress orders
        list(0).setSelection(list(0).getCount() - 1);
        host.settle(50);
        host.tap("点击加载更多");
        host.until(() -> list(0).getAdapter().getCount() == 13 + 2);
        list(0).setSelection(0);
        host.settle(50);

        // refund at state 2: the row shows 退款中; the balance comes back once the kitchen refunds
        double before = balance();
        host.tap("申请退款");
        host.tap("tv_refund");
        host.until(() -> host.texts().contains("退款中"));
        FoodServer.kitchen(paid, "refund");
        assertEquals(before + 2, balance(), 0.001);
        host.tap("点击刷新");                                   // refunded: no longer in progress
        host.until(() -> list(0).getAdapter().getCount() == 10 + 2 && !host.texts().contains("退款中"));

        host.tap("催单");
        host.until(() -> host.texts().contains("催单成功"));

        // confirm receipt at state 4: the row leaves this list and shows under 待评价 with 评论
        host.tap("确认收货");
        host.until(() -> !host.texts().contains("已做好"));
        host.tap("rlyt_wait_comment");
        host.until(() -> host.texts().contains("待评论"));
        host.tap("评论");
        host.until(() -> host.top() instanceof SubmitCommentActivity);
        host.back();

        host.tap("rlyt_process");
        host.until(() -> host.texts().contains("付款"));
        host.tap("付款");
        host.until(() -> host.top() instanceof PayMethodActivity);
    }

    @Test
    public void listsLoadWhenTheTabWasFirstTappedLoggedOut() throws Exception {
        Backend.order(sign, true);
        AppUserService.get().clearAppUser();
        host.start(MainTabHostActivity.class, null);
        host.tap("订单");
        host.until(() -> host.top() instanceof com.telbetra.food.view.activity.LoginActivity);
        host.back();
        AppUserService.get().saveAppUser(Backend.call("{\"OPT\":\"45\",\"userSign\":\"" + sign + "\"}").getAsJsonObject("appUser").toString());
        host.tap("订单");
        host.until(() -> host.texts().contains("申请退款"));
    }

    @Test
    public void aRefreshThatFindsNoOrdersEmptiesTheTab() throws Exception {
        int paid = Backend.order(sign, true);
        host.start(MainTabHostActivity.class, null);
        host.tap("订单");
        host.until(() -> host.texts().contains("申请退款"));
        FoodServer.kitchen(paid, "refuse");                    // no order left in progress
        host.tap("点击刷新");
        host.settle(500);
        assertFalse("the refused order's row stays", host.texts().contains("申请退款"));
        assertEquals(2, list(0).getCount());
    }
}
