/*
 * Opens the wallet as two users and checks what it shows and where its links lead. 13800138000 has
 * 200.0 and one card, and its links open the card list and pay management. 13900139000 has 0.0 and
 * no card, so its links open adding a card and an SMS check that sends a new code.
 */
package com.telbetra.food.view.activity;

import android.widget.TextView;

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
import static org.junit.Assert.assertNotNull;

/** The wallet: balance and card count; its links go where the user's state says. */
@RunWith(RobolectricTestRunner.class)
public class WalletActivityTest {

    private final Host host = new Host();

    @Before
    public void setUp() {
        Backend.start();
    }

    private String shown(int id) {
        return ((TextView) host.top().findViewById(id)).getText().toString();
    }

    @Test
    public void meOpensWalletWithBalanceCardsAndTheUsersLinks() throws Exception {
        AppUserService.get().saveAppUser(Backend.login("13800138000").toString());
        host.start(MainTabHostActivity.class, null);
        host.tap("我的");
        host.tap("我的钱包");
        host.top(WalletActivity.class);
        assertEquals("200.0", shown(R.id.tv_balance));
        assertEquals("1张", shown(R.id.tv_bankcard));

        host.tap("银行卡");
        host.until(() -> host.texts().contains("6222020200112233446"));
        host.top(BankCardActivity.class);
        // iv_left goes back to the wallet.
        host.tap("iv_left");
        host.tap("支付管理");
        host.top(PayManageActivity.class);
    }

    @Test
    public void userWithoutCardOrPayPasswordIsSentToAddOneAndToSetOne() throws Exception {
        AppUserService.get().saveAppUser(Backend.login("13900139000").toString());
        host.start(WalletActivity.class, null);
        assertEquals("0.0", shown(R.id.tv_balance));
        assertEquals("0张", shown(R.id.tv_bankcard));

        host.tap("银行卡");
        host.top(AddBankcardActivity.class);
        host.tap("iv_left");
        // Keeps the code from sign-in so that the wait can tell when the SMS check has sent a new
        // one.
        String loginCode = FoodServer.lastCode("13900139000");
        host.tap("支付管理");
        host.top(MsgCheckActivity.class);
        host.until(() -> !loginCode.equals(FoodServer.lastCode("13900139000")));
        host.until(() -> host.texts().contains("验证码已发送至13900139000"));
    }
}
