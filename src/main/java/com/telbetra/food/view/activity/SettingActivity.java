/*
 * Runs the settings screen. init wires four rows to onClick. onClick opens the password or
 * statement screen, clears the cache and shows its new size, or logs out. init looks views up by
 * id, so it needs the layout that onCreate sets first. Logging out goes through AppUserService,
 * and on success it relaunches MainTabHostActivity and finishes this screen.
 */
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

    /**
     * Kept as a field so both init and the clear-cache branch can rewrite the size after Common
     * has changed the cache.
     */
    private TextView tvCacheSize;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout goes in before anything else runs, because init's lookups of iv_right,
        // tv_title and the rows need these views to exist.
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
        // Shows the size as Common formats it. The clear branch below rereads it the same way.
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
                // Clear first, then reread the size, so the label shows the emptied cache.
                // CommonTest expects "0B" right after a clear.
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
     * Clears the stored user, then rebuilds the tabs (CLEAR_TOP recreates MainTabHostActivity), so
     * Me shows the logged-out state.
     */
    private void logout() {
        AppUserService.get().logout(new MyCallBack() {
            @Override
            public void onSuccess(int code, String msg) {
                toastMsg(msg);
                Intent intent = new Intent(mActivity, MainTabHostActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                launchActivity(intent);
                finish();
            }
        });
    }
}
