/*
 * Follows 设置 from the Me tab as a signed-in user: a login password is set and the server then
 * accepts it, the statement page is read, the cache is cleared, and logging out leaves the
 * signed-out Me tab. The second test checks the password form's local rules, and that the server
 * still rejects the refused password. setUp signs 13900139000 in and saves that user locally
 * before each test.
 */
package com.telbetra.food.view.activity;

import android.content.Intent;
import android.webkit.WebView;

import com.google.gson.JsonObject;
import com.rennetra.library.framework.cache.RCache;
import com.telbetra.food.Backend;
import com.telbetra.food.Host;
import com.telbetra.food.R;
import com.telbetra.food.service.AppUserService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 设置 from Me: the login password, the statement, the cache, log out. */
@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    private final Host host = new Host();

    @Before
    public void setUp() throws Exception {
        Backend.start();
        AppUserService.get().saveAppUser(Backend.login("13900139000").toString());
    }

    @Test
    public void setPasswordReadStatementClearCacheAndLogOut() throws Exception {
        // Puts one entry in the cache so its size is above 0B and the clearing can be seen.
        RCache.get(RuntimeEnvironment.getApplication()).put("http://cached", "{\"code\":1,\"msg\":\"a reply kept for later\"}");
        host.start(MainTabHostActivity.class, null);
        host.tap("我的");
        host.tap("设置");
        host.top(SettingActivity.class);

        host.tap("设置登录密码");
        host.type("et_new", "abc123");
        host.type("et_new_confirm", "abc123");
        host.tap("btn_submit");
        host.until(() -> host.top() instanceof SettingActivity);
        // A login by mobile and password (type 2) with the new password returns code 1.
        JsonObject byPwd = Backend.call("{\"OPT\":\"1\",\"type\":\"2\",\"mobile\":\"13900139000\",\"pwd\":\"abc123\"}");
        assertEquals(1, byPwd.get("code").getAsInt());

        host.tap("法律声明");
        WebView page = (WebView) host.top(StatementActivity.class).findViewById(R.id.wv_statement);
        // The statement is loaded as data, so the test waits until the shadow WebView has recorded
        // that load.
        host.until(() -> shadowOf(page).getLastLoadDataWithBaseURL() != null);
        assertTrue(shadowOf(page).getLastLoadDataWithBaseURL().data.contains("免责声明"));
        host.back();

        assertNotEquals("0B", text("tv_cache_size"));
        host.tap("清除缓存");
        assertEquals("0B", text("tv_cache_size"));

        host.tap("退出登录");
        host.top(MainTabHostActivity.class);
        assertFalse(AppUserService.get().isLogin());
        host.tap("我的");
        assertTrue(host.texts().contains("登录/注册"));
    }

    /** SetPswActivity refuses a password under six characters and two unequal entries, sending nothing. */
    @Test
    public void shortOrUnequalPasswordsAreRefused() throws Exception {
        host.start(SetPswActivity.class, new Intent(RuntimeEnvironment.getApplication(), SetPswActivity.class));
        host.type("et_new", "12345");
        host.type("et_new_confirm", "12345");
        host.tap("btn_submit");
        host.until(() -> host.texts().contains("密码过短，请重新输入"));
        // Waits out the first toast before the second entry.
        host.settle(1600);
        host.type("et_new", "123456");
        host.type("et_new_confirm", "123465");
        host.tap("btn_submit");
        host.until(() -> host.texts().contains("两次输入密码不一致，请重新输入"));
        host.top(SetPswActivity.class);
        // The login with 123456 still fails, so neither refused entry reached the server.
        assertEquals("手机号或密码错误", Backend.call("{\"OPT\":\"1\",\"type\":\"2\",\"mobile\":\"13900139000\",\"pwd\":\"123456\"}").get("msg").getAsString());
    }

    private String text(String id) {
        return ((android.widget.TextView) host.find(id)).getText().toString();
    }
}
