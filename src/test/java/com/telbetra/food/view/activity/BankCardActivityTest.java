/*
 * Robolectric tests drive the wallet's bank-card screens through Host, which starts activities,
 * taps and types by label or view id, and polls with until. One test adds a card for an account
 * with none: the first card number is refused, then a wrong SMS code, then the code FoodServer
 * last issued. The other test edits, then deletes, the one card of an account that already has
 * one. Both check the server's card list through cards() and the wallet's count after going back.
 * sign must be set by signIn before cards() is called.
 */
package com.telbetra.food.view.activity;

import android.widget.TextView;

import com.google.gson.JsonArray;
import com.telbetra.food.Backend;
import com.telbetra.food.Host;
import com.telbetra.food.R;
import com.telbetra.food.server.FoodServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

/** Bank cards: add with an SMS check, edit, delete; the wallet's count follows. */
@RunWith(RobolectricTestRunner.class)
public class BankCardActivityTest {

    private final Host host = new Host();
    private String sign;

    @Before
    public void setUp() {
        // Runs before each test, ahead of any sign-in or screen start.
        Backend.start();
    }

    private String shown(int id) {
        // Reads a view's text on whichever activity is on top; the cast throws if the id is not a
        // TextView there.
        return ((TextView) host.top().findViewById(id)).getText().toString();
    }

    /** Waits until the toast is shown, then takes it down (the app shows one toast at a time). */
    private void toast(String text) {
        host.until(() -> host.texts().contains(text));
        // Clearing the toast makes a later wait for the same text block until a new toast shows,
        // instead of matching this one.
        host.clearToast();
    }

    private JsonArray cards() throws Exception {
        return Backend.call("{\"OPT\":\"22\",\"userSign\":\"" + sign + "\"}").getAsJsonArray("bankList");
    }

    @Test
    public void walletAddsACardAfterTheSmsCheck() throws Exception {
        sign = Backend.signIn("13900139000");
        host.start(WalletActivity.class, null);
        host.tap("银行卡");
        host.top(AddBankcardActivity.class);
        host.type("et_name", "张三");
        host.type("et_code", "6222021234567890127");
        // The bank name is filled in from the typed number before the form is sent.
        assertEquals("工商银行", shown(R.id.et_card));
        host.type("et_phone", "13900139000");
        host.tap("下一步");
        // The number ending 127 is refused and the form stays open. Changing only the last digit,
        // to 128, lets it through to the SMS check.
        toast("请输入正确的银行卡号");
        host.top(AddBankcardActivity.class);

        host.type("et_code", "6222021234567890128");
        host.tap("下一步");
        host.until(() -> host.top() instanceof MsgCheckActivity);
        assertEquals("验证码已发送至13900139000", shown(R.id.tv_phone));
        // Picks whichever of 000000 and 111111 differs from the code the server last sent, so this
        // entry is always wrong.
        host.type("et_code", "000000".equals(FoodServer.lastCode("13900139000")) ? "111111" : "000000");
        host.tap("下一步");
        toast("验证码错误");
        host.type("et_code", FoodServer.lastCode("13900139000"));
        host.tap("下一步");
        host.until(() -> host.top() instanceof BankCardActivity && host.texts().contains("6222021234567890128"));
        host.clearToast();
        // Reads the card at the server, not on screen: it carries the name typed on the form.
        assertEquals("张三", cards().get(0).getAsJsonObject().get("name").getAsString());

        host.tap("iv_left");
        host.top(WalletActivity.class);
        assertEquals("1张", shown(R.id.tv_bankcard));
    }

    @Test
    public void aTappedCardIsEditedAndALongPressedOneDeleted() throws Exception {
        sign = Backend.signIn("13800138000");
        host.start(WalletActivity.class, null);
        host.tap("银行卡");
        host.until(() -> host.texts().contains("6222020200112233446"));
        // With a card on file, the wallet entry opens the card list. Tapping a card opens the same
        // form in edit mode, prefilled.
        host.tap("6222020200112233446");
        host.top(AddBankcardActivity.class);
        assertEquals("编辑银行卡信息", shown(R.id.tv_title));
        assertEquals("小明", shown(R.id.et_name));
        host.type("et_code", "6217001234567890122");
        host.type("et_phone", "13800138000");
        host.tap("下一步");
        host.until(() -> host.top() instanceof MsgCheckActivity);
        host.type("et_code", FoodServer.lastCode("13800138000"));
        host.tap("下一步");
        host.until(() -> host.top() instanceof BankCardActivity && host.texts().contains("6217001234567890122"));
        host.clearToast();
        assertEquals("建设银行", shown(R.id.tv_bank_type));
        // The edit replaced the card rather than adding one, since deleting this one card below
        // leaves none.
        assertEquals(1, cards().size());

        host.longPress("6217001234567890122");
        host.tap("确定");
        host.until(() -> host.texts().contains("暂无银行卡"));
        assertEquals(0, cards().size());
        host.tap("iv_left");
        host.top(WalletActivity.class);
        assertEquals("0张", shown(R.id.tv_bankcard));
        // With no cards left, the wallet entry goes straight to the add form, as it did for the
        // new account in the first test.
        host.tap("银行卡");
        host.top(AddBankcardActivity.class);
    }
}
