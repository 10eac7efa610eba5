/*
 * Drives RechargeActivity, mostly reached from the wallet, and inspects the charge the app sent
 * through FoodServer.lastCharge(). enterAmount sets the amount through the input dialog, and
 * toast() waits for a toast and then clears it. Each test first saves a logged-in user through
 * AppUserService. The payment answers 支付失败 in these tests. host.answer then delivers a success
 * result so the test can check that the wallet reloads.
 */
package com.telbetra.food.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.InputType;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.telbetra.food.Backend;
import com.telbetra.food.Host;
import com.telbetra.food.R;
import com.telbetra.food.server.FoodServer;
import com.telbetra.food.service.AppUserService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Recharge the wallet: amount, channel, OPT 44, Ping++ (the stand-in answers unpaid). */
@RunWith(RobolectricTestRunner.class)
public class RechargeActivityTest {

    private final Host host = new Host();

    @Before
    public void setUp() {
        // No sign-in here; each test saves its own user instead.
        Backend.start();
    }

    private String shown(int id) {
        return ((TextView) host.top().findViewById(id)).getText().toString();
    }

    private void enterAmount(String amount) {
        host.tap("llyt_recharge_money");
        host.type("input", amount);
        host.tap("btn_true");
    }

    /** Waits until the toast is shown, then takes it down (the app shows one toast at a time). */
    private void toast(String text) {
        host.until(() -> host.texts().contains(text));
        // Clearing lets the next toast appear and keeps texts() from matching a stale one.
        host.clearToast();
    }

    @Test
    public void walletRechargeIsChargedInFenAndUnpaidLeavesTheBalance() throws Exception {
        AppUserService.get().saveAppUser(Backend.login("13800138000").toString());
        host.start(WalletActivity.class, null);
        host.tap("充值");
        host.top(RechargeActivity.class);
        enterAmount("0.53");
        assertEquals("0.53", shown(R.id.tv_price));
        host.tap("支付宝支付");
        assertTrue(((RadioButton) host.top().findViewById(R.id.rbtn_alipay)).isChecked());
        host.tap("确认充值");
        toast("支付失败");

        JsonObject charge = JsonParser.parseString(FoodServer.lastCharge()).getAsJsonObject();
        assertEquals("recharge", charge.get("kind").getAsString());
        // 0.53 yuan is sent as 53 fen.
        assertEquals(53, charge.get("amount").getAsLong());
        assertEquals("alipay", charge.get("channel").getAsString());
        host.top(RechargeActivity.class);
        host.tap("iv_left");
        // The unpaid charge leaves the balance at 200.0.
        assertEquals("200.0", shown(R.id.tv_balance));
    }

    @Test
    public void amountFieldTakesDecimalsAndEmptyOrTinyAmountsAreRefused() throws Exception {
        AppUserService.get().saveAppUser(Backend.login("13800138000").toString());
        host.start(RechargeActivity.class, null);
        host.tap("确认充值");
        toast("请输入充值金额");
        host.tap("llyt_recharge_money");
        int type = ((EditText) host.find("input")).getInputType();
        // The field takes decimals, so amounts such as 0.53 can be typed.
        assertEquals(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL, type);
        host.type("input", "0.001");
        host.tap("btn_true");
        host.tap("确认充值");
        // 0.001 is below the minimum of 0.01, one fen.
        toast("请输入不小于0.01的充值金额");
        // Neither refused attempt reached the server, so no charge was recorded.
        assertNull(FoodServer.lastCharge());
    }

    @Test
    public void paidAnswerTakesTheUserBackToTheWalletWhichReloadsTheBalance() throws Exception {
        JsonObject user = Backend.login("13800138000");
        // The balance is set to 0 locally, so the reload of 200.0 from the server becomes visible.
        user.addProperty("balance", 0);
        AppUserService.get().saveAppUser(user.toString());
        host.start(WalletActivity.class, null);
        assertEquals("0.0", shown(R.id.tv_balance));
        host.tap("充值");
        enterAmount("50");
        host.tap("微信支付");
        host.tap("确认充值");
        toast("支付失败");
        assertEquals("wx", JsonParser.parseString(FoodServer.lastCharge()).getAsJsonObject().get("channel").getAsString());

        // Delivers a success pay_result for request code 1; the app then returns to the wallet,
        // which reloads the balance.
        host.answer(1, Activity.RESULT_OK, new Intent().putExtra("pay_result", "success"));
        host.until(() -> host.top() instanceof WalletActivity && shown(R.id.tv_balance).equals("200.0"));
    }
}
