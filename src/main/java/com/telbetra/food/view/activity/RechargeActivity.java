/*
 * Tops up the user's balance: the user enters an amount through a dialog into tvPrice, picks
 * Alipay or WeChat with radio buttons kept mutually exclusive, and confirms. onClick validates the
 * amount. recharge posts it in cents with the chosen channel, and on status 1 starts the Ping++
 * PaymentActivity with the charge string from the response. onActivityResult turns the plugin's
 * pay_result into a toast, and on success returns result code 2 and closes. Views are bound before
 * the superclass onCreate runs.
 */
package com.telbetra.food.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telbetra.food.R;
import com.telbetra.food.base.BaseActivity;
import com.telbetra.food.service.AppUserService;
import com.telbetra.food.service.HttpService;
import com.telbetra.food.service.common.HttpRespListener;
import com.telbetra.food.view.widgets.EditTextDialog;
import com.pingplusplus.android.PaymentActivity;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <pre>
 *     desc   : 充值activity
 * </pre>
 */
public class RechargeActivity extends BaseActivity {

    /**
     * Passed to startActivityForResult and matched in onActivityResult to recognise the payment
     * plugin's reply.
     */
    private static final int REQUEST_CODE_PAYMENT = 1;

    @Bind(R.id.tv_price) TextView tvPrice;
    @Bind(R.id.rbtn_alipay) RadioButton rbtnAlipay;
    @Bind(R.id.rbtn_wechat) RadioButton rbtnWechat;
    @Bind(R.id.tv_money) TextView tvMoney;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Layout and binding come before super.onCreate, so the bound fields are already set for
        // anything the superclass call triggers.
        setContentView(R.layout.activity_recharge);
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void init() {
        // Any change to the amount text, including the text the dialog writes, makes tvMoney
        // visible; this class never hides it again.
        tvPrice.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                tvMoney.setVisibility(View.VISIBLE);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @OnClick({R.id.llyt_recharge_money, R.id.llyt_alipay, R.id.rbtn_alipay, R.id.llyt_wechat, R.id.rbtn_wechat,
            R.id.btn_confirm_pay})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_confirm_pay:
                // Empty text means no amount was entered yet; this is checked first so parseFloat
                // never receives an empty string.
                if ("".equals(tvPrice.getText().toString())) {
                    toastMsg("请输入充值金额");
                    return;
                }
                // The bound is 0.009 rather than 0.01 because "0.01" parses to a float slightly
                // under 0.01 (about 0.0099999998), which a 0.01 bound would reject; "0.005" is
                // still refused.
                if (Float.parseFloat(tvPrice.getText().toString()) < 0.009) {
                    toastMsg("请输入不小于0.01的充值金额");
                    return;
                }
                recharge();
                break;
            case R.id.llyt_recharge_money:
                // The dialog writes its result into tvPrice, which fires the watcher from init;
                // the input type allows decimal numbers.
                EditTextDialog dialog = new EditTextDialog(this, "充值金额", 5);
                dialog.setInputDialog(tvPrice, InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                break;
            case R.id.llyt_alipay:
            // Tapping the row or the radio button itself selects the same channel.
            case R.id.rbtn_alipay:
                checkPayMethod(rbtnAlipay);
                break;
            case R.id.llyt_wechat:
            case R.id.rbtn_wechat:
                checkPayMethod(rbtnWechat);
                break;
        }
    }

    /**
     * Clears both buttons before checking the passed one, so only that button ends up checked
     * whichever was checked before.
     */
    private void checkPayMethod(RadioButton btn) {
        rbtnAlipay.setChecked(false);
        rbtnWechat.setChecked(false);
        btn.setChecked(true);
    }

    private void recharge() {
        Map<String, String> map = new HashMap<>();
        map.put("OPT", "44");
        map.put("userSign", AppUserService.get().getUserSign(mActivity));
        // Converts the entered amount to whole cents. Math.round takes the nearest integer, so a
        // float product slightly under a whole number still gives it; for example, "12.5" becomes
        // 1250.
        map.put("amount", String.valueOf(Math.round(Float.parseFloat(tvPrice.getText().toString()) * 100)));
        map.put("subJect", "充值支付");
        // If neither button is checked, no channel parameter is sent.
        if (rbtnAlipay.isChecked()) {
            map.put("channel", "alipay");
        } else if (rbtnWechat.isChecked()) {
            map.put("channel", "wx");
        }
        HttpService.get(mActivity, true).postString(map, new HttpRespListener<String>() {
            @Override
            public void onSuccess(int statuCode, String result) {
                // Only status 1 leads to payment; any other status, and onFail, produce no visible
                // reaction here.
                if (statuCode == 1) {
                    // charge stays null if the body fails to parse, and optString returns an empty
                    // string when the key is absent.
                    String charge = null;
                    try {
                        JSONObject json = new JSONObject(result);
                        charge = json.optString("charge");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    Intent intent = new Intent(mActivity, PaymentActivity.class);
                    // The payment plugin reads the charge from this extra key.
                    intent.putExtra("com.pingplusplus.android.PaymentActivity.CHARGE", charge);
                    startActivityForResult(intent, REQUEST_CODE_PAYMENT);
                }
            }

            @Override
            public void onFail(int errorCode, Exception e, String content) {
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 支付页面返回处理
        if (requestCode == REQUEST_CODE_PAYMENT) {
            // Only an OK result is examined; any other result code, such as backing out of the
            // plugin, shows nothing.
            if (resultCode == Activity.RESULT_OK) {
                String result = data.getExtras().getString("pay_result");
                /* 处理返回值
                 * "success" - 支付成功
                 * "fail"    - 支付失败
                 * "cancel"  - 取消支付
                 * "invalid" - 支付插件未安装
                 */
                if ("success".equals(result)) {
                    toastMsg("支付成功");
                    // Returns result code 2 to the screen that started this one. Only success
                    // finishes the activity, so after fail or cancel the user stays here and can
                    // pay again.
                    setResult(2);
                    finish();
                } else if ("fail".equals(result)) {
                    toastMsg("支付失败");
                } else if ("cancel".equals(result)) {
                    toastMsg("取消支付");
                } else if ("invalid".equals(result)) {
                    toastMsg("支付插件未安装");
                }
            }
        }
    }
}
