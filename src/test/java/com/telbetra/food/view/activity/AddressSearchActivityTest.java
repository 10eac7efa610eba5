package com.telbetra.food.view.activity;

import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.telbetra.food.Backend;
import com.telbetra.food.Host;
import com.telbetra.food.base.App;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Choose the place Home browses from (Home's title → AddressSearchActivity). */
@RunWith(RobolectricTestRunner.class)
public class AddressSearchActivityTest {

    /**
     * A new Host per test; its initializer clears the app's toast and its HTTP service left by an
     * earlier test.
     */
    private final Host host = new Host();
    private String sign;

    @Before
    public void setUp() throws Exception {
        Backend.start();
        sign = Backend.signIn("13800138000");
        host.start(MainActivity.class, null);
        host.until(() -> host.top() instanceof MainTabHostActivity && host.texts().contains("川味小厨"));
        host.tap("top_center");
        host.until(() -> host.top() instanceof AddressSearchActivity && host.texts().contains("高新南一道8号"));
    }

    /**
     * Reads top_center on whichever screen is on top, which is Home's title once the tab host is
     * back.
     */
    private String title() {
        return ((TextView) host.find("top_center")).getText().toString();
    }

    @Test
    public void keywordSearchSetsHomeTitleAndReloadsKitchens() {
        host.type("et_search", "深圳大学");
        host.until(() -> host.texts().contains("南海大道3688号"));
        host.tap("南海大道3688号");
        host.until(() -> host.top() instanceof MainTabHostActivity && "深圳大学".equals(title()));
        assertEquals("广东省 深圳市 南山区", App.getAddress().getAuto_address());
        // nearest first from 深圳大学: 粤式家常菜 (南海大道2000号) before 川味小厨
        host.until(() -> "粤式家常菜".contentEquals(((TextView) host.find("tv_name")).getText()));
    }

    @Test
    public void firstSavedRowIsTheFirstAddress() throws Exception {
        // Goes back to Home first, so that reopening the search screen fetches the address posted
        // next.
        host.back();
        Backend.call("{\"OPT\":\"11\",\"userSign\":\"" + sign + "\",\"name\":\"小明\",\"mobile\":\"13800138000\","
                + "\"autoAddress\":\"广东省 深圳市 福田区\",\"detailAddress\":\"华强北路1号\",\"latitude\":\"22.547\",\"longitude\":\"114.085\"}");
        host.tap("top_center");
        host.until(() -> host.top() instanceof AddressSearchActivity && host.texts().contains("华强北路1号"));
        // Picks the seeded address rather than the one just added; its latitude 22.541 is checked
        // to within 1e-9.
        host.tap("高新南一道8号");
        host.until(() -> host.top() instanceof MainTabHostActivity && "高新南一道8号".equals(title()));
        assertEquals(22.541, App.getAddress().getLatitude(), 1e-9);
    }

    @Test
    public void currentPlaceAndMapListNearbyPlaces() throws Exception {
        host.tap("定位到当前位置");
        host.until(() -> host.texts().contains("高新园地铁站"));
        // Once located, the list shows nearby places instead of the saved address.
        assertTrue(!host.texts().contains("高新南一道8号"));

        host.tap("tv_switch_map");
        MapView map = (MapView) host.find("baidu_mapView");
        host.until(() -> host.find("baidu_map_listview").isShown() && host.texts().contains("深南大道与科苑路交叉口"));
        BaiduMap baiduMap = map.getMap();
        assertEquals(22.5431, baiduMap.getMapStatus().target.latitude, 1e-9);
        // BaiduMap keeps its markers in a private field, read here to check that exactly one
        // marker is placed.
        Field markers = BaiduMap.class.getDeclaredField("markers");
        markers.setAccessible(true);
        assertEquals(1, ((List<?>) markers.get(baiduMap)).size());

        host.tap("深南大道与科苑路交叉口");
        host.until(() -> host.top() instanceof MainTabHostActivity && "高新园地铁站".equals(title()));
        assertEquals("广东省 深圳市 南山区", App.getAddress().getAuto_address());
    }
}
