/*
 * Robolectric tests start on kitchen 1's page in setUp and follow one cart across three places:
 * the kitchen's menu rows, a dish page and the cart pop-up. total() reads the total line of
 * whichever activity is on top. inRow() finds a button or count inside the row that shows a given
 * text. Prices traced below are 28.00 for 回锅肉, 26.50 for 宫保鸡丁 and 2.00 for 米饭, plus 18.00 for
 * tomorrow's 麻婆豆腐. Today and tomorrow keep separate carts.
 */
package com.telbetra.food.view.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.telbetra.food.Backend;
import com.telbetra.food.Host;
import com.telbetra.food.R;
import com.telbetra.food.server.FoodServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** A dish page (also left before its reviews land); the cart on the kitchen, the dish page and the cart pop-up. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h3000dp")
public class GoodsDetailsActivityTest {

    private final Host host = new Host();

    @Before
    public void setUp() {
        Backend.start();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CanteenDetailsActivity.class);
        intent.putExtra("cookId", "1");
        host.start(CanteenDetailsActivity.class, intent);
        host.until(() -> host.texts().contains("米饭"));
    }

    /** The view with the given id in the list row (or pop-up row) that shows the text. */
    private View inRow(String text, int id) {
        // Climbs from the view showing the text to the first ancestor holding the id, so the id
        // comes from that row and not a neighbour. Some ancestor must hold it, or the cast or the
        // final lookup fails.
        View v = host.find(text);
        while (v.findViewById(id) == null) v = (View) v.getParent();
        return v.findViewById(id);
    }

    private String total() {
        return ((TextView) host.top().findViewById(R.id.tv_total_price)).getText().toString();
    }

    @Test
    public void dishPageShowsTheDishItsReviewsAndFillsTheCart() {
        host.tap("回锅肉");
        host.until(() -> host.top() instanceof GoodsDetailsActivity && host.texts().contains("回锅肉很香，分量足。"));
        String page = host.texts();
        for (String s : new String[]{"回锅肉", "二刀肉配蒜苗，肥而不腻", "￥28.00", "剩余20份 | 已售52份", "评价(1)", "阿美"}) {
            assertTrue(s, page.contains(s));
        }
        host.tap("ibtn_add");
        host.tap("ibtn_add");
        assertEquals("2", ((TextView) host.find("tv_num")).getText().toString());
        // Two 回锅肉 at 28.00 each.
        assertEquals("￥56.00", total());
        host.clearToast();
        host.tap("iv_share");
        host.until(() -> host.texts().contains("分享取消"));

        host.tap("iv_back");
        host.until(() -> host.top() instanceof CanteenDetailsActivity);
        // The dish page's additions show in the kitchen's row and total, so both pages use one
        // cart.
        assertEquals("2", ((TextView) inRow("回锅肉", R.id.tv_num)).getText().toString());
        assertEquals("￥56.00", total());

        host.tap("米饭");   // the dish page's own cart pop-up
        host.until(() -> host.top() instanceof GoodsDetailsActivity);
        host.tap("ibtn_add");
        // The 米饭 page adds 2.00: 56.00 + 2.00.
        assertEquals("￥58.00", total());
        host.tap("购物车");
        host.tap(inRow("回锅肉", R.id.ibtn_subtract));
        // One 回锅肉 removed in the pop-up: 58.00 - 28.00.
        assertEquals("￥30.00", total());
        host.tap("清空");
        assertEquals("￥0.00", total());
        assertEquals("0", ((TextView) host.find("tv_num")).getText().toString());
        host.tap("iv_back");
        host.until(() -> host.top() instanceof CanteenDetailsActivity);
        assertEquals("￥0.00", total());

        // the dish page left before its reviews land: back takes down the loading sign, then the page
        synchronized (FoodServer.GATE) {
            host.tap("回锅肉");
            host.until(() -> host.top() instanceof GoodsDetailsActivity);
            host.back();
            host.back();
            host.until(() -> host.top() instanceof CanteenDetailsActivity);
        }
        // After the gate is released, the late reviews arrive for a page already closed, and the
        // kitchen's empty cart must be unchanged.
        host.settle(500);
        assertEquals("￥0.00", total());
    }

    @Test
    public void cartPlusMinusClearAndTotalForTodayAndTomorrow() {
        host.tap(inRow("回锅肉", R.id.ibtn_add));
        host.tap(inRow("宫保鸡丁", R.id.ibtn_add));
        host.tap(inRow("米饭", R.id.ibtn_add));
        host.tap(inRow("米饭", R.id.ibtn_add));
        host.tap(inRow("米饭", R.id.ibtn_subtract));
        assertEquals("￥56.50", total());   // 28 + 26.5 + 2

        host.tap("明天");
        host.until(() -> host.texts().contains("米饭"));
        // Tomorrow starts with an empty cart of its own.
        assertEquals("￥0.00", total());
        host.tap(inRow("麻婆豆腐", R.id.ibtn_add));
        assertEquals("￥18.00", total());
        host.tap("今天");
        host.until(() -> host.texts().contains("米饭"));
        // Today's cart is kept across the switch.
        assertEquals("￥56.50", total());

        host.tap("购物车");
        host.tap(inRow("宫保鸡丁", R.id.ibtn_add));   // in the pop-up, over the list
        // 56.50 + 26.50 for a second 宫保鸡丁.
        assertEquals("￥83.00", total());
        host.tap(inRow("回锅肉", R.id.ibtn_subtract));
        // 83.00 - 28.00, with 回锅肉 back to none.
        assertEquals("￥55.00", total());
        host.tap("清空");
        assertEquals("￥0.00", total());
        assertEquals("0", ((TextView) inRow("宫保鸡丁", R.id.tv_num)).getText().toString());
        host.clearToast();
        host.tap("购物车");
        // With the cart empty, the cart button gives a toast.
        host.until(() -> host.texts().contains("你还没选择菜品"));

        host.tap("明天");
        host.until(() -> host.texts().contains("米饭"));
        // Clearing emptied only today's cart; tomorrow's 18.00 is still there.
        assertEquals("￥18.00", total());
    }
}
