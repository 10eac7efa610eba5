/*
 * Creates a pickup order through OPT 30 and opens PayMethodActivity with its kitchen, total and
 * id. It then pays on screen and checks the order status from OPT 34. password() taps confirm and
 * then the digit keys of the on-screen keyboard. Status stays 1 through a wrong password, too
 * little balance and both failed channel payments; it is 2 only after a balance payment with the
 * right password.
 */
package com.telbetra.food.view.activity;

import android.content.Intent;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.telbetra.food.Backend;
import com.telbetra.food.Host;
import com.telbetra.food.bean.KitchenDetail;
import com.telbetra.food.service.AppUserService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Date;

import static org.junit.Assert.assertEquals;

/** Pay an order from the balance with the pay password, or through Ping++ (which answers unpaid). */
@RunWith(RobolectricTestRunner.class)
public class PayMethodActivityTest {

    /**
     * The array is indexed by digit value. The names match the layout ids as they stand, with
     * iv_keyboard_sex at index 6.
     */
    private static final String[] KEYS = {"iv_keyboard_zero", "iv_keyboard_one", "iv_keyboard_two", "iv_keyboard_three", "iv_keyboard_four",
            "iv_keyboard_five", "iv_keyboard_sex", "iv_keyboard_seven", "iv_keyboard_eight", "iv_keyboard_nine"};

    private final Host host = new Host();
    private String sign;

    @Before
    public void setUp() throws Exception {
        Backend.start();
        sign = Backend.signIn("13800138000");
    }

    /** An order of n 回锅肉 for pickup at 川味小厨, as SubmitOrderActivity makes it, then its pay screen. */
    private String order(int n) throws Exception {
        // Eat time is one hour (3,600,000 ms) from now.
        String when = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis() + 3600_000L));
        String id = Backend.call("{\"OPT\":\"30\",\"userSign\":\"" + sign + "\",\"cookId\":\"1\",\"eatType\":\"2\",\"eatTime\":\"" + when
                + "\",\"menuData\":\"[{\\\"menuId\\\":11,\\\"menuNum\\\":\\\"" + n + "\\\"}]\"}").getAsJsonObject("appOrder").get("id").getAsString();
        JsonObject kd = Backend.call("{\"OPT\":\"37\",\"userSign\":\"" + sign + "\",\"cookId\":\"1\"}").getAsJsonObject("kitchenDetail");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PayMethodActivity.class);
        intent.putExtra("kitchenDetail", new Gson().fromJson(kd, KitchenDetail.class));
        // The total is 28 per portion, so n = 8 gives "224.0".
        intent.putExtra("totalPrice", String.valueOf(28f * n));
        intent.putExtra("orderId", id);
        host.start(PayMethodActivity.class, intent);
        return id;
    }

    private void password(String digits) {
        host.tap("确认支付");
        // Each character becomes an index: '3' - '0' = 3 taps iv_keyboard_three.
        for (char c : digits.toCharArray()) host.tap(KEYS[c - '0']);
    }

    private int status(String id) throws Exception {
        return Backend.call("{\"OPT\":\"34\",\"userSign\":\"" + sign + "\",\"orderId\":\"" + id + "\"}").getAsJsonObject("appOrder").get("status").getAsInt();
    }

    @Test
    public void balancePaymentAsksThePayPasswordThenShowsTheOrder() throws Exception {
        String id = order(1);
        host.until(() -> host.texts().contains("￥28.00") && host.texts().contains("￥200.00"));
        host.tap("余额支付");
        password("123457");
        host.until(() -> host.texts().contains("支付密码错误"));
        // A wrong password leaves the order unpaid, at status 1.
        assertEquals(1, status(id));

        // The toast is cleared so the next wait cannot match the old one.
        host.clearToast();
        password("123456");
        host.until(() -> host.top() instanceof OrderContentActivity && host.texts().contains("川味小厨"));
        assertEquals(2, status(id));
        // One payment of 28 takes the balance from 200 to 172, once the local user record is
        // refreshed.
        host.until(() -> AppUserService.get().getAppUser().getBalance() == 172f);
    }

    @Test
    public void tooLittleBalanceAndThePingppStandInLeaveTheOrderUnpaid() throws Exception {
        String id = order(8);   // ￥224, more than the ￥200 balance
        host.tap("余额支付");
        password("123456");
        host.until(() -> host.texts().contains("余额不足"));

        host.clearToast();
        host.tap("支付宝支付");
        host.tap("确认支付");
        host.until(() -> host.texts().contains("支付失败"));
        // A failed channel payment keeps the pay screen on top.
        assertEquals(PayMethodActivity.class, host.top().getClass());
        host.clearToast();
        host.tap("微信支付");
        host.tap("确认支付");
        host.until(() -> host.texts().contains("支付失败"));
        assertEquals(1, status(id));
    }
}
