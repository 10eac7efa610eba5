/*
 * Binds message-center rows and reacts to taps on them. convert draws each Msg with a read or
 * unread icon, a title chosen by message type, its content and its formatted time. A tap opens the
 * screen for that message type and then reports the message as seen. When the server answers that
 * report with status 1, the Msg in the shared mDatas list is marked read and the list is redrawn,
 * so its icon switches to the opened form.
 */
package com.telbetra.food.view.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.telbetra.food.R;
import com.telbetra.food.bean.Msg;
import com.telbetra.food.service.AppUserService;
import com.telbetra.food.service.HttpService;
import com.telbetra.food.service.common.HttpRespListener;
import com.telbetra.food.utils.IntentUtils;
import com.telbetra.food.utils.TimeUtils;
import com.telbetra.food.view.activity.MainTabHostActivity;
import com.telbetra.food.view.activity.RedPacketActivity;
import com.telbetra.food.view.activity.WalletActivity;
import com.rennetra.library.base.CommonAdapter;
import com.rennetra.library.base.ViewHolder;

import java.util.HashMap;
import java.util.Map;

public class MsgCenterAdapter extends CommonAdapter<Msg> {

    public MsgCenterAdapter(Activity activity) {
        super(activity);
    }

    @Override
    public void setItemLayoutId() {
        this.setItemLayoutId(R.layout.item_msg);
    }

    @Override
    public void convert(ViewHolder holder, Msg item, int position) {
        // The icon is set in both branches so that a reused row never keeps the previous message's
        // icon.
        if (item.getIs_read()) {//已读
            ((ImageView) holder.getView(R.id.iv_icon)).setImageResource(R.mipmap.icon_msg_open);
        } else {//未读
            ((ImageView) holder.getView(R.id.iv_icon)).setImageResource(R.mipmap.icon_msg_close);
        }

        // Types 1, 2 and 3 map to order, red-packet and withdrawal titles; any other type leaves
        // the title as an empty string.
        String msgType = "";
        switch (item.getMsg_type()) {
            case 1:
                msgType = "订单消息";
                break;
            case 2:
                msgType = "红包消息";
                break;
            case 3:
                msgType = "提现消息";
                break;
        }

        holder.setText(R.id.tv_msg_title, msgType);
        holder.setText(R.id.tv_msg_content, item.getContent());
        // getTime() gives a Date whose epoch milliseconds go to the one-argument
        // TimeUtils.formatDate, with no explicit pattern given here.
        holder.setText(R.id.tv_msg_time, TimeUtils.formatDate(item.getTime().getTime()));
    }

    @Override
    public void onClickConvertViewListener(View view, int position) {
        // Stays null for any type other than 1, 2 or 3, so such a tap opens nothing and never
        // sends the seen report.
        Intent intent = null;
        switch (getItem(position).getMsg_type()) {
            case 1:
                intent = new Intent(mActivity, MainTabHostActivity.class);
                // FLAG_ACTIVITY_CLEAR_TOP makes Android finish the activities above an existing
                // MainTabHostActivity instead of stacking a new copy; the "intentForm" extra
                // carries "order" for that screen to read.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("intentForm", "order");
                break;
            case 2:
                intent = new Intent(mActivity, RedPacketActivity.class);
                break;
            case 3:
                intent = new Intent(mActivity, WalletActivity.class);
                break;
        }
        if (intent != null) {
            IntentUtils.startActivity(mActivity, intent);
            // The seen report is sent only after the new screen has been started, and its reply
            // arrives asynchronously.
            seeMsg(position);
        }
    }

    /**
     * Posts the seen report with the user's sign and the message id; the row changes only on
     * status 1, and onFail does nothing, so a failed report leaves the row unread.
     */
    private void seeMsg(final int position) {
        Map<String, String> params = new HashMap<>();
        params.put("OPT", "53");
        params.put("userSign", AppUserService.get().getUserSign(mActivity));
        params.put("msgId", String.valueOf(getItem(position).getId()));
        HttpService.get(mActivity, false).postString(params, new HttpRespListener<String>() {
            @Override
            public void onSuccess(int statuCode, String data) {
                if (statuCode == 1) {
                    // mDatas is indexed by the position captured at tap time, so the list must
                    // keep its order while the request is pending.
                    mDatas.get(position).setIs_read(true);
                    notifyDataSetChanged();
                }
            }

            @Override
            public void onFail(int errorCode, Exception e, String data) {

            }
        });
    }
}
