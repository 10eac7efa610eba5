/*
 * Lists red packets and, when RedPacketActivity was opened with a non-null intentFrom, lets a tap
 * select one. The tap checks the new-user rules, the packet's status and its minimum order amount
 * against the activity's price. A packet that passes is returned to the caller with result code 2,
 * and the activity finishes. The activity's intentFrom, price, hasUsedNewRedBag and isNewUser
 * fields are read directly at tap time, so the activity must set them before any tap.
 */
package com.telbetra.food.view.adapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.telbetra.food.R;
import com.telbetra.food.bean.RedPacket;
import com.telbetra.food.utils.TimeUtils;
import com.telbetra.food.utils.ToastUtils;
import com.telbetra.food.view.activity.RedPacketActivity;
import com.rennetra.library.base.CommonAdapter;
import com.rennetra.library.base.ViewHolder;

public class RedPacketAdapter extends CommonAdapter<RedPacket> {
    private RedPacketActivity redPacketActivity;

    public RedPacketAdapter(Activity activity) {
        super(activity);
        // The cast means this adapter may only be built with a RedPacketActivity; any other
        // Activity throws ClassCastException here.
        redPacketActivity = (RedPacketActivity) mActivity;
    }

    @Override
    public void setItemLayoutId() {
        this.setItemLayoutId(R.layout.item_red_packet);
    }

    @Override
    public void convert(ViewHolder holder, RedPacket item, int position) {
        holder.setText(R.id.tv_money, "￥" + item.getMoney());
        // red_packet_limit is filled with condition_money, the minimum order amount that the
        // selection checks against price.
        holder.setTextFormat(mActivity, R.id.tv_limit, R.string.red_packet_limit, item.getCondition_money());
        holder.setText(R.id.tv_name, item.getName());
        holder.setTextFormat(mActivity, R.id.tv_validity, R.string.red_packet_validity, TimeUtils.formatDate(item.getEffective_time().getTime()));
    }

    @Override
    public void onClickConvertViewListener(View view, int position) {
        // With intentFrom null the list is for viewing only, and taps do nothing.
        if (redPacketActivity.intentFrom != null) {
            Log.e("Http", redPacketActivity.price + "/");
            // A new-user packet is refused if one has already been used, or if isNewUser is false;
            // other packets skip both checks.
            if (getItem(position).getIs_new_user()) {
                if (redPacketActivity.hasUsedNewRedBag) {
                    ToastUtils.show(mActivity, "抱歉，您已使用过新人专享红包");
                    return;
                } else if (!redPacketActivity.isNewUser) {
                    ToastUtils.show(mActivity, "该厨房不支持使用新人专享红包");
                    return;
                }
            }
            // Status 2 blocks selection as used and status 3 as expired. After that,
            // condition_money above price blocks it: a condition of 30 with a price of 25 shows
            // the threshold toast, while 30 with 30 passes because the test is strictly greater.
            if (getItem(position).getStatus() == 2) {
                ToastUtils.show(mActivity, "已使用");
            } else if (getItem(position).getStatus() == 3) {
                ToastUtils.show(mActivity, "已过期");
            } else if (getItem(position).getCondition_money() > redPacketActivity.price) {
                ToastUtils.show(mActivity, "订单满" + getItem(position).getCondition_money() + "元才可使用");
            } else {
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putSerializable("redBag", getItem(position));
                intent.putExtras(bundle);
                // The caller receives result code 2 with the chosen packet serialized under
                // "redBag", and finish() closes the list.
                mActivity.setResult(2, intent);
                mActivity.finish();
            }
        }
    }
}
