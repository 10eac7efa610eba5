/*
 * Walks the three ways into the pay password screen and checks each result on the server with the
 * OPT 51 password check. A first password is reached from the wallet through an SMS code, a change
 * needs the old password first, and a forgotten one goes through a fresh SMS code; each path ends
 * back on the wallet. The change test then pays a real order from the balance with the new
 * password to show that it works. Digits are entered on the screen's own keypad, and the sign
 * field holds the signed-in user for payPasswordIs.
 */
package com.telbetra.food.view.activity;

import android.content.Intent;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.telbetra.food.Backend;
import com.telbetra.food.Host;
import com.telbetra.food.R;
import com.telbetra.food.bean.KitchenDetail;
import com.telbetra.food.server.FoodServer;
import com.telbetra.food.service.AppUserService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Date;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The pay password: set the first one after an SMS check, change it (old one checked), forget it; the new one pays. */
@RunWith(RobolectricTestRunner.class)
public class SetPayPswActivityTest {

    /**
     * Key view names in digit order, so KEYS[d] names the key for digit d.
     */
    private static final String[] KEYS = {"zero", "one", "two", "three", "four", "five", "sex", "seven", "eight", "nine"};
    private final Host host = new Host();
    private String sign;

    @Before
    public void setUp() {
        Backend.start();
    }

    /**
     * Taps one keypad key per character: '3' - '0' gives 3, which taps "iv_keyboard_three". Only
     * digits work here; any other character falls outside the array.
     */
    private void keys(String digits) {
        for (char c : digits.toCharArray()) host.tap("iv_keyboard_" + KEYS[c - '0']);
    }

    /** Waits until the toast is shown, then takes it down (the app shows one toast at a time). */
    private void toast(String text) {
        host.until(() -> host.texts().contains(text));
        host.clearToast();
    }

    private String shown(int id) {
        return ((TextView) host.top().findViewById(id)).getText().toString();
    }

    /**
     * Asks the server whether pwd is the current pay password of the user in sign, so each test
     * must set sign first.
     */
    private boolean payPasswordIs(String pwd) throws Exception {
        return Backend.call("{\"OPT\":\"51\",\"userSign\":\"" + sign + "\",\"payPwd\":\"" + pwd + "\"}").get("checkPayPwd").getAsBoolean();
    }

    @Test
    public void walletSetsTheFirstPayPasswordAfterAnSmsCheck() throws Exception {
        sign = Backend.signIn("13900139000");
        host.start(WalletActivity.class, null);
        host.tap("支付管理");
        host.until(() -> host.top() instanceof MsgCheckActivity && host.texts().contains("验证码已发送至13900139000"));
        host.type("et_code", FoodServer.lastCode("13900139000"));
        host.tap("下一步");
        host.until(() -> host.top() instanceof SetPayPswActivity);
        assertEquals("请设置新的6位支付密码", shown(R.id.tv_check_type));
        // The sixth digit completes the entry and submits it, with no confirm tap.
        keys("135790");
        host.until(() -> host.top() instanceof WalletActivity);
        host.clearToast();
        assertTrue(payPasswordIs("135790"));

        // The wallet picks where 支付管理 leads from the locally saved user, so the test waits until
        // the new pay password has reached it; with it still empty the tap would lead to the SMS
        // check again.
        host.until(() -> !"".equals(AppUserService.get().getAppUser().getPay_password()));
        host.tap("支付管理");
        host.top(PayManageActivity.class);
    }

    @Test
    public void changeChecksTheOldOneAndTheNewOnePaysAnOrder() throws Exception {
        sign = Backend.signIn("13800138000");
        host.start(WalletActivity.class, null);
        host.tap("支付管理");
        host.tap("修改支付密码");
        host.top(SetPayPswActivity.class);
        assertEquals("请输入原支付密码，以验证身份", shown(R.id.tv_check_type));
        // A wrong old password is refused with a toast, and the screen stays on the old-password
        // step.
        keys("111111");
        host.tap("下一步");
        toast("原密码错误，请重新输入");
        // Six deletes empty the entry so the right password starts from nothing.
        for (int i = 0; i < 6; i++) host.tap("iv_keyboard_del");
        keys("123456");
        host.tap("下一步");
        host.until(() -> "请设置新的6位支付密码".equals(shown(R.id.tv_check_type)));
        keys("654321");
        host.until(() -> host.top() instanceof WalletActivity);
        host.clearToast();
        assertTrue(payPasswordIs("654321"));

        // the order SubmitOrderActivity would hand to the payment screen, paid from the balance
        String tomorrow = new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() + 86400000L)) + " 12:00:00";
        JsonObject order = Backend.call("{\"OPT\":\"30\",\"userSign\":\"" + sign + "\",\"cookId\":\"1\",\"eatType\":\"2\",\"eatTime\":\"" + tomorrow
                + "\",\"menuData\":\"[{\\\"menuId\\\":\\\"11\\\",\\\"menuNum\\\":\\\"1\\\"}]\"}").getAsJsonObject("appOrder");
        // Kitchen details are fetched from the server so that the payment screen gets a real
        // KitchenDetail extra.
        JsonObject kitchen = Backend.call("{\"OPT\":\"37\",\"cookId\":\"1\"}").getAsJsonObject("kitchenDetail");
        Intent pay = new Intent(RuntimeEnvironment.getApplication(), PayMethodActivity.class)
                .putExtra("kitchenDetail", new Gson().fromJson(kitchen, KitchenDetail.class))
                .putExtra("totalPrice", order.get("real_price").getAsString())
                .putExtra("orderId", order.get("id").getAsString());
        host.start(PayMethodActivity.class, pay);
        // Choosing the balance and confirming asks for the pay password on the keypad.
        host.tap("llyt_balance");
        host.tap("btn_confirm_pay");
        keys("654321");
        host.until(() -> host.top() instanceof OrderContentActivity);
        JsonObject paid = Backend.call("{\"OPT\":\"34\",\"userSign\":\"" + sign + "\",\"orderId\":\"" + order.get("id").getAsString() + "\"}").getAsJsonObject("appOrder");
        // Status 2 is the paid state, and the balance has dropped to 172.0 by the order's real
        // price.
        assertEquals(2, paid.get("status").getAsInt());
        assertEquals(172.0, Backend.call("{\"OPT\":\"45\",\"userSign\":\"" + sign + "\"}").getAsJsonObject("appUser").get("balance").getAsDouble(), 0.001);
    }

    @Test
    public void forgottenPasswordIsSetAnewAfterAnSmsCheck() throws Exception {
        sign = Backend.signIn("13800138000");
        host.start(PayManageActivity.class, null);
        // The code sent at sign-in is kept so that the wait below can tell a newly sent code from
        // it.
        String loginCode = FoodServer.lastCode("13800138000");
        host.tap("忘记支付密码");
        host.until(() -> host.top() instanceof MsgCheckActivity && !loginCode.equals(FoodServer.lastCode("13800138000")));
        host.type("et_code", FoodServer.lastCode("13800138000"));
        host.tap("下一步");
        host.until(() -> host.top() instanceof SetPayPswActivity);
        keys("202020");
        host.until(() -> host.top() instanceof WalletActivity);
        host.clearToast();
        assertTrue(payPasswordIs("202020"));
    }
}
