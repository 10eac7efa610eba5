/*
 * Logs a user in with a phone number and an SMS code. init reads where the screen was opened from,
 * sizes the banner and underlines the agreement text. onClick sends taps to sendCode, login or
 * other screens. sendCode starts a 30-second countdown on the code button through a Handler and
 * runnable, and onDestroy stops it. After a successful login, or on close or back, intentFrom
 * decides whether to open the main tabs, notify the caller or quit the app.
 */
package com.telbetra.food.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telbetra.food.R;
import com.telbetra.food.base.App;
import com.telbetra.food.base.BaseActivity;
import com.telbetra.food.service.AppUserService;
import com.telbetra.food.service.HttpService;
import com.telbetra.food.service.common.HttpRespListener;
import com.telbetra.food.service.common.MyCallBack;
import com.telbetra.food.utils.CheckUtil;
import com.telbetra.food.utils.IntentUtils;
import com.telbetra.food.utils.RegUtils;
import com.telbetra.food.utils.ScreenUtils;

import de.greenrobot.event.EventBus;

/**
 * Describe: 验证码登录界面.
 */
public class LoginActivity extends BaseActivity {

    @Bind(R.id.et_phone)
    EditText etPhone;
    @Bind(R.id.et_code)
    EditText etCode;
    @Bind(R.id.iv_login_banner)
    ImageView ivLoginBanner;
    @Bind(R.id.btn_code_get)
    Button btnCodeGet;

    public static final String EXIT_LOGIN = "EXIT_LOGIN";//直接退出进入登录界面
    public static final String MY_SETTING = "MY_SETTING";//我的设置界面
    public static final String PERSONAL_INFO = "PERSONAL_INFO";//个人信息
    public static final String MY_WALLET = "MY_WALLET";//我的钱包
    public static final String MY_ADDRESS = "MY_ADDRESS";//我的地址
    public static final String SUBMIT_ORDER = "SUBMIT_ORDER";//提交订单
    public static final String SUBMIT_ORDER_GOODS = "SUBMIT_ORDER_GOODS";
    public static final String MY_COLLECT = "MY_COLLECT";//我的收藏
    public static final String SEE_ORDER = "ORDER";//查看订单
    /**
     * Origin tag from the launching intent; compared with EXIT_LOGIN and posted on EventBus after
     * login.
     */
    private String intentFrom;

    Handler handler = new Handler();
    /**
     * Seconds left in the resend countdown; reset to 30 on each code request and decreased by
     * runnable.
     */
    int recLen = 30;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void init() {
        intentFrom = getIntent().getStringExtra("intentFrom");
        setBannerParams();
        setAgreementText();
    }

    private void setBannerParams(){
        int screenWidth = ScreenUtils.getScreenWidth(this) ;
        ViewGroup.LayoutParams params = ivLoginBanner.getLayoutParams() ;
        params.width = screenWidth ;
        // Keeps the banner at a fixed ratio: a 1080-pixel-wide screen gives 1080 / 1.35 = 800
        // pixels of height.
        params.height = (int)(screenWidth/1.35);
        ivLoginBanner.setLayoutParams(params);
    }

