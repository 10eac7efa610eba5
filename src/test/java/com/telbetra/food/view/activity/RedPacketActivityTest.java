package com.telbetra.food.view.activity;

import com.telbetra.food.Backend;
import com.telbetra.food.Host;
import com.telbetra.food.service.AppUserService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Date;

import static org.junit.Assert.assertTrue;

/** J24: the red packets from the wallet: amounts, thresholds, names and dates (view only). */
@RunWith(RobolectricTestRunner.class)
public class RedPacketActivityTest {

    private final Host host = new Host();

    @Before
    public void setUp() {
        Backend.start();
    }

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
        host.top(RedPacketActivity.class);
    }
}
