/*
 * Seeds messages through the Backend and drives MsgCenterActivity, checking which screen a tap
 * opens and that the tap marks the message read on the server. read(type) polls OPT 25, so the
 * read flags can be awaited with host.until. The first test creates and pays an order so that an
 * order message exists. The second uses the red packet and withdrawal messages the signed-in user
 * already has.
 */
package com.telbetra.food.view.activity;

import android.support.v4.app.FragmentTabHost;

import com.google.gson.JsonElement;
import com.telbetra.food.Backend;
import com.telbetra.food.Host;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Date;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Messages: the list; a tap marks one read and opens the orders tab, the red packets or the wallet by its type. */
@RunWith(RobolectricTestRunner.class)
public class MsgCenterActivityTest {

    private final Host host = new Host();
    private String sign;

    @Before
    public void setUp() throws Exception {
        Backend.start();
        sign = Backend.signIn("13800138000");
    }

    /** The read flags of the user's messages of this type, as OPT 25 gives them. */
    private String read(int type) {
        StringBuilder out = new StringBuilder();
        try {
            for (JsonElement m : Backend.call("{\"OPT\":\"25\",\"userSign\":\"" + sign + "\",\"currPage\":\"1\"}").getAsJsonArray("msgs")) {
                // Flags are joined in list order and other types are skipped, so two messages of
                // one type give a string such as "falsetrue".
                if (m.getAsJsonObject().get("msg_type").getAsInt() == type) out.append(m.getAsJsonObject().get("is_read").getAsBoolean());
            }
        } catch (Exception e) {
            // Rethrown unchecked so read can be called inside the lambdas passed to host.until.
            throw new IllegalStateException(e);
        }
        return out.toString();
    }

    @Test
    public void meListsTheMessagesAndAnOrderMessageOpensTheOrdersTab() throws Exception {
        // Noon on the day after today, so the eat time is always in the future.
        String tomorrow = new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() + 86400000L)) + " 12:00:00";
        String orderId = Backend.call("{\"OPT\":\"30\",\"userSign\":\"" + sign + "\",\"cookId\":\"1\",\"eatType\":\"2\",\"eatTime\":\"" + tomorrow
                + "\",\"menuData\":\"[{\\\"menuId\\\":\\\"11\\\",\\\"menuNum\\\":\\\"1\\\"}]\"}").getAsJsonObject("appOrder").get("id").getAsString();
        // Paying the order through OPT 31 is what produces the paid-order message listed below.
        Backend.call("{\"OPT\":\"31\",\"userSign\":\"" + sign + "\",\"orderId\":\"" + orderId + "\",\"type\":\"2\",\"payPwd\":\"123456\"}");

        host.start(MainTabHostActivity.class, null);
        host.tap("我的");
        host.tap("iv_right");
        host.until(() -> host.top() instanceof MsgCenterActivity && host.texts().contains("订单已支付：川味小厨 ￥28.0"));
        String shown = host.texts();
        assertTrue(shown, shown.contains("订单消息"));
        assertTrue(shown, shown.contains("红包消息"));
        assertTrue(shown, shown.contains("提现成功：50.00元已转入尾号3446的银行卡"));

        host.tap("订单已支付：川味小厨 ￥28.0");
        host.until(() -> host.top() instanceof MainTabHostActivity);
        assertEquals("订单", ((FragmentTabHost) host.top().findViewById(android.R.id.tabhost)).getCurrentTabTag());
        // The read flag is set after the tap, so it is awaited rather than asserted. Type 1 holds
        // only this one message.
        host.until(() -> read(1).equals("true"));
    }

    @Test
    public void redPacketAndWithdrawalMessagesOpenTheRedPacketsAndTheWallet() throws Exception {
        host.start(MsgCenterActivity.class, null);
        host.until(() -> host.texts().contains("提现消息"));
        host.tap("您获得了一个新人专享红包：10.0元");
        host.top(RedPacketActivity.class);
        host.tap("iv_left");
        host.tap("提现成功：50.00元已转入尾号3446的银行卡");
        host.top(WalletActivity.class);
        // Of the two type 2 messages, only the tapped one, second in list order, turns true.
        host.until(() -> read(2).equals("falsetrue") && read(3).equals("true"));
    }
}
