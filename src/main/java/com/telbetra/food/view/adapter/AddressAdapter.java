/*
 * Lists the user's saved addresses for ManageAddressActivity, which it requires as its host. Each
 * row shows name, phone, a label and the address, with an edit icon that reopens the address for
 * editing. When the host has intentFrom set, a tap picks the address: its distance to the host's
 * latitude and longitude decides whether it is returned at once, returned after a warning, or
 * refused. A long press asks for confirmation, then deletes the address on the server and drops
 * the row locally.
 */
package com.telbetra.food.view.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;
import com.telbetra.food.R;
import com.telbetra.food.base.BaseDialog;
import com.telbetra.food.bean.Address;
import com.telbetra.food.service.AppUserService;
import com.telbetra.food.service.HttpService;
import com.telbetra.food.service.common.HttpRespListener;
import com.telbetra.food.utils.IntentUtils;
import com.telbetra.food.utils.Logs;
import com.telbetra.food.view.activity.AddAddressActivity;
import com.telbetra.food.view.activity.ManageAddressActivity;
import com.rennetra.library.base.CommonAdapter;
import com.rennetra.library.base.ViewHolder;

import java.util.HashMap;
import java.util.Map;

/**
 * 地址管理适配器
 */

public class AddressAdapter extends CommonAdapter<Address> {

    /**
     * Host cast once in the constructor; each tap reads its intentFrom and kitchen coordinates.
     */
    private ManageAddressActivity manageAddressActivity;

    public AddressAdapter(Activity activity) {
        super(activity);
        // The cast throws ClassCastException if the adapter is built with any other activity.
        manageAddressActivity = (ManageAddressActivity) mActivity;
    }

    @Override
    public void setItemLayoutId() {
        setItemLayoutId(R.layout.item_address);
    }

    @Override
    public void convert(ViewHolder holder, final Address item, int position) {
        holder.setText(R.id.tv_name, item.getContact_name());
        holder.setText(R.id.tv_phone, item.getContact_tel());
        String remark_type = null;
        // Remark types 1, 2 and 3 map to home, company and hotel; any other value leaves the label
        // null.
        switch (item.getRemark_type()) {
            case 1:
                remark_type = "家";
                break;
            case 2:
                remark_type = "公司";
                break;
            case 3:
                remark_type = "酒店";
                break;
        }
        holder.setText(R.id.tv_label, remark_type);
        holder.setText(R.id.tv_address, item.getAuto_address() + "  " + item.getDetail_address());
        holder.getView(R.id.iv_edit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mActivity, AddAddressActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("addressItem", item);
                intent.putExtras(bundle);
                // Starts the editor for a result with request code 2, passing the whole address as
                // a serializable extra.
                IntentUtils.startActivityForResult(mActivity, intent, 2);
            }
        });
    }

    @Override
    public void onClickConvertViewListener(View view, final int position) {

        // A null intentFrom means plain management mode, where a tap does nothing.
        if (manageAddressActivity.intentFrom != null) {
            //选择地址
            //判断地址是否在商家配送范围内
            LatLng userLatLng = new LatLng(getItem(position).getLatitude(), getItem(position).getLongitude());
            LatLng kitchenLatLng = new LatLng(manageAddressActivity.latitude, manageAddressActivity.longitude);
            // Distance between the two points in meters, which the 5000 and 3000 thresholds below
            // assume.
            Double distance = DistanceUtil.getDistance(userLatLng, kitchenLatLng);
            Logs.e("Http", "user=>" + getItem(position).getLatitude() + "/" + getItem(position).getLongitude());
            Logs.e("Http", "kitchen=>" + manageAddressActivity.latitude + "/" + manageAddressActivity.longitude);
            Logs.e("Http", "distance=>" + distance);
            // 5000 5公里
            if (distance > 5000) {
                //弹窗，超出配送范围，不能下单
                showTip(5, position);
            } else if (distance > 3000) {
                //弹窗，超过3公里，商家可能会拒单.
                showTip(3, position);
            } else {
                // Within 3000 m, for example 2500, the address goes back with result code 2 and
                // the list closes; 4200 m warns but allows the pick, 6000 m refuses it, and
                // exactly 5000 counts as a warning.
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putSerializable("address", getItem(position));
                intent.putExtras(bundle);
                mActivity.setResult(2, intent);
                mActivity.finish();
            }

        }
    }

    /**
     * Builds the warning dialog; type 3 keeps the confirm button, which returns the address just
     * like a nearby pick, while type 5 hides it so only dismissal remains.
     */
    private void showTip(int type, final int position) {
        final Dialog dialog;
        dialog = new BaseDialog(mActivity, R.style.Style_my_dialog, 0.9f);
        View view = LayoutInflater.from(mActivity).inflate(R.layout.dialog_common, null);
        TextView tvContent = (TextView) view.findViewById(R.id.tv_content);
        Button btnFalse = (Button) view.findViewById(R.id.btn_false);
        Button btnTrue = (Button) view.findViewById(R.id.btn_true);

        String tipContent = "";
        if (type == 3) {
            tipContent = "超过3公里，商家可能会拒单哦";
            btnTrue.setVisibility(View.VISIBLE);
        } else if (type == 5) {
            tipContent = "超出配送范围，不能下单哦";
            btnTrue.setVisibility(View.GONE);
        }
        tvContent.setText(tipContent);
        btnFalse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        btnTrue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putSerializable("address", getItem(position));
                intent.putExtras(bundle);
                mActivity.setResult(2, intent);
                mActivity.finish();
                dialog.dismiss();
            }
        });
        dialog.setContentView(view);
        // Not cancelable, so back presses and outside taps do nothing and one of the two buttons
        // must close it.
        dialog.setCancelable(false);
        dialog.show();
    }

    @Override
    public void onLongClickConvertViewListener(View view, final int position) {
        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
        builder.setTitle("提示");
        builder.setMessage("确定删除？");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                delAddress(position);
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {

            }
        });
        builder.show();
    }

    /**
     * Sends OPT 12 with the user sign and address id; only status 1 removes the row at the
     * captured position and refreshes, so a failed request leaves the list unchanged.
     */
    private void delAddress(final int position) {
        Map<String, String> params = new HashMap<>();
        params.put("OPT", "12");
        params.put("userSign", AppUserService.get().getUserSign(mActivity));
        params.put("addressId", String.valueOf(getItem(position).getId()));
        HttpService.get(mActivity, true).postString(params, new HttpRespListener<String>() {
            @Override
            public void onSuccess(int statuCode, String result) {
                if (statuCode == 1) {
                    mDatas.remove(position);
                    notifyDataSetChanged();
                }
            }

            @Override
            public void onFail(int errorCode, Exception e, String content) {
                // Delegates to the listener's default failure handling.
                super.onFail(errorCode, e, content);

            }
        });
    }

}
