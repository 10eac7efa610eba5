/*
 * A Robolectric test stores a user with an outdated nick name and a valid sign, then starts the
 * splash screen. Once the tab screen is up, it checks that the stored user now has the server's
 * name, that all four tabs exist with Home selected, and that Home lists a kitchen.
 */
package com.telbetra.food.view.activity;

import android.support.v4.app.FragmentTabHost;

import com.telbetra.food.Backend;
import com.telbetra.food.Host;
import com.telbetra.food.service.AppUserService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** Open the app: the splash refreshes the stored user, then the tabs show Home's kitchens. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private final Host host = new Host();

    @Before
    public void setUp() {
        Backend.start();
    }

    @Test
    public void splashRefreshesUserThenTabsListKitchens() throws Exception {
        String sign = Backend.login("13800138000").get("userSign").getAsString();
        // The stored nick name differs from the server's, so the assertion below shows the splash
        // fetched the user again.
        AppUserService.get().saveAppUser("{\"mobile\":\"13800138000\",\"nick_name\":\"旧名\",\"userSign\":\"" + sign + "\"}");

        host.start(MainActivity.class, null);
        host.until(() -> host.top() instanceof MainTabHostActivity);

        assertEquals("小明", AppUserService.get().getAppUser().getNick_name());
        FragmentTabHost tabs = (FragmentTabHost) host.top().findViewById(android.R.id.tabhost);
        for (String tab : new String[]{"首页", "订单", "发现", "我的"}) {
            assertNotNull(shadowOf(tabs).getSpecByTag(tab));
        }
        // Home is the tab selected on arrival.
        assertEquals("首页", tabs.getCurrentTabTag());
        host.until(() -> host.texts().contains("川味小厨"));
    }
}
