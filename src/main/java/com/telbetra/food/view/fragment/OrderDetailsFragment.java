/*
 * Fills an order detail page from the Order and OrderDetail held by the hosting
 * OrderContentActivity. onCreateView binds the views, init pulls both objects from the activity,
 * and initView writes texts and sets up the goods list adapter. The host must be an
 * OrderContentActivity whose order data is already loaded when the view is created. Tapping the
 * canteen row opens CanteenDetailsActivity for the order's cook id.
 */
package com.telbetra.food.view.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telbetra.food.R;
import com.telbetra.food.base.BaseFragment;
import com.telbetra.food.bean.Order;
import com.telbetra.food.bean.OrderDetail;
import com.telbetra.food.utils.TimeUtils;
import com.telbetra.food.utils.Utils;
import com.telbetra.food.view.activity.CanteenDetailsActivity;
import com.telbetra.food.view.activity.OrderContentActivity;
import com.telbetra.food.view.adapter.GoodsBuyAdapter;

/**
 * 订单详情
 */
public class OrderDetailsFragment extends BaseFragment {

    @Bind(R.id.tv_canteen_name)
    TextView tvCanteenName;
    @Bind(R.id.tv_time)
    TextView tvTime;
    @Bind(R.id.lv_goods_buy)
    ListView lvGoodsBuy;
    @Bind(R.id.tv_send_price)
    TextView tvSendPrice;
    @Bind(R.id.tv_total_price)
    TextView tvTotalPrice;
    @Bind(R.id.tv_address)
    TextView tvAddress;
    @Bind(R.id.tv_contact)
    TextView tvContact;
    @Bind(R.id.tv_phone)
    TextView tvPhone;
    @Bind(R.id.tv_order_code)
    TextView tvOrderCode;
    private OrderContentActivity orderContentActivity;
    private Order orderItem;
    private OrderDetail orderDetail;
    private GoodsBuyAdapter goodsBuyAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_order_details, null);
        ButterKnife.bind(this, view);
        init();
        return view;
    }

    /**
     * 初始化数据
     */
    private void init() {
        // The cast throws ClassCastException if the fragment is attached to any other activity.
        // Both getters must return non-null objects, because initView dereferences them right
        // away.
        orderContentActivity = (OrderContentActivity) mActivity;
        orderItem = orderContentActivity.getOrderItem();
        orderDetail = orderContentActivity.getOrderDetail();
        initView();
    }

    /**
     * 初始化界面
     */
    private void initView() {
        tvCanteenName.setText(orderItem.getKitchen_name());
        // The eat time is converted to milliseconds before TimeUtils formats it into the localized
        // template.
        tvTime.setText(String.format(getString(R.string.orders_content_time), TimeUtils.formatDate(orderDetail.getEat_time().getTime())));
        // Fees are appended as they come from the getters, with no rounding or fixed decimals,
        // behind the yuan sign.
        tvSendPrice.setText("￥" + orderDetail.getSend_fee());
        tvTotalPrice.setText("￥" + orderDetail.getReal_price());
        tvOrderCode.setText(String.format(getString(R.string.orders_content_code), orderDetail.getPay_no()));
        // The distance is multiplied by 1,000,000 and passed through formatFloatNumber; the int
        // cast then drops any fraction. For example, 0.25 becomes 250000.0 before formatting and
        // shows as 250000.
        tvAddress.setText(orderDetail.getUser_auto_address() + "  " + orderDetail.getUser_detail_address() + "\n(相距" + (int) Utils.formatFloatNumber(orderDetail.getDistance() * 1000.0 * 1000.0) + "米)");
        tvContact.setText(String.format(getString(R.string.orders_content_contact), orderDetail.getUser_name()));
        tvPhone.setText(orderDetail.getUser_tel());

        // A new adapter is made each time the view is created, so the list always reflects the
        // current OrderDetail.
        goodsBuyAdapter = new GoodsBuyAdapter(getActivity());
        goodsBuyAdapter.setData(orderDetail.getDetails());
        lvGoodsBuy.setAdapter(goodsBuyAdapter);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @OnClick(R.id.llyt_canteen_name)
    public void onClick() {
        Intent i = new Intent(getActivity(), CanteenDetailsActivity.class);
        // The cook id is sent as a String extra, so the receiver has to read "cookId" as a string.
        i.putExtra("cookId", String.valueOf(orderDetail.getCook_id()));
        launchActivity(i);
    }
}
