/*
 * Lists the user's bank cards, each row showing the bank name derived from the card number and the
 * number itself. A tap opens AddBankcardActivity filled with that card's id, number and holder
 * name. A long press asks for confirmation, then deletes the card on the server. On success it
 * lowers the cached card count and removes the row, which keeps WalletActivity's count, and its
 * choice between adding and listing cards, in step.
 */
package com.telbetra.food.view.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import com.telbetra.food.R;
import com.telbetra.food.bean.AppUser;
import com.telbetra.food.bean.Bankcard;
import com.telbetra.food.service.AppUserService;
import com.telbetra.food.service.HttpService;
import com.telbetra.food.service.common.HttpRespListener;
import com.telbetra.food.utils.BankInfoUtils;
import com.telbetra.food.utils.IntentUtils;
import com.telbetra.food.view.activity.AddBankcardActivity;
import com.rennetra.library.base.CommonAdapter;
import com.rennetra.library.base.ViewHolder;

import java.util.HashMap;
import java.util.Map;

/**
 * 银行卡适配器
 */

public class BankcardAdapter extends CommonAdapter<Bankcard> {
    public BankcardAdapter(Activity activity) {
        super(activity);
    }

    @Override
    public void setItemLayoutId() {
        setItemLayoutId(R.layout.item_bankcard);
    }

    @Override
    public void convert(ViewHolder holder, Bankcard item, int position) {
        // The bank name is looked up from the card number, not taken from the card record.
        holder.setText(R.id.tv_bank_type, BankInfoUtils.getNameOfBank(item.getCard_no()));
        holder.setText(R.id.tv_bank_code, item.getCard_no());
    }

    @Override
    public void onClickConvertViewListener(View view, int position) {
        Intent intent = new Intent(mActivity, AddBankcardActivity.class);
        // The id is sent as a string extra, alongside the card's number and holder name.
        intent.putExtra("bankId", String.valueOf(getItem(position).getId()));
        intent.putExtra("cardNo", getItem(position).getCard_no());
        intent.putExtra("name", getItem(position).getName());
        IntentUtils.startActivity(mActivity, intent);
    }

    @Override
    public void onLongClickConvertViewListener(View view, final int position) {
        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
        builder.setTitle("提示");
        builder.setMessage("确定删除？");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                delBankcard(position);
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
     * Sends OPT 24 with the user sign and card id; on status 1 the cached bank sum drops by one,
     * for example from 1 to 0, after which the wallet's card row opens the add-card screen.
     */
    private void delBankcard(final int position) {
        Map<String, String> params = new HashMap<>();
        params.put("OPT", "24");
        params.put("userSign", AppUserService.get().getUserSign(mActivity));
        params.put("bankId", String.valueOf(getItem(position).getId()));
        HttpService.get(mActivity, true).postString(params, new HttpRespListener<String>() {
            @Override
            public void onSuccess(int statuCode, String result) {
                if (statuCode == 1) {
                    AppUser appUser = AppUserService.get().getAppUser();
                    appUser.setBankSum(AppUserService.get().getAppUser().getBankSum() - 1);
                    AppUserService.get().saveAppUser(appUser);
                    // The row is removed by the position captured at long-press time, after the
                    // cache is saved.
                    mDatas.remove(position);
                    notifyDataSetChanged();
                }
            }

            @Override
            public void onFail(int errorCode, Exception e, String content) {
            }
        });
    }
}
