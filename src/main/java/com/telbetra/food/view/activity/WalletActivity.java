/*
 * Shows the wallet screen: the balance and bank card count from the locally cached user, plus rows
 * leading to red packets, recharge, bank cards and payment settings. init repaints the two labels
 * and runs on every onResume, so changes made to the cached user in other screens show on return.
 * After a recharge, onActivityResult fetches a fresh user from the server, saves it in the cache
 * and calls init again.
 */
package com.telbetra.food.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telbetra.food.R;
import com.telbetra.food.base.BaseActivity;
import com.telbetra.food.bean.result.AppUserResult;
import com.telbetra.food.service.AppUserService;
import com.telbetra.food.service.HttpService;
import com.telbetra.food.service.common.HttpRespListener;

import java.util.HashMap;
import java.util.Map;

/**
 * 我的钱包
 */

public class WalletActivity extends BaseActivity {

    /**
     * Request code for the recharge screen, and the result code that onActivityResult treats as a
     * request to refresh the user.
     */
    public static final int CALLBACK = 2;
    @Bind(R.id.tv_balance)
    TextView tvBalance;
    @Bind(R.id.tv_bankcard)
    TextView tvBankcard;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_wallet);
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        init();
    }

    @Override
    protected void init() {
        // Balance and card count come from the cached user, not the server; for example, a bank
        // sum of 2 shows as "2张".
        tvBalance.setText(AppUserService.get().getAppUser().getBalance() + "");
        tvBankcard.setText(AppUserService.get().getAppUser().getBankSum() + "张");
    }

    @OnClick({R.id.llyt_red_packet, R.id.llyt_recharge, R.id.llyt_bankcard, R.id.llyt_pay_manage})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.llyt_red_packet:
                Intent intent = new Intent(this, RedPacketActivity.class);
                launchActivity(intent);
                break;
            case R.id.llyt_recharge:
                Intent intentRecharge = new Intent(this, RechargeActivity.class);
                launchActivityForResult(intentRecharge, CALLBACK);
                break;
            case R.id.llyt_bankcard:
                Intent intentBankcard = null;
                // With no cards yet, the tap goes straight to adding one; otherwise it goes to the
                // card list.
                if (AppUserService.get().getAppUser().getBankSum() == 0) {
                    intentBankcard = new Intent(this, AddBankcardActivity.class);
                } else {
                    intentBankcard = new Intent(this, BankCardActivity.class);
                }
                launchActivity(intentBankcard);
                break;
            case R.id.llyt_pay_manage:
                // An empty pay password sends the user to a message check first, with intentForm
                // set to PayManageActivity.
                if ("".equals(AppUserService.get().getAppUser().getPay_password())) {
                    Intent intentAddPay = new Intent(mActivity, MsgCheckActivity.class);
                    intentAddPay.putExtra("intentForm", "PayManageActivity");
                    launchActivity(intentAddPay);
                } else {
                    Intent intentPay = new Intent(this, PayManageActivity.class);
                    launchActivity(intentPay);
                }
                break;
        }
    }

    private void getUserData() {
        Map<String, String> params = new HashMap<>();
        params.put("OPT", "45");
        params.put("userSign", AppUserService.get().getUserSign(mActivity));
        // Posts OPT 45 with the user sign; only status 1 replaces the cached user and repaints,
        // and failures are ignored, leaving the old values on screen.
        HttpService.get(mActivity, true).post2Result(params, new HttpRespListener<AppUserResult>() {
            @Override
            public void onSuccess(int statuCode, AppUserResult result) {
                if (statuCode == 1) {
                    AppUserService.get().saveAppUser(result.getAppUser());
                    init();
                }
            }

            @Override
            public void onFail(int errorCode, Exception e, String content) {
            }
        }, AppUserResult.class);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (resultCode) {
            case CALLBACK:
                //充值回来
                getUserData();
                break;
        }
    }
}
