/*
 * Order-confirmation screen: it shows the chosen dishes with their quantities and prices, lets the
 * user pick an eating method, address, time, note and red packet, and then posts the order. The
 * eating-method radio group drives setEatType and setSendFee, which together decide whether the
 * delivery fee is charged and which address source applies. waitPayPrice is running state shared
 * by setSendFee, onActivityResult and the red-packet launch, and a selected red packet is always
 * subtracted from it once. Tapping pay runs confirm, which validates and fills the request fields,
 * and only then createOrder, which posts them and opens the payment screen on success.
 */
package com.telbetra.food.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telbetra.food.R;
import com.telbetra.food.base.BaseActivity;
import com.telbetra.food.bean.Address;
import com.telbetra.food.bean.Goods;
import com.telbetra.food.bean.HistoryAddress;
import com.telbetra.food.bean.KitchenDetail;
import com.telbetra.food.bean.Menu;
import com.telbetra.food.bean.RedPacket;
import com.telbetra.food.bean.result.OrderDetailResult;
import com.telbetra.food.service.AppUserService;
import com.telbetra.food.service.HttpService;
import com.telbetra.food.service.common.HttpRespListener;
import com.telbetra.food.utils.PreferencesUtils;
import com.telbetra.food.utils.StringUtils;
import com.telbetra.food.utils.TimeUtils;
import com.telbetra.food.utils.ToastUtils;
import com.telbetra.food.utils.Utils;
import com.telbetra.food.view.adapter.GoodsSelectAdapter;
import com.telbetra.food.view.widgets.EditTextDialog;
import com.telbetra.food.view.widgets.NoScrollListview;
import com.telbetra.food.view.widgets.TimePickerLayout;
import com.google.gson.Gson;
import com.rennetra.library.config.Config;
import com.rennetra.library.framework.common.Json4Object;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 提交订单
 */
public class SubmitOrderActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {

    /**
     * Request code shared by the address and red-packet screens; onActivityResult tells the
     * results apart by which extra is present.
     */
    public static final int CALLBACK = 2;

    @Bind(R.id.rg_eat_method)
    RadioGroup rgEatMethod;
    @Bind(R.id.tv_address)
    TextView tvAddress;
    @Bind(R.id.tv_time)
    TextView tvTime;
    @Bind(R.id.tv_msg)
    TextView tvMsg;
    @Bind(R.id.tv_red_packet)
    TextView tvRedPacket;
    @Bind(R.id.lv_goods_select)
    NoScrollListview lvGoodsSelect;
    @Bind(R.id.tv_send_price)
    TextView tvSendPrice;
    @Bind(R.id.tv_total_price)
    TextView tvTotalPrice;
    @Bind(R.id.tv_wait_pay)
    TextView tvWaitPay;
    @Bind(R.id.tv_address_type)
    TextView tvAddressType;

    private GoodsSelectAdapter goodsSelectAdapter;
    /**
     * Parallel to goodsList by index: numList.get(i) is the quantity, as a string, of
     * goodsList.get(i).
     */
    private ArrayList<String> numList;//需要购买的食品列表对应的数量
    private ArrayList<Goods> goodsList; //购买的食品
    private KitchenDetail kitchenDetail;
    /**
     * Sum of quantity times unit price, without delivery fee or red packet.
     */
    private float totalPrice = 0.00f;//商品总价
    /**
     * totalPrice, plus the send fee while isSend is true, minus the selected red packet's money.
     */
    private float waitPayPrice = 0.00f;//待支付总价
    private Address address = new Address();//选择的地址
    private String redBagId = "";
    //历史地址
    private HistoryAddress historyAddress;

