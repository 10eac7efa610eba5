/*
 * Drives the address screens through Host against a Backend that is started and signed in before
 * each test, and checks what is shown against the user's saved list from OPT 10. One test adds,
 * edits and deletes an address reached from the Me tab. One steps through the form's refusals in
 * order. One opens the list from SubmitOrderActivity, with kitchen and dishes loaded by OPT 37 and
 * 39, and checks how a pick reacts to its distance from the kitchen. Each step waits with
 * host.until, so assertions read the screen only once the awaited activity and text are there.
 */
package com.telbetra.food.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mapapi.map.MapView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.telbetra.food.Backend;
import com.telbetra.food.Host;
import com.telbetra.food.R;
import com.telbetra.food.bean.Goods;
import com.telbetra.food.bean.KitchenDetail;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Manage addresses (Me → 收货地址), and pick one for delivery from SubmitOrderActivity. */
@RunWith(RobolectricTestRunner.class)
public class ManageAddressActivityTest {

    /**
     * JUnit makes a new test instance for each test, so every test gets its own Host and no screen
     * state carries over.
     */
    private final Host host = new Host();
    private String sign;

    @Before
    public void setUp() throws Exception {
        Backend.start();
        // This sign is the userSign passed by saved() and by the direct Backend calls below.
        sign = Backend.signIn("13800138000");
    }

    private int saved() throws Exception {
        // Counts the addresses the server holds, so persistence is checked and not just the list
        // on screen. The user starts with one address, so the counts go 2, 2, 1 in the first test
        // and stay at 1 in the second.
        return Backend.call("{\"OPT\":\"10\",\"userSign\":\"" + sign + "\"}").getAsJsonArray("addressList").size();
    }

    private String text(String id) {
        // The view found by this id name must be a TextView, or the cast throws.
        return ((TextView) host.find(id)).getText().toString();
    }

    @Test
    public void addEditDeleteFromMe() throws Exception {
        host.start(MainActivity.class, null);
        host.until(() -> host.top() instanceof MainTabHostActivity);
        host.tap("我的");
        host.tap("tv_goods_address");
        // Waits for the existing address before adding, so the new one becomes the second row.
        host.until(() -> host.top() instanceof ManageAddressActivity && host.texts().contains("高新南一道8号"));

        // add: the place from the search, then contact, phone, detail; no label
        host.tap("btn_add_address");
        host.until(() -> host.top() instanceof AddAddressActivity);
        host.type("et_contact", "小明");
        host.type("et_phone", "13800138000");
        host.tap("tv_address");
        host.until(() -> host.top() instanceof AddressSearchActivity);
        host.type("et_search", "深圳大学");
        host.until(() -> host.texts().contains("南海大道3688号"));
        host.tap("南海大道3688号");
        // Picking a search result fills the region line and pre-fills the detail field with the
        // place's name, as the next assertion checks.
        host.until(() -> host.top() instanceof AddAddressActivity && "广东省 深圳市 南山区".equals(text("tv_address")));
        assertEquals("深圳大学", text("et_details_address"));
        host.type("et_details_address", "深圳大学3栋");
        host.tap("tv_save");
        host.until(() -> host.top() instanceof ManageAddressActivity && host.texts().contains("广东省 深圳市 南山区  深圳大学3栋"));
        assertEquals(2, saved());

        // edit the new one (saved without a label): contact and label
        host.tap(((ListView) host.find("lv_address")).getChildAt(1).findViewById(R.id.iv_edit));
        host.until(() -> host.top() instanceof AddAddressActivity && "小明".equals(text("et_contact")));
        host.type("et_contact", "小红");
        host.tap("rbtn_home");
        host.tap("tv_save");
        host.until(() -> host.top() instanceof ManageAddressActivity && host.texts().contains("小红"));
        // In the collected texts the label comes before the address, separated by a newline.
        assertTrue(host.texts().contains("家\n广东省 深圳市 南山区  深圳大学3栋"));
        // Still two addresses, so the edit replaced the entry and did not add one.
        assertEquals(2, saved());

        // delete it by long press
        host.longPress("小红");
        // Long press only opens a confirm dialog; the delete happens after 确定.
        host.tap("确定");
        host.until(() -> !host.texts().contains("小红"));
        assertEquals(1, saved());
    }

