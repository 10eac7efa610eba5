/*
 * Drives the home tab of MainTabHostActivity through Host after Backend.start, reading the kitchen
 * names from the list's adapter rather than from its views. The first test checks the list, banner
 * dots, filters, sort, refresh and load more in one sequence, each step waiting with until for the
 * list to change. The second checks that the banner does not turn while another tab is shown.
 */
package com.telbetra.food.view.fragment;

import android.widget.HeaderViewListAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.telbetra.food.Backend;
import com.telbetra.food.Host;
import com.telbetra.food.R;
import com.telbetra.food.bean.Kitchen;
import com.telbetra.food.view.activity.MainTabHostActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Home lists the kitchens near the device with the banner, the three filters, refresh and load more. */
@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {

    private final Host host = new Host();

    @Before
    public void setUp() {
        Backend.start();
    }

    /**
     * getWrappedAdapter leaves the list's header and footer rows out, so only Kitchen items are
     * read; the cast fails if the adapter is not a HeaderViewListAdapter.
     */
    private List<String> kitchens() {
        ListView lv = (ListView) host.find("lv_canteen");
        HeaderViewListAdapter a = (HeaderViewListAdapter) lv.getAdapter();
        List<String> names = new ArrayList<>();
        for (int i = 0; i < a.getWrappedAdapter().getCount(); i++) names.add(((Kitchen) a.getWrappedAdapter().getItem(i)).getKitchen_name());
        return names;
    }

    @Test
    public void listsNearKitchensWithBannerFiltersRefreshAndLoadMore() {
        host.start(MainTabHostActivity.class, null);
        // until settles repeatedly for up to ten seconds, then fails with the screen description.
        host.until(() -> kitchens().size() == 3);
        assertEquals(Arrays.asList("川味小厨", "粤式家常菜", "湘味小馆"), kitchens());
        assertTrue(host.texts().contains("166米 | 科苑路15号"));
        assertTrue(host.texts().contains("离我最近")); // the sort HomeFragment starts with
        // the banner: the three home images, pinned at the ids HomeFragment names
        assertEquals(2130903042, R.mipmap.banner_home_1);
        assertEquals(3, ((LinearLayout) host.find("dotLayout")).getChildCount());

        // find matches views by their shown text, so each filter is changed by tapping its current
        // label, then the wanted option.
        host.tap("全部");
        host.tap("2公里以内");
        host.until(() -> kitchens().size() == 2);
        assertEquals(Arrays.asList("川味小厨", "粤式家常菜"), kitchens());

        host.tap("所有");
        host.tap("堂食");
        host.until(() -> kitchens().size() == 1);
        assertEquals(Arrays.asList("川味小厨"), kitchens());

        host.tap("堂食");
        host.tap("所有");
        host.tap("2公里以内");
        host.tap("全部");
        host.tap("离我最近");
        host.tap("好评优先");
        // The count is already 3 before the reorder arrives, so the wait also checks the new first
        // kitchen.
        host.until(() -> kitchens().size() == 3 && kitchens().get(0).equals("粤式家常菜"));
        assertEquals(Arrays.asList("粤式家常菜", "川味小厨", "湘味小馆"), kitchens());

        host.tap("点击刷新");
        host.until(() -> host.texts().contains("点击刷新"));
        assertEquals(3, kitchens().size());

        ListView lv = (ListView) host.find("lv_canteen");
        // Scrolls to the last row so the footer is shown; find skips views that are not shown.
        lv.setSelection(lv.getCount() - 1);
        host.settle(50);
        // Lets an earlier toast time out, since ToastUtils shows one at a time and the new message
        // would otherwise be hidden.
        host.clearToast();
        host.tap("点击加载更多");
        host.until(() -> host.texts().contains("没有更多了"));
        assertEquals(3, kitchens().size());
    }

    @Test
    public void bannerPlaysOnlyWhileHomeIsShown() {
        host.start(MainTabHostActivity.class, null);
        host.until(() -> kitchens().size() == 3);
        android.support.v4.view.ViewPager banner = (android.support.v4.view.ViewPager) host.find("viewPager");
        host.tap("发现");
        int page = banner.getCurrentItem();
        // settle advances the app's clock along with real time, so 5 s covers one 4 s turn.
        host.settle(5000);                                      // a turn comes every 4 s
        assertEquals(page, banner.getCurrentItem());
        host.tap("首页");
        host.until(() -> banner.getCurrentItem() != page);
    }
}
