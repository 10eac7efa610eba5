package com.telbetra.food.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.rennetra.library.framework.common.Common;
import com.telbetra.food.R;
import com.telbetra.food.base.BaseActivity;
import com.telbetra.food.service.AppUserService;
import com.telbetra.food.service.common.MyCallBack;

/**
 * 设置: login password, the statement, the cache size and clearing it, and log out.
 */
public class SettingActivity extends BaseActivity implements View.OnClickListener {

    private TextView tvCacheSize;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_setting);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void init() {
        findViewById(R.id.iv_right).setVisibility(View.GONE);
        ((TextView) findViewById(R.id.tv_title)).setText(R.string.screen_setting_title);
        tvCacheSize = (TextView) findViewById(R.id.tv_cache_size);
        findViewById(R.id.tv_set_login_psw).setOnClickListener(this);
        findViewById(R.id.tv_statement).setOnClickListener(this);
        findViewById(R.id.llyt_clear_cache).setOnClickListener(this);
        findViewById(R.id.btn_logout).setOnClickListener(this);
        tvCacheSize.setText(Common.getCacheSize(mActivity));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_set_login_psw:
                launchActivity(new Intent(mActivity, SetPswActivity.class));
                break;
            case R.id.tv_statement:
                launchActivity(new Intent(mActivity, StatementActivity.class));
                break;
            case R.id.llyt_clear_cache:
                Common.clearCache(mActivity);
                tvCacheSize.setText(Common.getCacheSize(mActivity));
                toastMsg(getString(R.string.screen_setting_cache_cleared));
                break;
            case R.id.btn_logout:
                logout();
                break;
        }
    }

    /**
     * Clears the stored user, then opens the login screen in its EXIT_LOGIN mode: closing it
     * leaves the app, logging in returns to the tabs.
     */
    private void logout() {
        AppUserService.get().logout(new MyCallBack() {
            @Override
            public void onSuccess(int code, String msg) {
                toastMsg(msg);
                Intent intent = new Intent(mActivity, LoginActivity.class);
                intent.putExtra("intentFrom", LoginActivity.EXIT_LOGIN);
                launchActivity(intent);
                finish();
            }
        });
    }
}
