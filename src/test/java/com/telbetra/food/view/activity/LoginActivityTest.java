package com.telbetra.food.view.activity;

import android.content.Intent;
import android.webkit.WebView;

import com.telbetra.food.Backend;
import com.telbetra.food.Host;
import com.telbetra.food.base.App;
import com.telbetra.food.server.FoodServer;
import com.telbetra.food.service.AppUserService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Log in with an SMS code (with the push alias), with a password; the agreement.
 * The SMS-code tests also go through AppUserServiceImpl.loginByCode: the user stored, its
 * sign sent on the next call, a wrong code refused with the server's message.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    private final Host host = new Host();

    @Before
    public void setUp() {
        Backend.start();
    }

    /** Me → 收货地址 asks for login; the code logs in, the asked-for screen opens with the new sign, Me shows the user. */
    @Test
    public void smsCodeLogsInFromMeAndOpensWhatAskedForIt() {
        host.start(MainTabHostActivity.class, null);
        host.tap("我的");
        host.tap("收货地址");
        host.top(LoginActivity.class);
        host.type("et_phone", "13800138000");
        host.tap("btn_code_get");
        host.until(() -> FoodServer.lastCode("13800138000") != null);
        host.type("et_code", FoodServer.lastCode("13800138000"));
        host.tap("btn_login");

        // the address list loads with the sign the login stored: it is the user's own
        host.until(() -> host.top() instanceof ManageAddressActivity && host.texts().contains("高新南一道8号"));
        assertEquals("13800138000", AppUserService.get().getAppUser().getMobile());
        assertEquals("13800138000", App.getInstance().getPushAgent().getExclusiveAlias());
        host.back();
        host.top(MainTabHostActivity.class);
        assertTrue(host.texts().contains("小明"));
    }

    /** The SMS login's refusals: an ill-formed number sends nothing; a wrong code shows the server's message and logs nobody in. */
    @Test
    public void badNumberAndWrongCodeAreRefused() {
        host.start(LoginActivity.class, new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class).putExtra("intentFrom", "MY_SETTING"));
        host.type("et_phone", "1380013800");
        host.tap("btn_code_get");
        host.until(() -> host.texts().contains("请输入正确的手机号"));
        assertNull(FoodServer.lastCode("1380013800"));

        host.settle(1600);
        host.type("et_phone", "13900139000");
        host.tap("btn_code_get");
        host.until(() -> FoodServer.lastCode("13900139000") != null);
        host.type("et_code", FoodServer.lastCode("13900139000").equals("000000") ? "111111" : "000000");
        host.settle(1600);
        host.tap("btn_login");
        host.until(() -> host.texts().contains("验证码错误"));
        host.top(LoginActivity.class);
        assertFalse(AppUserService.get().isLogin());
    }

    /** The code screen's 密码登录 → password login; a wrong password shows the server's message, the right one logs in. */
    @Test
    public void passwordLogsIn() {
        host.start(MainTabHostActivity.class, null);
        host.tap("订单");
        host.tap("tv_psw_login");
        host.top(PwdLoginActivity.class);
        host.clearToast(); // the Order tab's "请先登录" times out before a person has typed
        host.type("et_phone", "13800138000");
        host.type("et_pwd", "654321");
        host.tap("btn_login");
        host.until(() -> host.texts().contains("手机号或密码错误"));
        assertFalse(AppUserService.get().isLogin());

        host.type("et_pwd", "123456");
        host.tap("btn_login");
        host.until(() -> host.top() instanceof MainTabHostActivity);
        assertEquals("小明", AppUserService.get().getAppUser().getNick_name());
        assertEquals("13800138000", App.getInstance().getPushAgent().getExclusiveAlias());
        // the Order page itself shows, in place of Home's list; then 我的 shows Me alone
        host.until(() -> host.texts().contains("进行中") && host.texts().contains("待评价"));
        assertFalse(host.texts().contains("离我最近"));
        host.tap("我的");
        host.until(() -> host.texts().contains("小明"));
        assertFalse(host.texts().contains("进行中") || host.texts().contains("离我最近"));
    }

    /** The agreement from both login screens shows the server's page (OPT 50 -1002). */
    @Test
    public void agreementOpensFromBothLoginScreens() {
        host.start(LoginActivity.class, new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class).putExtra("intentFrom", "MY_SETTING"));
        for (int i = 0; i < 2; i++) {
            host.tap("tv_agreement");
            WebView page = (WebView) host.top(AgreementActivity.class).findViewById(com.telbetra.food.R.id.wv_agreement);
            host.until(() -> shadowOf(page).getLastLoadDataWithBaseURL() != null);
            assertTrue(shadowOf(page).getLastLoadDataWithBaseURL().data.contains("用户协议"));
            host.back();
            if (i == 0) host.tap("tv_psw_login");
        }
        host.top(PwdLoginActivity.class);
    }
}
