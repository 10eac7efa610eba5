/*
 * Shows one order on a two-page screen (state and details) and offers one action on it, chosen by
 * the order's status. The order arrives as the "orderItem" extra. init stores it, sets the title
 * to its kitchen name and calls loadData, whose reply fills orderDetail and lets initView label
 * the action button and build the pager. A click on the button dispatches on the same status: open
 * payment, confirm a refund in a dialog, hurry the order, confirm receipt, or open the comment
 * screen. Successful refund and receipt requests reload the detail and clear the order's eat time,
 * which makes leaving the screen open the main tab host instead of just finishing.
 */
package com.telbetra.food.view.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.telbetra.food.R;
import com.telbetra.food.base.BaseActivity;
import com.telbetra.food.base.BaseDialog;
import com.telbetra.food.bean.KitchenDetail;
import com.telbetra.food.bean.Order;
import com.telbetra.food.bean.OrderDetail;
import com.telbetra.food.bean.result.AppUserResult;
import com.telbetra.food.bean.result.OrderDetailResult;
import com.telbetra.food.service.AppUserService;
import com.telbetra.food.service.HttpService;
import com.telbetra.food.service.common.HttpRespListener;
import com.telbetra.food.utils.MsgUtils;
import com.telbetra.food.utils.ToastUtils;
import com.telbetra.food.view.adapter.ViewPageAdapter;
import com.telbetra.food.view.fragment.OrderDetailsFragment;
import com.telbetra.food.view.fragment.OrderStateFragment;
import com.telbetra.food.view.widgets.PagerSlidingTabStrip;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderContentActivity extends BaseActivity {

    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.vp_order_content)
    ViewPager vpOrderContent;
    @Bind(R.id.tabs)
    PagerSlidingTabStrip tabs;
    @Bind(R.id.btn_go_comment)
    Button btnGoComment;

    private ViewPageAdapter adapter;
    /**
     * Refilled by initView on every successful load, always with two pages that match the two
     * entries of titles.
     */
    private List<Fragment> fragments = new ArrayList<Fragment>();
    private String[] titles = new String[2];

    /**
     * Null until the first detail reply with status 1 arrives, and onClick ignores the action
     * button until then.
     */
    private OrderDetail orderDetail;
    /**
     * Taken from the launching intent. Its eat time decides whether leaving the screen finishes it
     * or opens the main tab host.
     */
    private Order orderItem;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The content view is set and bound before super.onCreate, so the bound fields are already
        // filled for any code the base class runs from onCreate.
        setContentView(R.layout.activity_order_content);
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void init() {
        // Without an "orderItem" extra nothing is loaded, the title keeps its layout text and
        // orderItem stays null.
        if (getIntent().getSerializableExtra("orderItem") != null) {
            orderItem = (Order) getIntent().getSerializableExtra("orderItem");
            loadData();
            tvTitle.setText(orderItem.getKitchen_name());
        }
    }

    /**
     * Requests the order's detail with the stored user sign and the order id as a decimal string.
     * A reply status of 1 stores the detail and rebuilds the view. Any other status leaves the
     * screen unchanged, and failures go to the listener's default handling.
     */
    private void loadData() {
        Map<String, String> params = new HashMap<>();
        params.put("OPT", "34");
        params.put("userSign", AppUserService.get().getUserSign(mActivity));
        params.put("orderId", String.valueOf(orderItem.getId()));
        HttpService.get(mActivity, true).post2Result(params, new HttpRespListener<OrderDetailResult>() {
            @Override
            public void onSuccess(int statuCode, OrderDetailResult result) {
                if (statuCode == 1) {
                    orderDetail = result.getAppOrder();
                    initView();
                }
            }

            @Override
            public void onFail(int errorCode, Exception e, String content) {
                super.onFail(errorCode, e, content);
            }
        }, OrderDetailResult.class);
    }

    private void initView() {
        // Statuses 1 to 5 each give the button the label of the action onClick performs for that
        // same status. Any other value hides the button.
        switch (orderDetail.getStatus()) {
            case 1:
                btnGoComment.setText("付款");
                break;
            case 2:
                btnGoComment.setText("退款");
                break;
            case 3:
                btnGoComment.setText("催单");
                break;
            case 4:
                btnGoComment.setText("确认收货");
                break;
            case 5:
                btnGoComment.setText("去评论");
                break;
            default:
                btnGoComment.setVisibility(View.GONE);
                break;
        }
        // Clearing first matters because loadData runs again after a refund or receipt
        // confirmation. Without it, the list would grow by two pages per reload while titles stays
        // at two.
        fragments.clear();
        fragments.add(new OrderStateFragment());
        fragments.add(new OrderDetailsFragment());
        titles[0] = getString(R.string.orders_content_state);
        titles[1] = getString(R.string.orders_content_details);
        // A fresh adapter is set on each load, so the pages are recreated for the new detail. The
        // tab strip is pointed at the pager only after that adapter is in place.
        adapter = new ViewPageAdapter(getSupportFragmentManager(), fragments, titles);
        vpOrderContent.setAdapter(adapter);
        tabs.setViewPager(vpOrderContent);
    }

    public Order getOrderItem() {
        return orderItem;
    }

    /**
     * Returns null until the first successful load.
     */
    public OrderDetail getOrderDetail() {
        return orderDetail;
    }

    /**
     * The annotation names the same three ids that the view binder wires, all to this method.
     */
    @OnClick({R.id.iv_left, R.id.iv_right, R.id.btn_go_comment})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_go_comment:
                // Before the detail has landed there is no status to act on.
                if (orderDetail == null) break;
                // Dispatches on the status stored by loadData, so the action matches the label
                // that initView gave the button from the same detail.
                switch (orderDetail.getStatus()) {
                    case 1:
                        //去付款
                        Intent intent = new Intent(mActivity, PayMethodActivity.class);
                        Bundle bundle = new Bundle();
                        // The order's kitchen is sent under "kitchenDetail", together with the
                        // price and order id as strings.
                        KitchenDetail kitchenDetail = new KitchenDetail();
                        kitchenDetail.setKitchen_name(orderItem.getKitchen_name());
                        kitchenDetail.setContact_mobile(orderItem.getContact_mobile());
                        kitchenDetail.setUser_photo(orderItem.getCook_photo());
                        bundle.putSerializable("kitchenDetail", kitchenDetail);
                        bundle.putString("totalPrice", String.valueOf(orderItem.getReal_price()));
                        bundle.putString("orderId", String.valueOf(orderItem.getId()));
                        intent.putExtras(bundle);
                        launchActivity(intent);
                        break;
                    case 2:
                        //退款
                        showRefundDialog();
                        break;
                    case 3:
                        //催单
                        rushOrder();
                        break;
                    case 4:
                        //确认收货
                        submitOrder();
                        break;
                    case 5:
                        //去评论
                        Intent intent1 = new Intent(mActivity, SubmitCommentActivity.class);
                        Bundle bundle1 = new Bundle();
                        bundle1.putSerializable("orderItem", orderItem);
                        bundle1.putSerializable("orderDetail", orderDetail);
                        intent1.putExtras(bundle1);
                        launchActivity(intent1);
                        break;
                }
                break;
            case R.id.iv_left:
                // A cleared eat time (set after a successful refund or receipt confirmation) sends
                // the user to the main tab host with the "intentForm" extra "order".
                // FLAG_ACTIVITY_CLEAR_TOP removes the activities above an existing instance of it.
                // Otherwise the screen just finishes.
                if (orderItem.getEat_time() == null) {
                    Intent intent = new Intent(mActivity, MainTabHostActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.putExtra("intentForm", "order");
                    launchActivity(intent);
                } else
                    finish();
                break;
            case R.id.iv_right:
                // Opens the dialer prefilled with the order's contact number. ACTION_DIAL only
                // shows the number and does not place the call itself.
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"
                        + orderItem.getContact_mobile()));
                startActivity(intent);
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Makes the same choice as the back icon in onClick, so the system back key and the icon
        // leave the screen the same way.
        if (orderItem.getEat_time() == null) {
            Intent intent = new Intent(mActivity, MainTabHostActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("intentForm", "order");
            launchActivity(intent);
        } else
            finish();
    }

    private void showRefundDialog() {
        final BaseDialog dialog = new BaseDialog(mActivity, R.style.Style_my_dialog, 0.8);
        View view = LayoutInflater.from(mActivity).inflate(R.layout.dialog_refund, null);
        dialog.setContentView(view);
        SimpleDraweeView ivCanteenHead = (SimpleDraweeView) view.findViewById(R.id.iv_canteen_head);
        TextView tvCanteenName = (TextView) view.findViewById(R.id.tv_canteen_name);
        TextView tvRefund = (TextView) view.findViewById(R.id.tv_refund);
        ImageView ivClose = (ImageView) view.findViewById(R.id.iv_close);

        // The order's photo path is appended to the library's base image URL: for "a.jpg", the
        // image loads from BASE_IMG_URL followed by "a.jpg".
        ivCanteenHead.setImageURI(Uri.parse(com.rennetra.library.config.Urls.BASE_IMG_URL + orderItem.getCook_photo()));
        tvCanteenName.setText(orderItem.getKitchen_name());

        tvRefund.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the dialog's refund text sends the request, and it dismisses the dialog
                // afterwards. The close icon just dismisses it.
                applyRefund();
                dialog.dismiss();
            }
        });

        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Sends the refund request. Status 1 refreshes the saved user, reloads the detail so the
     * button and pages follow the new status, and clears the eat time for back navigation. Any
     * other status shows the reply's "msg" field, which optString turns into an empty string when
     * the field is absent. A reply that isn't JSON is only logged.
     */
    private void applyRefund() {
        Map<String, String> params = new HashMap<>();
        params.put("OPT", "46");
        params.put("userSign", AppUserService.get().getUserSign(mActivity));
        params.put("orderId", String.valueOf(orderItem.getId()));
        HttpService.get(mActivity, true).postString(params, new HttpRespListener<String>() {
            @Override
            public void onSuccess(int statuCode, String result) {
                if (statuCode == 1) {
                    getUserData();
                    toastMsg("退款申请成功");
                    loadData();
                    orderItem.setEat_time(null);
                } else {
                    try {
                        String msg = new JSONObject(result).optString("msg");
                        ToastUtils.show(mActivity, msg);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFail(int errorCode, Exception e, String content) {
                super.onFail(errorCode, e, content);
            }
        });
    }

    /**
     * Hurries the order. It changes no local state, so status 1 only shows a toast and the screen
     * is not reloaded.
     */
    private void rushOrder() {
        Map<String, String> params = new HashMap<>();
        params.put("OPT", "47");
        params.put("userSign", AppUserService.get().getUserSign(mActivity));
        params.put("orderId", String.valueOf(orderItem.getId()));
        HttpService.get(mActivity, true).postString(params, new HttpRespListener<String>() {
            @Override
            public void onSuccess(int statuCode, String result) {
                if (statuCode == 1) {
                    ToastUtils.show(mActivity, "催单成功");
                } else {
                    try {
                        String msg = new JSONObject(result).optString("msg");
                        ToastUtils.show(mActivity, msg);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFail(int errorCode, Exception e, String content) {
                super.onFail(errorCode, e, content);
            }
        });
    }

    /**
     * Confirms receipt. On status 1 it sets the wait-for-comment flag in MsgUtils and posts the
     * string "redDot" to the default EventBus for String subscribers. It then reloads the detail
     * and clears the eat time, as applyRefund does.
     */
    private void submitOrder() {
        Map<String, String> params = new HashMap<>();
        params.put("OPT", "48");
        params.put("userSign", AppUserService.get().getUserSign(mActivity));
        params.put("orderId", String.valueOf(orderItem.getId()));
        HttpService.get(mActivity, true).postString(params, new HttpRespListener<String>() {
            @Override
            public void onSuccess(int statuCode, String result) {
                if (statuCode == 1) {
                    MsgUtils.setKeyOrderWaitComment(true);
                    EventBus.getDefault().post("redDot");
                    toastMsg("已确认");
                    loadData();
                    orderItem.setEat_time(null);
                } else {
                    try {
                        String msg = new JSONObject(result).optString("msg");
                        ToastUtils.show(mActivity, msg);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFail(int errorCode, Exception e, String content) {
                super.onFail(errorCode, e, content);
            }
        });
    }

    /**
     * Refetches the current user and, on status 1, replaces the user saved by AppUserService; here
     * it runs only after a successful refund. Failures are dropped, because onFail is empty and
     * skips the default handling that the other requests use.
     */
    private void getUserData() {
        Map<String, String> params = new HashMap<>();
        params.put("OPT", "45");
        params.put("userSign", AppUserService.get().getUserSign(mActivity));
        HttpService.get(mActivity, false).post2Result(params, new HttpRespListener<AppUserResult>() {
            @Override
            public void onSuccess(int statuCode, AppUserResult result) {
                if (statuCode == 1)
                    AppUserService.get().saveAppUser(result.getAppUser());
            }

            @Override
            public void onFail(int errorCode, Exception e, String content) {
            }
        }, AppUserResult.class);
    }
}
