/*
 * Verifies an SMS code, then either moves on to setting a payment password or saves a bank card,
 * depending on the starting intent. An "intentForm" extra makes init request a code for the stored
 * user's mobile. A "tel" extra instead carries the card details and the number to display. The
 * next button rejects an empty code, and checkCode asks the server to verify it against tel. On
 * success the activity opens SetPayPswActivity or runs addBankcard, which saves the card and
 * returns to the card list.
 */
package com.telbetra.food.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telbetra.food.R;
import com.telbetra.food.base.App;
import com.telbetra.food.base.BaseActivity;
import com.telbetra.food.bean.AppUser;
import com.telbetra.food.service.AppUserService;
import com.telbetra.food.service.HttpService;
import com.telbetra.food.service.common.HttpRespListener;
import com.telbetra.food.utils.CheckUtil;
import com.telbetra.food.utils.ToastUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MsgCheckActivity extends BaseActivity {
    @Bind(R.id.et_code)
    EditText etCode;
    @Bind(R.id.tv_phone)
    TextView tvPhone;

    private String bankId;
    private String cardNo;
    private String name;
    /**
     * Number the code is verified against: the stored user's mobile in password mode, or the
     * intent's tel in bank card mode.
     */
    private String tel;
    private String intentForm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_msg_check);
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void init() {
        // The intentForm extra wins when both extras are present; with neither, tel and the card
        // fields stay null.
        if (null != getIntent().getStringExtra("intentForm")) {
            intentForm = getIntent().getStringExtra("intentForm");
            sendCode();//设置支付密码
        } else if (null != getIntent().getStringExtra("tel")) {
            bankId = getIntent().getStringExtra("bankId");//如果bankid为空则添加银行卡，否则编辑银行卡
            cardNo = getIntent().getStringExtra("cardNo");
            name = getIntent().getStringExtra("name");
            tel = getIntent().getStringExtra("tel");
            tvPhone.setText(String.format(getString(R.string.msg_check_phone), tel));
        }
    }

    /**
     * 发送验证码
     */
    private void sendCode() {
        // The number is shown only after the server reports status 1 for the send.
        tel = AppUserService.get().getAppUser().getMobile();
        HttpService.get(mActivity, true).sendCode(tel, new HttpRespListener<String>() {
            @Override
            public void onSuccess(int statuCode, String result) {
                if (statuCode == 1) {
                    tvPhone.setText(String.format(getString(R.string.msg_check_phone), tel));
                } else {
                    toastMsg("系统异常，请稍候重试");
                }
            }
        });
    }

    /**
     * 添加银行卡
     */
    private void addBankcard() {
        Map<String, String> params = new HashMap<>();
        params.put("OPT", "23");
        params.put("userSign", AppUserService.get().getUserSign(mActivity));
        // bankId is sent only when editing an existing card; its absence marks a new card.
        if (bankId != null) {
            params.put("bankId", bankId);
        }
        params.put("cardNo", cardNo);
        params.put("name", name);
        HttpService.get(mActivity, true).postString(params, new HttpRespListener<String>() {
            @Override
            public void onSuccess(int statuCode, String result) {
                if (statuCode == 1) {
                    toastMsg("操作成功");
                    if (bankId == null) {  //新增银行卡，银行卡数量加一
                        AppUser appUser = AppUserService.get().getAppUser();
                        // Reads, bumps and saves back the stored user, so a bankSum of 2 becomes
                        // 3.
                        appUser.setBankSum(AppUserService.get().getAppUser().getBankSum() + 1);
                        AppUserService.get().saveAppUser(appUser);
                    }
                    //跳转到银行卡页面
                    Intent intent = new Intent(mActivity, BankCardActivity.class);
                    // CLEAR_TOP brings an existing BankCardActivity in the task forward and closes
                    // the activities above it, instead of stacking a second copy.
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    finish();
                    //关闭添加银行卡页面
                    for (Activity activity : App.activitys) {
                        if (activity instanceof AddBankcardActivity) {
                            activity.finish();
                        }
                    }
                    launchActivity(intent);
                } else {
                    toastMsg("系统异常，请稍候重试");
                }
            }

            @Override
            public void onFail(int errorCode, Exception e, String s) {
            }
        });
    }

    /**
     * 检查验证码是否正确
     */
    private void checkCode() {
        HttpService.get(mActivity, true).checkCode(tel, CheckUtil.getEditText(etCode),
                new HttpRespListener<String>() {
                    @Override
                    public void onSuccess(int statuCode, String content) {
                        if (statuCode == 1) {
                            if (intentForm != null) {//如果不为空则直接跳转到设置支付密码
                                Intent intent = new Intent(mActivity, SetPayPswActivity.class);
                                // Tells SetPayPswActivity which screen started it through the
                                // intentFrom extra.
                                intent.putExtra("intentFrom", "MsgCheckActivity");
                                launchActivity(intent);
                            } else {
                                //验证码正确，添加银行卡
                                addBankcard();
                            }
                        } else {
                            // On a failed check, the body is parsed as JSON and its msg field is
                            // toasted. optString gives an empty string when msg is absent, and a
                            // body that is not JSON only prints a stack trace.
                            try {
                                JSONObject jsonObject = new JSONObject(content);
                                String msg = jsonObject.optString("msg");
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

    @OnClick(R.id.btn_next)
    public void onClick() {
        // An empty field is rejected locally, without a request.
        if ("".equals(CheckUtil.getEditText(etCode))) {
            toastMsg("请输入手机验证码");
        } else {
            checkCode();
        }
    }
}
