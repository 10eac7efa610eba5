/*
 * Drives the red packet screen in two ways: opened from the wallet it only lists the packets, and
 * opened with the order extras it decides whether a tapped packet may be used. Each test starts
 * the backend, signs a user in and reads the screen through Host. The pick cases reach each rule
 * message by changing the price, the two new-user flags and the server clock.
 */
package com.telbetra.food.view.activity;

import android.content.Intent;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.telbetra.food.Backend;
import com.telbetra.food.Host;
import com.telbetra.food.server.FoodServer;
import com.telbetra.food.service.AppUserService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Date;

import static org.junit.Assert.assertTrue;

/** The red packets from the wallet (view only), and picking one for an order under its rules. */
@RunWith(RobolectricTestRunner.class)
public class RedPacketActivityTest {
    private final Host host = new Host();

    @Before
    public void setUp() {
        Backend.start();
    }

    /**
     * Builds the expiry text the list shows for a packet lasting the given days: now plus days ×
     * 86400000 ms, formatted as a date, then end of day, so lastDay(7) is the date seven days
     * ahead at 23:59:59. The long constant keeps the product from overflowing int.
     */
    private static String lastDay(int days) {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() + days * 86400000L)) + " 23:59:59";
    }

    @Test
    public void walletListsThePacketsWithAmountsThresholdsAndDates() throws Exception {
        AppUserService.get().saveAppUser(Backend.login("13900139000").toString());
        host.start(WalletActivity.class, null);
        host.tap("红包");
        host.until(() -> host.top() instanceof RedPacketActivity && host.texts().contains("满减红包"));
        String shown = host.texts();
        assertTrue(shown, shown.contains("￥10.0\n满20.0元可用\n新人专享红包\n有效期至" + lastDay(30)));
        assertTrue(shown, shown.contains("￥5.0\n满30.0元可用\n满减红包\n有效期至" + lastDay(7)));

        host.tap("新人专享红包");
        // Tapping a packet opened from the wallet leaves the same screen on top, since this entry
        // point only lists packets.
        host.top(RedPacketActivity.class);
    }

    /**
     * Opens the screen the way the order form does, with the order price and both flags. It taps
     * the packet once it is listed and waits for the given message; the toast is cleared first so
     * an earlier message cannot satisfy the wait.
     */
    private void pick(float price, boolean usedNew, boolean kitchenNew, String packet, String says) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RedPacketActivity.class);
        intent.putExtra("intentForm", "SubmitOrderActivity");
        intent.putExtra("price", price);
        intent.putExtra("hasUsedNewRedBag", usedNew);
        intent.putExtra("isNewUser", kitchenNew);
        host.start(RedPacketActivity.class, intent);
        host.until(() -> host.texts().contains(packet));
        host.clearToast();
        host.tap(packet);
        host.until(() -> host.texts().contains(says));
    }

    @Test
    public void packetsArePickedOnlyUnderTheirRules() throws Exception {
        String sign = Backend.signIn("13800138000");
        // the 满减 packet is used on a paid order
        String minus = null;
        // Looks up the 满减红包 id in the user's packet list so that the order below spends it.
        for (JsonElement p : Backend.call("{\"OPT\":\"20\",\"userSign\":\"" + sign + "\"}").getAsJsonArray("redbagList")) {
            if (p.getAsJsonObject().get("name").getAsString().equals("满减红包")) minus = p.getAsJsonObject().get("id").getAsString();
        }
        String when = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis() + 3600_000L));
        String id = Backend.call("{\"OPT\":\"30\",\"userSign\":\"" + sign + "\",\"cookId\":\"1\",\"eatType\":\"2\",\"eatTime\":\"" + when
                + "\",\"redBagId\":\"" + minus + "\",\"menuData\":\"[{\\\"menuId\\\":11,\\\"menuNum\\\":\\\"2\\\"}]\"}").getAsJsonObject("appOrder").get("id").getAsString();
        // Paying the order marks that packet used, which the second pick then expects.
        Backend.call("{\"OPT\":\"31\",\"userSign\":\"" + sign + "\",\"orderId\":\"" + id + "\",\"type\":\"2\",\"payPwd\":\"123456\"}");

        pick(15f, false, false, "新人专享红包", "该厨房不支持使用新人专享红包");
        pick(15f, false, false, "满减红包", "已使用");
        pick(15f, true, true, "新人专享红包", "抱歉，您已使用过新人专享红包");
        // 15 is under the 20 threshold, and both flags now pass, so only the threshold refuses the
        // packet.
        pick(15f, false, true, "新人专享红包", "订单满20.0元才可使用");
        // 31 days takes the clock past the 30-day new-user packet; the price of 25 clears the 20
        // threshold, so only expiry can refuse it.
        FoodServer.advanceClock(31L * 24 * 3600_000L);
        pick(25f, false, true, "新人专享红包", "已过期");
    }
}
