/*
 * Covers the order form reached from a kitchen's menu: the eat methods, the address and its
 * distance checks, the time picker, the note and a red packet, ending on the payment screen. Each
 * test builds its cart with order() or the same taps, then checks totals on screen and the stored
 * order on the server through call(), where SIGN stands for the signed-in user. The h3000dp
 * qualifier runs every test on a screen 3000dp tall.
 */
package com.telbetra.food.view.activity;

import android.content.Intent;
import android.view.View;

import com.google.gson.JsonObject;
import com.telbetra.food.Backend;
import com.telbetra.food.Host;
import com.telbetra.food.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Submit an order (eat method, address, time, note, red packet); the red packet rules. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h3000dp")
public class SubmitOrderActivityTest {

    private final Host host = new Host();
    private String sign;

    @Before
    public void setUp() throws Exception {
        Backend.start();
        sign = Backend.signIn("13800138000");
    }

    /** The kitchen as Home opens it (with its new-user flag), n of its first dish in the cart, then 选好了. */
    private void order(String cookId, boolean newUser, int n) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CanteenDetailsActivity.class);
        intent.putExtra("cookId", cookId);
        intent.putExtra("isNewUser", newUser);
        host.start(CanteenDetailsActivity.class, intent);
        // The wait requires the add button to exist and to be shown before it is tapped.
        host.until(() -> host.top().findViewById(R.id.ibtn_add) != null && host.top().findViewById(R.id.ibtn_add).isShown());
        for (int i = 0; i < n; i++) host.tap("ibtn_add");
        host.tap("选好了");
        host.until(() -> host.top() instanceof SubmitOrderActivity);
    }

    /**
     * Puts the signed-in user's sign in place of each SIGN in the request.
     */
    private JsonObject call(String json) throws Exception {
        return Backend.call(json.replace("SIGN", sign));
    }

    @Test
    public void deliveryOrderWithAddressTimeNoteAndRedPacketGoesToPay() throws Exception {
        order("1", true, 1);
        assertTrue(host.texts().contains("回锅肉"));
        host.tap("配送");
        host.tap("请选择地址");
        host.until(() -> host.top() instanceof ManageAddressActivity && host.texts().contains("高新南一道8号"));
        host.tap("小明");
        host.until(() -> host.top() instanceof SubmitOrderActivity && host.texts().contains("高新南一道8号"));

        host.tap("请选择时间");
        assertTrue(host.texts().contains("今日最早："));
        host.tap("确定");
        String time = ((android.widget.TextView) host.find("tv_time")).getText().toString();
        // The picked time is shown as HH:mm.
        assertTrue(time, time.matches("\\d\\d:\\d\\d"));

        host.tap("口味、偏好等");
        host.type("input", "少放辣");
        host.tap("确定");
        assertTrue(host.texts().contains("少放辣"));

        host.tap("选择红包");
        host.until(() -> host.top() instanceof RedPacketActivity && host.texts().contains("满减红包"));
        host.tap("满减红包");
        host.until(() -> host.top() instanceof SubmitOrderActivity && host.texts().contains("5.0元"));
        assertTrue(host.texts().contains("￥28.00"));   // 28 + 5 delivery - 5

        host.tap("去支付");
        host.until(() -> host.top() instanceof PayMethodActivity);
        assertTrue(host.texts().contains("￥28.00"));
        // Type 1 lists the user's orders; the first is taken as the one just placed.
        JsonObject order = call("{\"OPT\":\"33\",\"userSign\":\"SIGN\",\"type\":\"1\",\"currPage\":\"1\"}").getAsJsonArray("orders").get(0).getAsJsonObject();
        JsonObject detail = call("{\"OPT\":\"34\",\"userSign\":\"SIGN\",\"orderId\":\"" + order.get("id").getAsString() + "\"}").getAsJsonObject("appOrder");
        assertEquals(28.0, detail.get("real_price").getAsDouble(), 0.001);
        assertEquals("少放辣", detail.get("remark").getAsString());
        assertEquals("高新南一道8号", detail.get("user_detail_address").getAsString());
        assertEquals(1, detail.get("status").getAsInt());
        // The stored eat time's hour must match the hour picked on screen, so 13:30 gives 13.
        assertTrue(detail.getAsJsonObject("eat_time").get("hours").getAsInt() == Integer.parseInt(time.substring(0, 2)) % 24);
    }

    @Test
    public void addressFollowsTheEatMethodAndDeliveryWarnsPast3KmAndRefusesPast5Km() throws Exception {
        // kitchen 1 is at 22.5440,113.9510: one address about 4 km north of it, one about 6 km
        call("{\"OPT\":\"11\",\"userSign\":\"SIGN\",\"name\":\"中途\",\"mobile\":\"13800138001\",\"autoAddress\":\"广东省 深圳市 南山区\",\"detailAddress\":\"四公里处\",\"latitude\":\"22.5800\",\"longitude\":\"113.9510\"}");
        // 0.054° of latitude north at about 111 km per degree is about 6 km, against 0.036° and
        // about 4 km for the address above.
        call("{\"OPT\":\"11\",\"userSign\":\"SIGN\",\"name\":\"远方\",\"mobile\":\"13800138002\",\"autoAddress\":\"广东省 深圳市 南山区\",\"detailAddress\":\"六公里处\",\"latitude\":\"22.5980\",\"longitude\":\"113.9510\"}");
        order("1", true, 1);
        host.tap("自取");
        assertTrue(host.texts().contains("南山区科苑路15号"));
        assertTrue(host.texts().contains("￥28.00"));   // no delivery fee
        host.tap("配送");
        // Delivery adds 5 to the pickup total of 28.
        assertTrue(host.texts().contains("￥33.00"));

        host.tap("请选择地址");
        host.until(() -> host.top() instanceof ManageAddressActivity && host.texts().contains("六公里处"));
        host.tap("远方");
        // Past 5 km the dialog keeps only its cancel button.
        assertTrue(host.texts().contains("超出配送范围，不能下单哦"));
        assertTrue(!host.find("btn_false").getRootView().findViewById(R.id.btn_true).isShown());
        host.tap("取消");
        host.tap("中途");
        // Between 3 and 5 km a warning shows, but 确定 still accepts the address.
        assertTrue(host.texts().contains("超过3公里，商家可能会拒单哦"));
        host.tap("确定");
        host.until(() -> host.top() instanceof SubmitOrderActivity && host.texts().contains("四公里处"));
    }

    @Test
    public void tomorrowsTimeStartsAtTheOpeningHour() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CanteenDetailsActivity.class);
        intent.putExtra("cookId", "2");
        host.start(CanteenDetailsActivity.class, intent);
        host.until(() -> host.texts().contains("白切鸡"));
        // The tomorrow tab reloads the menu, hence the second wait for the dish.
        host.tap("明天");
        host.until(() -> host.texts().contains("白切鸡"));
        host.tap("ibtn_add");
        host.tap("选好了");
        host.until(() -> host.top() instanceof SubmitOrderActivity);
        assertTrue(!host.find("堂食").isEnabled());   // 粤式家常菜 offers delivery and pickup only
        host.tap("自取");
        host.tap("请选择时间");
        // Tomorrow's earliest time is the opening hour, 10:00 for this kitchen.
        assertTrue(host.texts().contains("明日最早：10:00"));
        host.tap("确定");
        assertEquals("10:00", ((android.widget.TextView) host.find("tv_time")).getText().toString());
        host.tap("去支付");
        host.until(() -> host.top() instanceof PayMethodActivity);
        JsonObject order = call("{\"OPT\":\"33\",\"userSign\":\"SIGN\",\"type\":\"1\",\"currPage\":\"1\"}").getAsJsonArray("orders").get(0).getAsJsonObject();
        JsonObject eat = order.getAsJsonObject("eat_time");
        assertEquals(10, eat.get("hours").getAsInt());
        assertEquals(0, eat.get("minutes").getAsInt());
        // The stored time lies in the future, so it is tomorrow's 10:00 and not today's.
        assertTrue(eat.get("time").getAsLong() > System.currentTimeMillis());
    }
}
