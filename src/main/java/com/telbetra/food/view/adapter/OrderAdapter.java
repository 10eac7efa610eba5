/*
 * Renders order rows and runs the action that fits each order's status. convert fills each row's
 * photo, kitchen name, price, eating method and time, then uses the status to set the state label
 * and the single action button tv_go_price. That button pays, asks for a refund, rushes, confirms
 * receipt or opens commenting, and it is hidden for statuses 6 to 10. The refund, rush and confirm
 * actions each post the user's sign and the order id. On status 1 the refund sets the order to
 * status 8 and reloads the stored user, and the confirm removes the order and posts a red-dot
 * event. Any other status shows the server's "msg" as a toast.
 */
package com.telbetra.food.view.adapter;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.telbetra.food.R;
import com.telbetra.food.base.BaseDialog;
import com.telbetra.food.bean.KitchenDetail;
import com.telbetra.food.bean.Order;
import com.telbetra.food.bean.result.AppUserResult;
import com.telbetra.food.service.AppUserService;
import com.telbetra.food.service.HttpService;
import com.telbetra.food.service.common.HttpRespListener;
import com.telbetra.food.utils.IntentUtils;
import com.telbetra.food.utils.MsgUtils;
import com.telbetra.food.utils.TimeUtils;
import com.telbetra.food.utils.ToastUtils;
import com.telbetra.food.view.activity.OrderContentActivity;
import com.telbetra.food.view.activity.PayMethodActivity;
import com.telbetra.food.view.activity.SubmitCommentActivity;
import com.rennetra.library.base.CommonAdapter;
import com.rennetra.library.base.ViewHolder;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderAdapter extends CommonAdapter<Order> {

    public OrderAdapter(Activity activity) {
        super(activity);
    }

    @Override
    public void setItemLayoutId() {
        this.setItemLayoutId(R.layout.item_order);
    }

    @Override
    public void convert(final ViewHolder holder, final Order item, final int position) {
        // The URL is BASE_IMG_URL with cook_photo appended directly, so cook_photo must be a path
        // relative to that base.
        holder.setFrescoImageByUrl(R.id.iv_head, com.rennetra.library.config.Urls.BASE_IMG_URL + item.getCook_photo());
        holder.setText(R.id.tv_name, item.getKitchen_name());
        // real_price is shown as it is, after a yuan sign, with no rounding or formatting.
        holder.setText(R.id.tv_price, "￥" + item.getReal_price());

        // Eat types 1, 2 and 3 map to delivery, self-pickup and dine-in labels; any other value
        // leaves an empty label, which is still formatted into the time text.
        String eat_type = "";
        switch (item.getEat_type()) {
            case 1:
                eat_type = "配送";
                break;
            case 2:
                eat_type = "自取";
                break;
            case 3:
                eat_type = "堂食";
                break;
        }

        // orders_send_time receives the eat-type label and the eat time in month-day, 24-hour
        // form, for example 03月05日 18:30:00 for 6:30 pm on March 5.
        holder.setTextFormat(mActivity, R.id.tv_send_time, R.string.orders_send_time, eat_type, TimeUtils.formatDate(item.getEat_time().getTime(), "MM月dd日 HH:mm:ss"));

        // Each case sets the state text and either shows the button with a fresh listener or hides
        // it and clears the listener. Rows are reused, so a row would otherwise keep the previous
        // order's action. A status outside 1 to 10 changes neither view.
        switch (item.getStatus()) {
            case 1:
                //未付款
                holder.setText(R.id.tv_state, "未付款");
                holder.setViewVisibility(R.id.tv_go_price, true);
                holder.setText(R.id.tv_go_price, "付款");
                holder.setOnClickListener(R.id.tv_go_price, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The payment screen receives a KitchenDetail built from order fields,
                        // with the cook photo stored as user_photo, plus the real price and the
                        // order id as strings.
                        Intent intent = new Intent(mActivity, PayMethodActivity.class);
                        Bundle bundle = new Bundle();
                        KitchenDetail kitchenDetail = new KitchenDetail();
                        kitchenDetail.setKitchen_name(item.getKitchen_name());
                        kitchenDetail.setContact_mobile(item.getContact_mobile());
                        kitchenDetail.setUser_photo(item.getCook_photo());
                        kitchenDetail.setKitchen_name(item.getKitchen_name());
                        kitchenDetail.setKitchen_name(item.getKitchen_name());
                        bundle.putSerializable("kitchenDetail", kitchenDetail);
                        bundle.putString("totalPrice", String.valueOf(item.getReal_price()));
                        bundle.putString("orderId", String.valueOf(item.getId()));
                        intent.putExtras(bundle);
                        IntentUtils.startActivity(mActivity, intent);
                    }
                });
                break;
            case 2:
                //未接单
                holder.setText(R.id.tv_state, "已付款");
                holder.setViewVisibility(R.id.tv_go_price, true);
                holder.setText(R.id.tv_go_price, "申请退款");
                holder.setOnClickListener(R.id.tv_go_price, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // position is captured when the row is bound, and the refund dialog and
                        // request both read the order at that index.
                        showRefundDialog(position);
                    }
                });
                break;
            case 3:
                //未做好
                holder.setText(R.id.tv_state, "已确认");
                holder.setViewVisibility(R.id.tv_go_price, true);
                holder.setText(R.id.tv_go_price, "催单");
                holder.setOnClickListener(R.id.tv_go_price, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Rushing only shows a toast with the result; the order's status and the
                        // list stay unchanged.
                        rushOrder(position);
                    }

                });
                break;
            case 4:
                //已做好
                holder.setText(R.id.tv_state, "已做好");
                holder.setViewVisibility(R.id.tv_go_price, true);
                holder.setText(R.id.tv_go_price, "确认收货");
                holder.setOnClickListener(R.id.tv_go_price, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A confirmed order leaves this list entirely, as handled in submitOrder's
                        // success branch.
                        submitOrder(position);
                    }
                });

                break;
            case 5:
                holder.setText(R.id.tv_state, "待评论");
                holder.setViewVisibility(R.id.tv_go_price, true);
                holder.setText(R.id.tv_go_price, "评论");
                holder.setOnClickListener(R.id.tv_go_price, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mActivity, SubmitCommentActivity.class);
                        Bundle bundle = new Bundle();
                        // The whole Order is passed serialized under "orderItem", and
                        // "orderDetail" is put with a null value so the key is present but empty.
                        bundle.putSerializable("orderItem", item);
                        bundle.putSerializable("orderDetail", null);
                        intent.putExtras(bundle);
                        IntentUtils.startActivity(mActivity, intent);
                    }
                });
                break;
            case 6:
                //完成
                holder.setText(R.id.tv_state, "完成");
                // Statuses 6 to 10 are final here: the button is hidden and its listener removed,
                // so a reused row cannot fire an old action.
                holder.setViewVisibility(R.id.tv_go_price, false);
                holder.setOnClickListener(R.id.tv_go_price, null);
                break;
            case 7:
                //拒单
                holder.setText(R.id.tv_state, "拒单");
                holder.setViewVisibility(R.id.tv_go_price, false);
                holder.setOnClickListener(R.id.tv_go_price, null);
                break;
            case 8:
                //退款中
                holder.setText(R.id.tv_state, "退款中");
                holder.setViewVisibility(R.id.tv_go_price, false);
                holder.setOnClickListener(R.id.tv_go_price, null);
                break;
            case 9:
                //已退款
                holder.setText(R.id.tv_state, "已退款");
                holder.setViewVisibility(R.id.tv_go_price, false);
                holder.setOnClickListener(R.id.tv_go_price, null);
                break;
            case 10:
                //失效
                holder.setText(R.id.tv_state, "失效");
                holder.setViewVisibility(R.id.tv_go_price, false);
                holder.setOnClickListener(R.id.tv_go_price, null);
                break;
        }
    }

    @Override
    public void onClickConvertViewListener(View view, int position) {
        // A row tap opens OrderContentActivity with the full Order serialized under "orderItem".
        Intent intent = new Intent(mActivity, OrderContentActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("orderItem", getItem(position));
        intent.putExtras(bundle);
        IntentUtils.startActivity(mActivity, intent);
    }

    /**
     * The dialog shows the kitchen photo and name. The refund link sends the request and closes
     * the dialog at once without waiting for the reply, while the close icon only dismisses it.
     */
    private void showRefundDialog(final int position) {
        final BaseDialog dialog = new BaseDialog(mActivity, R.style.Style_my_dialog, 0.8);
        View view = LayoutInflater.from(mActivity).inflate(R.layout.dialog_refund, null);
        dialog.setContentView(view);
        SimpleDraweeView ivCanteenHead = (SimpleDraweeView) view.findViewById(R.id.iv_canteen_head);
        TextView tvCanteenName = (TextView) view.findViewById(R.id.tv_canteen_name);
        TextView tvRefund = (TextView) view.findViewById(R.id.tv_refund);
        ImageView ivClose = (ImageView) view.findViewById(R.id.iv_close);
        // The photo URL is built the same way as the row's head image, from BASE_IMG_URL plus
        // cook_photo.
        ivCanteenHead.setImageURI(Uri.parse(com.rennetra.library.config.Urls.BASE_IMG_URL + getItem(position).getCook_photo()));
        tvCanteenName.setText(getItem(position).getKitchen_name());

        //申请退款
        tvRefund.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                applyRefund(position);
                dialog.dismiss();
            }
        });
        //关闭模态框
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    private void applyRefund(final int position) {
        // The Order object is captured before the request, so the success callback updates that
        // object even if positions shift while the request is in flight.
        final Order order = getItem(position);
        Map<String, String> params = new HashMap<>();
        params.put("OPT", "46");
        params.put("userSign", AppUserService.get().getUserSign(mActivity));
        params.put("orderId", String.valueOf(getItem(position).getId()));
        HttpService.get(mActivity, true).postString(params, new HttpRespListener<String>() {
            @Override
            public void onSuccess(int statuCode, String data) {
                if (statuCode == 1) {
                    // After a successful refund request the user profile is fetched again, and the
                    // order moves to status 8, which convert shows as refund-in-progress with no
                    // button.
                    getUserData();
                    order.setStatus(8);
                    notifyDataSetChanged();
                } else {
                    // For any non-1 status, data is parsed as a JSON object and its "msg" field is
                    // toasted; optString yields an empty string when "msg" is absent, and
                    // unparsable data only prints a stack trace.
                    try {
                        String msg = new JSONObject(data).optString("msg");
                        ToastUtils.show(mActivity, msg);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFail(int errorCode, Exception e, String data) {
                // Failures fall through to HttpRespListener's own onFail handling.
                super.onFail(errorCode, e, data);
            }
        });
    }

    /**
     * 催单
     */
    private void rushOrder(final int position) {
        Map<String, String> params = new HashMap<>();
        params.put("OPT", "47");
        params.put("userSign", AppUserService.get().getUserSign(mActivity));
        params.put("orderId", String.valueOf(getItem(position).getId()));
        HttpService.get(mActivity, true).postString(params, new HttpRespListener<String>() {
            @Override
            public void onSuccess(int statuCode, String data) {
                if (statuCode == 1) {
                    ToastUtils.show(mActivity, "催单成功");
                } else {
                    try {
                        String msg = new JSONObject(data).optString("msg");
                        ToastUtils.show(mActivity, msg);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFail(int errorCode, Exception e, String data) {
                super.onFail(errorCode, e, data);
            }
        });
    }

    /**
     * 确认收货
     */
    private void submitOrder(final int position) {
        // The captured Order is later removed with List.remove(Object), which matches by equals
        // rather than by index, so the intended row is removed even if indices have changed.
        final Order order = getItem(position);
        Map<String, String> params = new HashMap<>();
        params.put("OPT", "48");
        params.put("userSign", AppUserService.get().getUserSign(mActivity));
        params.put("orderId", String.valueOf(getItem(position).getId()));
        HttpService.get(mActivity, true).postString(params, new HttpRespListener<String>() {
            @Override
            public void onSuccess(int statuCode, String data) {
                if (statuCode == 1) {
                    // Sets the wait-comment flag in MsgUtils and posts the string "redDot" on the
                    // default EventBus, so any subscribers can refresh their indicators.
                    MsgUtils.setKeyOrderWaitComment(true);
                    EventBus.getDefault().post("redDot");
                    mDatas.remove(order);
                    notifyDataSetChanged();
                } else {
                    try {
                        String msg = new JSONObject(data).optString("msg");
                        ToastUtils.show(mActivity, msg);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFail(int errorCode, Exception e, String data) {
                super.onFail(errorCode, e, data);
            }
        });
    }

    /**
     * Fetches the user, parses the reply into AppUserResult, and on status 1 stores
     * result.getAppUser() through AppUserService; failures are ignored.
     */
    private void getUserData() {
        Map<String, String> params = new HashMap<>();
        params.put("OPT", "45");
        params.put("userSign", AppUserService.get().getUserSign(mActivity));
        HttpService.get(mActivity, false).post2Result(params, new HttpRespListener<AppUserResult>() {
                    @Override
                    public void onSuccess(int statuCode, AppUserResult result) {
                        if (statuCode == 1) {
                            AppUserService.get().saveAppUser(result.getAppUser());

                        }
                    }

                    @Override
                    public void onFail(int errorCode, Exception e, String content) {

                    }
                }
                , AppUserResult.class
        );
    }
}
