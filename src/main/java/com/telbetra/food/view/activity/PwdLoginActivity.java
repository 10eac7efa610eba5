/*
 * Password login screen. init reads the caller's intentFrom extra, sizes the banner to the screen
 * width and underlines the agreement link. login checks the inputs, then calls loginByPwd.
 * intentFrom decides every exit path: with "EXIT_LOGIN", success opens the main tab activity and
 * close or back ends the process. With any other value, success posts intentFrom on EventBus and
 * finishes, and close or back just finishes. Switching to code login passes the same intentFrom
 * on.
 */
package com.telbetra.food.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.view.ViewGroup;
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
import com.telbetra.food.service.common.MyCallBack;
import com.telbetra.food.utils.CheckUtil;
import com.telbetra.food.utils.IntentUtils;
import com.telbetra.food.utils.RegUtils;
import com.telbetra.food.utils.ScreenUtils;

import de.greenrobot.event.EventBus;

public class PwdLoginActivity extends BaseActivity {

    @Bind(R.id.iv_login_banner)
    ImageView ivLoginBanner;
    @Bind(R.id.et_phone)
    EditText etPhone;
    @Bind(R.id.et_pwd)
    EditText etPwd;

    /**
     * Set in init from the starting intent and compared with "EXIT_LOGIN" on close, back and
     * successful login.
     */
    private String intentFrom;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_pwd_login);
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void init() {
        intentFrom = getIntent().getStringExtra("intentFrom");
        setBannerParams();
        setAgreementText();
    }

    private void setBannerParams() {
        int width = ScreenUtils.getScreenWidth(this);
        ViewGroup.LayoutParams lp = ivLoginBanner.getLayoutParams();
        lp.width = width;
        // Height keeps a 1.35:1 ratio to the screen width; for example, a width of 1080 gives a
        // height of 800.
        lp.height = (int) (width / 1.35);
        ivLoginBanner.setLayoutParams(lp);
    }

    private void setAgreementText() {
        String agreement = getString(R.string.login_agreement);
        SpannableString span = new SpannableString(agreement);
        // The underline spans the whole agreement string, from index 0 to its length.
        span.setSpan(new UnderlineSpan(), 0,
                agreement.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ((TextView) findViewById(R.id.tv_agreement)).setText(span);
    }

    @OnClick({R.id.tv_agreement, R.id.ibtn_close, R.id.btn_login, R.id.tv_code_login})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_agreement:
                Intent intent = new Intent(mActivity, AgreementActivity.class);
                launchActivity(intent);
                break;
            case R.id.ibtn_close:
                // When reached with "EXIT_LOGIN", closing releases all tracked activities and ends
                // the process instead of returning to a previous screen.
                if (intentFrom.equals("EXIT_LOGIN")) {
                    App.getInstance().releaseAllActivity();
                    System.exit(1);
                } else {
                    this.finish();
                }
                break;
            case R.id.btn_login:
                login();
                break;
            case R.id.tv_code_login:
                //跳转到验证码登陆
                intent = new Intent(mActivity, LoginActivity.class);
                intent.putExtra("intentFrom", intentFrom);
                launchActivity(intent);
                this.finish();
        }
    }

    private void login() {
        // Checks run in order (empty phone, empty password, phone format), and only the first
        // failure is shown; the request is sent only when all pass.
        if (CheckUtil.isEmptyEditText(etPhone)) {
            toastMsg("手机号不能为空");
        }else if (CheckUtil.isEmptyEditText(etPwd)){
            toastMsg("密码不能为空");
        }else if (!RegUtils.isMobile(CheckUtil.getEditText(etPhone))) {
            toastMsg("请输入正确的手机号");
        }else {
            AppUserService.get(mActivity, true)
                    .loginByPwd(CheckUtil.getEditText(etPhone)
                            , CheckUtil.getEditText(etPwd)
                            , new MyCallBack() {
                                @Override
                                public void onSuccess(int statuCode, String content) {
                                    if (intentFrom.equals("EXIT_LOGIN")) {
                                        Intent intent = new Intent(mActivity, MainTabHostActivity.class);
                                        // FLAG_ACTIVITY_CLEAR_TOP finishes any activities above an
                                        // existing MainTabHostActivity in the task.
                                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                        IntentUtils.startActivity(mActivity, intent);
                                    } else {
                                        // The intentFrom string itself is posted as the event, so
                                        // subscribers can tell which flow asked for the login.
                                        EventBus.getDefault().post(intentFrom);
                                        finish();
                                    }
                                }

                                @Override
                                public void onFail(int errorCode, Exception e, String content) {
                                    toastMsg(content);
                                }
                            });
        }
    }

    @Override
    public void onBackPressed() {
        // Back behaves exactly like the close button.
        if (intentFrom.equals("EXIT_LOGIN")) {
            App.getInstance().releaseAllActivity();
            System.exit(1);
        } else {
            this.finish();
        }
    }
}