    //提交订单的字段
    private String eatType,orderId;//就餐类型
    private String eatTime;//就餐时间
    private List<Menu> menus = new ArrayList<>();
    private String menuData;
    private String remark;//备注
    private String userAddress;//地址
    private String cookId;
    private List<Address> addresses = new ArrayList<>();
    /**
     * Starts true because initView builds waitPayPrice with the send fee already included.
     */
    private boolean isSend = true;
    private RedPacket redPacket;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_submit_order);
        // Views are bound before super.onCreate, so anything the base class runs during onCreate
        // sees the fields already set.
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void init() {
        // Without the goodsList extra nothing is initialised, the radio group gets no listener and
        // the screen stays inert.
        if (getIntent().getSerializableExtra("goodsList") != null) {
            goodsList = (ArrayList<Goods>) getIntent().getSerializableExtra("goodsList");
            numList = getIntent().getStringArrayListExtra("numList");
            kitchenDetail = (KitchenDetail) getIntent().getSerializableExtra("kitchenDetail");

            //1:外卖,2:堂食,3:打包,可组合
            String[] eatTypes = kitchenDetail.getEat_type().split(",");
            for (int i = 0; i < eatTypes.length; i ++) {
                // Eat types 1 to 3 map to radio children 0 to 2; for example "1,3" enables the
                // delivery and takeaway buttons. A non-numeric entry makes parseInt throw.
                int type = Integer.parseInt(eatTypes[i]) - 1;
                rgEatMethod.getChildAt(type).setEnabled(true);
            }
            initView();
            initListView();
            initListener();
        }
    }

    private void initListView() {
        goodsSelectAdapter = new GoodsSelectAdapter(this, numList);
        goodsSelectAdapter.setData(goodsList);
        lvGoodsSelect.setAdapter(goodsSelectAdapter);
    }

    private void initView() {
        for (int i = 0; i < goodsList.size(); i++) {
            // Example: quantities "2" and "1" at 12.5 and 8 give 2 × 12.5 + 1 × 8 = 33.0; with a
            // send fee of 5, waitPayPrice becomes 38.0.
            totalPrice += Integer.parseInt(numList.get(i)) * goodsList.get(i).getPrice();
        }
        waitPayPrice = totalPrice + kitchenDetail.getSend_fee();
        tvSendPrice.setText("￥" + StringUtils.get2decimal(kitchenDetail.getSend_fee()));
        tvTotalPrice.setText("￥" + StringUtils.get2decimal(totalPrice));
        tvWaitPay.setText(String.format(getString(R.string.submit_order_wait_pay), StringUtils.get2decimal(waitPayPrice)));
    }

    //设置就餐配送费
    private void setSendFee(int type) {
        // 切换就餐方式会清除已选红包，先把红包金额加回待支付总价
        if (redPacket != null) {
            // Restores the red packet's discount before it is dropped, so the later fee adjustment
            // starts from the undiscounted amount.
            waitPayPrice += redPacket.getMoney();
            tvWaitPay.setText("￥" + StringUtils.get2decimal(waitPayPrice));
        }
        redPacket = null;
        redBagId = "";
        tvRedPacket.setText("");
        if (type == 0) {
            tvSendPrice.setText("￥" + StringUtils.get2decimal(kitchenDetail.getSend_fee()));
            // isSend guards against adding the fee twice when delivery is reselected. Example:
            // total 33, fee 5, waitPay 38; choosing dine-in sets waitPay to 33 and isSend false;
            // choosing delivery again sets it back to 38.
            if (!isSend) {
                waitPayPrice = totalPrice + kitchenDetail.getSend_fee();
                tvWaitPay.setText("￥" + StringUtils.get2decimal(waitPayPrice));
                isSend = true;
            }
        } else if (type == 1) {
            tvSendPrice.setText("￥0.00");
            // Type 1 covers both dine-in and takeaway, so switching between those two leaves
            // waitPayPrice unchanged.
            if (isSend) {
                waitPayPrice = totalPrice;
                tvWaitPay.setText("￥" + StringUtils.get2decimal(waitPayPrice));
                isSend = false;
            }
        }
    }

    private void initListener() {
        rgEatMethod.setOnCheckedChangeListener(this);
    }


    @OnClick({R.id.llyt_address, R.id.llyt_time, R.id.llyt_msg, R.id.llyt_red_packet, R.id.tv_go_pay})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.llyt_address:
                // Without an eating method the screen cannot tell whether a delivery address or
                // the kitchen address applies.
                if (eatType == null) {
                    toastMsg("请先选择就餐方式");
                    return;
                }
                // Only delivery opens a screen for result; for other types the address screen is
                // started without a request code, so nothing it picks comes back through
                // onActivityResult.
                if ("1".equals(eatType)) {
                    Intent intent = new Intent(this, ManageAddressActivity.class);
                    intent.putExtra("intentForm", "SubmitOrderActivity");
                    intent.putExtra("latitude", kitchenDetail.getLatitude());
                    intent.putExtra("longitude", kitchenDetail.getLongitude());
                    launchActivityForResult(intent, CALLBACK);
                } else {
                    Intent intent = new Intent(this, AddressSearchActivity.class);
                    intent.putExtra("intentFrom", "SubmitOrderActivity");
                    intent.putExtra("latitude", kitchenDetail.getLatitude());
                    intent.putExtra("longitude", kitchenDetail.getLongitude());
                    launchActivity(intent);
                }
                break;
            case R.id.llyt_time:
                int eatDay = 0;
                // Today or tomorrow is read from the CanteenDetailsActivity instance's radio
                // buttons, so that screen must still exist when this one is used.
                if (CanteenDetailsActivity.getInstance().rbtnToday.isChecked()) {
                    eatDay = 0;
                } else if (CanteenDetailsActivity.getInstance().rbtnTomorrow.isChecked()) {
                    eatDay = 1;
                }
                Calendar calendar = Calendar.getInstance();
                int closeHour = Integer.parseInt(kitchenDetail.getClose_time().split(":")[0]);
                // Only today's orders are blocked, when closing is within the next clock hour.
                // Example: close "21:00" gives 21; at 20:xx, 21 <= 21 blocks the order, while at
                // 19:xx the picker opens.
                if (eatDay == 0 && closeHour <= calendar.getTime().getHours() + 1) {
                    ToastUtils.show(this, "抱歉，现已超出点餐时间");
                    return;
                }
                // The picker receives tvTime and the opening hours; confirm later reads the chosen
                // time back from tvTime's text.
                TimePickerLayout timePickerLayout = new TimePickerLayout(this, eatDay, kitchenDetail.getOpen_time(), kitchenDetail.getClose_time(), tvTime);
                timePickerLayout.show();
                break;
            case R.id.llyt_msg:
                EditTextDialog editTextDialog = new EditTextDialog(this, getString(R.string.submit_order_msg), 60);
                editTextDialog.setInputDialog(tvMsg, InputType.TYPE_CLASS_TEXT);
                break;
            case R.id.llyt_red_packet:
                if (eatType == null) {
                    toastMsg("请先选择就餐方式");
                } else {
                    Intent intent = new Intent(this, RedPacketActivity.class);
                    intent.putExtra("intentForm", "SubmitOrderActivity");
                    if (redPacket != null) {
                        // Adds back the applied packet so the red-packet screen receives the full
                        // amount before any discount. Example: waitPay 35 with a 3 packet passes
                        // 38.
                        intent.putExtra("price", waitPayPrice + redPacket.getMoney());
                    } else {
                        intent.putExtra("price", waitPayPrice);
                    }
                    intent.putExtra("hasUsedNewRedBag", CanteenDetailsActivity.getInstance().hasUsedNewRedBag);
                    intent.putExtra("isNewUser", CanteenDetailsActivity.getInstance().isNewUser);
                    launchActivityForResult(intent, CALLBACK);
                }
                break;
            case R.id.tv_go_pay:
                // confirm fills cookId, menuData, remark, eatTime and the pickup address that
                // createOrder sends, so it must run first.
                if (confirm()) {
                    createOrder();
                }
                break;
        }
    }


    //提交订单, 立即支付, 弹出支付方式
    private void createOrder() {
        // Request parameters for operation "30"; everything but userSign and OPT comes from fields
        // set by confirm or by the address result.
        Map<String, String> params = new HashMap<>();
        params.put("OPT", "30");
        params.put("userSign", AppUserService.get().getUserSign(this));
        params.put("cookId", cookId);
        params.put("eatType", eatType);
        params.put("userAutoAddress", address.getAuto_address());
        params.put("userDetailAddress", address.getDetail_address());
        // For dine-in and takeaway the contact is the logged-in user; for delivery it is the
        // contact saved with the chosen address.
        if (!"1".equals(eatType)) {//不是外卖订单
            params.put("userName", AppUserService.get().getAppUser().getNick_name());
            params.put("userTel", AppUserService.get().getAppUser().getMobile());
        } else {
            params.put("userName", address.getContact_name());
            params.put("userTel", address.getContact_tel());
        }
        DecimalFormat formater = new DecimalFormat("00");
        // A random seconds field from 00 to 59 is appended to the "date time" built by confirm;
        // the "00" pattern pads single digits, so 7 becomes "07".
        params.put("eatTime", eatTime + ":" + formater.format((int)(Math.random() * 60)));
        params.put("remark", remark);
        params.put("longitude", String.valueOf(address.getLongitude()));
        params.put("latitude", String.valueOf(address.getLatitude()));
        // The redBagId parameter is sent only when a red packet is selected; setSendFee and the
        // initial value reset it to "".
        if (!"".equals(redBagId)) {
            params.put("redBagId", redBagId);
        }
        params.put("menuData", menuData);
        HttpService.get(mActivity, true).post2Result(params, new HttpRespListener<OrderDetailResult>() {
            @Override
            public void onSuccess(int statuCode, OrderDetailResult result) {
                if (statuCode == 1) {
                    if ("1".equals(eatType)) {
                        // Delivery addresses are stored locally only after the server accepts the
                        // order with status 1.
                        saveHistoryAddress(address);
                    }
                    SubmitOrderActivity.this.toastMsg("订单提交成功，请在15分钟内完成付款");
                    orderId = String.valueOf(result.getAppOrder().getId());
                    Intent intent = new Intent(mActivity, PayMethodActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("kitchenDetail", kitchenDetail);
                    // The payment screen gets the discounted waitPayPrice as a plain float string,
                    // not the two-decimal text shown on screen.
                    bundle.putString("totalPrice", String.valueOf(waitPayPrice));
                    bundle.putString("orderId", orderId);
                    intent.putExtras(bundle);
                    launchActivity(intent);
                } else {
                    SubmitOrderActivity.this.toastMsg(result.getMsg());
                }
            }

            @Override
            public void onFail(int errorCode, Exception e, String content) {
                super.onFail(errorCode, e, content);
            }
        }, OrderDetailResult.class);
    }


    //获取历史地址
    private void getHistoryAddress() {
        // The whole history is stored as one JSON string under a single preference key; when it is
        // absent an empty HistoryAddress is created, and addresses keeps its current list.
        String json = PreferencesUtils.getPreference(Config.context, "key_pre_history_address", "key_history_address", null);
        if (json != null) {
            Gson gson = new Gson();
            historyAddress = gson.fromJson(json, HistoryAddress.class);
            addresses = historyAddress.getAddresses();
        } else {
            historyAddress = new HistoryAddress();
        }

    }

    /**
     * The history holds one entry per auto_address: if an entry with the same auto_address is
     * already stored, the new one is not added.
     */
    private void saveHistoryAddress(Address address) {
        getHistoryAddress();
        for (Address address1 : addresses) {
            if (address1.getAuto_address().equals(address.getAuto_address())) {
                return;
            }
        }
        // The stored copy has area_address set to the detail address; the address object passed in
        // is changed as well.
        address.setArea_address(address.getDetail_address());
        addresses.add(address);
        historyAddress.setAddresses(addresses);
        saveHistoryAddress(Json4Object.toJson(historyAddress));
    }

    private void saveHistoryAddress(String historyAddressJson) {
        PreferencesUtils.setPreferences(Config.context, "key_pre_history_address", "key_history_address", historyAddressJson);
    }

    //确认订单所需数据
    private boolean confirm() {
        // The address check reads the on-screen text, so for dine-in or takeaway the kitchen
        // address that setEatType shows passes the check.
        userAddress = tvAddress.getText().toString();
        if (eatType == null) {
            toastMsg("请选择就餐方式");
            return false;
        }
        // For non-delivery orders the kitchen's location and the user's own contact replace any
        // earlier address before sending.
        if (!"1".equals(eatType)) {
            address.setAuto_address(kitchenDetail.getAuto_address());
            address.setDetail_address(kitchenDetail.getDetail_address());
            address.setLongitude(kitchenDetail.getLongitude());
            address.setLatitude(kitchenDetail.getLatitude());
            address.setContact_name(AppUserService.get().getAppUser().getNick_name());
            address.setContact_tel(AppUserService.get().getAppUser().getMobile());
        }
        if ("".equals(tvTime.getText().toString())) {
            eatTime = "";
        } else {

            // Tomorrow's date is used only when that radio is checked in CanteenDetailsActivity;
            // otherwise today's date is used.
            if (CanteenDetailsActivity.getInstance().rbtnTomorrow.isChecked()) {
                eatTime = TimeUtils.getCurrentDate(1) + " " + tvTime.getText().toString();
            } else {
                eatTime = TimeUtils.getCurrentDate(0) + " " + tvTime.getText().toString();
            }

        }
        // Checks run in this order and stop at the first failure: goods, address, time. Eating
        // method is checked above.
        if (goodsList.size() == 0) {
            toastMsg("请选择至少一份食品");
            return false;
        } else if ("".equals(userAddress)) {
            toastMsg("请选择收货地址");
            return false;
        } else if ("".equals(eatTime)) {
            toastMsg("请选择就餐时间");
            return false;
        } else {
            cookId = String.valueOf(kitchenDetail.getId());
            remark = tvMsg.getText().toString();
            // menus is cleared first so that repeated pay taps do not send duplicate items.
            menus.clear();
            for (int i = 0; i < goodsList.size(); i++) {
                // Items with quantity "0" are left out. Example: numList ["2","0","1"] produces
                // two Menu entries, for items 0 and 2.
                if (!"0".equals(numList.get(i))) {
                    Menu menu = new Menu();
                    menu.setMenuId(goodsList.get(i).getId());
                    menu.setMenuNum(numList.get(i));
                    menus.add(menu);
                }
            }
            menuData = Json4Object.toJson(menus);
        }
        return true;
    }

    //设置就餐方式
    private void setEatType(int type) {
        eatType = String.valueOf(type);
        switch (type) {
            case 1:
                tvAddressType.setText("收货地址");
                // Clears the address so a delivery address has to be picked again after switching
                // back from a pickup type.
                tvAddress.setText("");
                break;
            case 2:
            case 3:
                tvAddressType.setText("家厨地址");
                tvAddress.setText(Utils.subAddress(kitchenDetail.getKitchen_address(), "市"));
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // resultCode is not checked; any returned intent with an address or redBag extra is
        // applied.
        if (data != null) {
            switch (requestCode) {
                case CALLBACK:
                    if (data.getSerializableExtra("address") != null) {
                        address = (Address) data.getSerializableExtra("address");
                        tvAddress.setText(address.getDetail_address());
                    }
                    if (data.getSerializableExtra("redBag") != null) {
                        // Adds back the previous packet before subtracting the new one. Example:
                        // waitPay 35 with a 3 packet becomes 38, then a 5 packet gives 33.
                        if (redPacket != null) {
                            waitPayPrice += redPacket.getMoney();
                        }
                        redPacket = (RedPacket)data.getSerializableExtra("redBag");
                        redBagId = String.valueOf(redPacket.getId());
                        tvRedPacket.setText(String.valueOf(redPacket.getMoney()) + "元");
                        waitPayPrice -= redPacket.getMoney();
                        tvWaitPay.setText("￥" + StringUtils.get2decimal(waitPayPrice));
                    }
                    break;
            }
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int i) {
        // Reads the checked id from the group rather than the i argument; any other id leaves the
        // eating method and fees unchanged.
        switch (radioGroup.getCheckedRadioButtonId()) {
            case R.id.rbtn_send:
                // setEatType runs before setSendFee; delivery keeps the fee, dine-in and takeaway
                // drop it.
                setEatType(1);
                setSendFee(0);
                break;
            case R.id.rbtn_self:
                setEatType(2);
                setSendFee(1);
                break;
            case R.id.rbtn_go:
                setEatType(3);
                setSendFee(1);
                break;
        }
    }
}