    @Test
    public void missingFieldsAreRefused() throws Exception {
        host.start(AddAddressActivity.class, null);
        // Each row holds contact, phone and the expected toast. The checks run in order: empty
        // contact, then a 7-digit phone, then no place chosen. Fixing one field exposes the next
        // check.
        String[][] steps = {{"", "", "请输入联系人"}, {"小明", "1380013", "请输入正确的手机号码"}, {"小明", "13800138000", "请选择地址"}};
        for (String[] s : steps) {
            host.type("et_contact", s[0]);
            host.type("et_phone", s[1]);
            host.tap("tv_save");
            assertTrue(s[2], host.texts().contains(s[2]));
            host.settle(1600); // the toast goes away
        }
        host.tap("tv_address");
        host.until(() -> host.top() instanceof AddressSearchActivity);
        host.type("et_search", "海岸城");
        host.until(() -> host.texts().contains("文心五路33号"));
        host.tap("文心五路33号");
        host.until(() -> host.top() instanceof AddAddressActivity && "广东省 深圳市 南山区".equals(text("tv_address")));
        // A detail made of a single space is refused like an empty one.
        host.type("et_details_address", " ");
        host.tap("tv_save");
        assertTrue(host.texts().contains("请输入详细地址"));
        // None of the refused attempts saved anything, so only the original address remains.
        assertEquals(1, saved());
    }

    @Test
    public void submitOrderPicksWithinRangeWarnsOver3kmRefusesOver5km() throws Exception {
        // OPT 11 saves an address directly. The format arguments are name, detail, latitude and
        // longitude, in that order.
        String add = "{\"OPT\":\"11\",\"userSign\":\"" + sign + "\",\"name\":\"%s\",\"mobile\":\"13800138000\",\"autoAddress\":\"广东省 深圳市\","
                + "\"detailAddress\":\"%s\",\"latitude\":\"%s\",\"longitude\":\"%s\"}";
        Backend.call(String.format(add, "海岸", "文心五路33号", "22.5172", "113.936"));
        Backend.call(String.format(add, "华强", "华强北路", "22.547", "114.085"));
        Gson gson = new Gson();
        KitchenDetail kitchen = gson.fromJson(Backend.call("{\"OPT\":\"37\",\"cookId\":\"1\"}").get("kitchenDetail"), KitchenDetail.class);
        ArrayList<Goods> goods = gson.fromJson(Backend.call("{\"OPT\":\"39\",\"cookId\":\"1\"}").get("menus"), new TypeToken<ArrayList<Goods>>() {}.getType());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SubmitOrderActivity.class);
        Bundle bundle = new Bundle();
        // SubmitOrderActivity reads goodsList, numList and kitchenDetail from the extras; one dish
        // with quantity 1 is enough.
        bundle.putSerializable("goodsList", new ArrayList<>(goods.subList(0, 1)));
        ArrayList<String> nums = new ArrayList<>();
        nums.add("1");
        bundle.putStringArrayList("numList", nums);
        bundle.putSerializable("kitchenDetail", kitchen);
        intent.putExtras(bundle);
        host.start(SubmitOrderActivity.class, intent);

        // With delivery chosen, the address line opens ManageAddressActivity for picking.
        host.tap("rbtn_send");
        host.tap("llyt_address");
        host.until(() -> host.top() instanceof ManageAddressActivity && host.texts().contains("华强"));
        host.tap("华强"); // 13.8 km
        assertTrue(host.texts().contains("超出配送范围，不能下单哦"));
        // Over the limit the dialog hides its confirm button, so the address cannot be taken.
        assertFalse(host.find("btn_false").getRootView().findViewById(R.id.btn_true).isShown());
        host.tap("btn_false");
        host.tap("海岸"); // 3.4 km
        assertTrue(host.texts().contains("超过3公里，商家可能会拒单哦"));
        // Confirming the warning accepts the address and returns to SubmitOrderActivity showing
        // its detail line.
        host.tap("btn_true");
        host.until(() -> host.top() instanceof SubmitOrderActivity && "文心五路33号".equals(text("tv_address")));

        host.tap("llyt_address");
        host.until(() -> host.top() instanceof ManageAddressActivity && host.texts().contains("小明"));
        host.tap("小明"); // 高新南一道8号, 0.4 km: no question asked
        host.until(() -> host.top() instanceof SubmitOrderActivity && "高新南一道8号".equals(text("tv_address")));

        // pickup: the address line shows the kitchen's place on the map, no list to pick from
        host.tap("rbtn_self");
        host.tap("llyt_address");
        host.until(() -> host.top() instanceof AddressSearchActivity);
        assertEquals(22.544, ((MapView) host.find("baidu_mapView")).getMap().getMapStatus().target.latitude, 1e-9);
        assertFalse(host.top().findViewById(R.id.baidu_map_listview).isShown());
    }
}