    private void setAgreementText(){
        String agreement = getString(R.string.login_agreement);
        SpannableString spannableString = new SpannableString(agreement);
        UnderlineSpan underlineSpan = new UnderlineSpan();
        // The underline covers the whole agreement string, from index 0 to its length.
        spannableString.setSpan(underlineSpan, 0, agreement.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ((TextView) findViewById(R.id.tv_agreement)).setText(spannableString);
    }

    @OnClick({R.id.tv_agreement, R.id.ibtn_close, R.id.btn_code_get, R.id.btn_login
            , R.id.tv_psw_login })
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_agreement:
                Intent agreementIntent = new Intent(mActivity,AgreementActivity.class);
                launchActivity(agreementIntent);
                break;
            case R.id.ibtn_close:
                // Opened as the exit-login screen, closing ends every activity and the process
                // rather than going back.
                if(intentFrom.equals(EXIT_LOGIN)){
                    App.getInstance().releaseAllActivity();
                    System.exit(1);
                }else {
                    finish();
                }
                break;
            case R.id.btn_code_get:
                sendCode();
                break;
            case R.id.btn_login:
                login();
                break;
            case R.id.tv_psw_login:
                // intentFrom is passed on so the password screen can route the same way after
                // login, and this screen finishes to leave only one login page on the stack.
                Intent intent = new Intent(mActivity, PwdLoginActivity.class);
                intent.putExtra("intentFrom",intentFrom);
                launchActivity(intent);
                finish();
                break;
        }
    }

    private void login(){
        // Empty checks run before the phone format check, so each problem gets its own message.
        if (CheckUtil.isEmptyEditText(etPhone)) {
            toastMsg("手机号不能为空");
            return;
        }
        if (CheckUtil.isEmptyEditText(etCode)) {
            toastMsg("验证码不能为空");
            return;
        }
        if (!RegUtils.isMobile(CheckUtil.getEditText(etPhone))) {
            toastMsg("请输入正确的手机号");
            return;
        }

        AppUserService.get(mActivity, true).loginByCode(CheckUtil.getEditText(etPhone)
                , CheckUtil.getEditText(etCode), new MyCallBack() {
            @Override
            public void onSuccess(int statuCode, String content) {
                if (statuCode == 1) {
                    // From the exit-login path the main tabs are started with CLEAR_TOP; otherwise
                    // the origin string is posted so the screen that asked for login can react,
                    // and this one closes.
                    if(intentFrom.equals(EXIT_LOGIN)){
                        Intent intent = new Intent(mActivity,MainTabHostActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        IntentUtils.startActivity(mActivity,intent);
                    }else {
                        EventBus.getDefault().post(intentFrom);
                        finish();
                    }
                }
            }

            @Override
            public void onFail(int errorCode, Exception e, String content) {
                // Failure text from the service is shown as it is.
                toastMsg(content);
            }
        });
    }

    private void sendCode(){
        if (CheckUtil.isEmptyEditText(etPhone)) {
            toastMsg("手机号不能为空");
            return;
        }
        if (!RegUtils.isMobile(CheckUtil.getEditText(etPhone))) {
            toastMsg("请输入正确的手机号");
            return;
        }
        // The countdown starts before the request is sent, so the button is locked even if sending
        // fails.
        recLen = 30;
        // A 1 ms delay makes the first tick run almost at once, which disables the button and
        // shows 29 seconds.
        handler.postDelayed(runnable, 1);

        HttpService.get(mActivity, true).sendCode(CheckUtil.getEditText(etPhone)
                , new HttpRespListener<String>() {
            @Override
            public void onSuccess(int statuCode, String result) {
                if(statuCode == 1){
                    toastMsg("发送成功");
                }else {
                    toastMsg("系统异常，请稍候重试");
                }

            }
        });
    }

    /**
     * Only the enabled state restores the button label; while disabled, runnable writes the
     * countdown text.
     */
    private void showOrHideBtnCode(boolean isShow){
        if(isShow){
            btnCodeGet.setClickable(true);
            btnCodeGet.setText("获取验证码");
        }else {
            btnCodeGet.setClickable(false);
        }

    }

    @Override
    protected void onDestroy() {
        // Removes pending ticks so the countdown does not touch the button after the activity is
        // destroyed.
        handler.removeCallbacks(runnable);
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Back behaves like the close button: exit the app from the exit-login path, otherwise
        // just finish.
        if(intentFrom.equals(EXIT_LOGIN)){
            App.getInstance().releaseAllActivity();
            System.exit(1);
        }else {
            finish();
        }
    }

    /**
     * Trace: recLen 30 becomes 29 on the first tick, then drops by one each second. The tick that
     * reaches 0 still shows "0s" and schedules one more run, and that run enables the button
     * again, about 30 seconds in all.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            if(recLen == 0){
                showOrHideBtnCode(true);
            }else {
                showOrHideBtnCode(false);
                recLen--;
                btnCodeGet.setText("重新获取("+recLen+"s)");
                handler.postDelayed(this, 1000);
            }

        }
    };
}
