/*
 * Launch screen: shows a full-screen launcher image, refreshes the saved user profile in the
 * background when someone is logged in, and after 1.5 seconds starts MainTabHostActivity and
 * finishes. The profile request and the timer run independently, so the switch happens whether or
 * not the profile has returned.
 */
package com.telbetra.food.view.activity;

import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.telbetra.food.R;
import com.telbetra.food.base.BaseActivity;
import com.telbetra.food.bean.result.AppUserResult;
import com.telbetra.food.service.AppUserService;
import com.telbetra.food.service.HttpService;
import com.telbetra.food.service.common.HttpRespListener;
import com.telbetra.food.utils.IntentUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Describe: app启动界面.
 */
public class MainActivity extends BaseActivity {

    /**
     * Owns the delayed switch to the main tabs; cancelled in onDestroy so the task cannot fire
     * after the screen is gone.
     */
    private Timer mTimer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void init() {
        // The content view is built in code as one image that fills the screen and is cropped to
        // fit.
        ImageView imageView = new ImageView(this);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
        imageView.setLayoutParams(params);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setImageResource(R.mipmap.app_launcher);
        setContentView(imageView);
        // Without a login no request is made and only the timer runs.
        if (AppUserService.get().isLogin()) {
            getUserData();
        }
        mTimer = new Timer();
        TimerTask task = new TimerTask() {

            @Override
            public void run() {
                IntentUtils.startActivity(mActivity, MainTabHostActivity.class, null);
                finish();
            }
        };
        // 1500 ms after scheduling, the task opens the main tab screen and closes this one.
        mTimer.schedule(task, 1500);
    }

    private void getUserData() {
        Map<String, String> params = new HashMap<>();
        params.put("OPT", "45");
        params.put("userSign", AppUserService.get().getUserSign(mActivity));

        HttpService.get(mActivity, false)
                .post2Result(params, new HttpRespListener<AppUserResult>() {
                    @Override
                    public void onSuccess(int statuCode, AppUserResult result) {
                        if (statuCode == 1) {
                            // Only status 1 replaces the stored user; other statuses leave the
                            // saved profile as it was.
                            AppUserService.get().saveAppUser(result.getAppUser());
                        }
                    }

                    // Failures are ignored here, so the app continues with the profile it already
                    // has.
                    @Override
                    public void onFail(int errorCode, Exception e, String content) {

                    }
                }, AppUserResult.class);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The timer is cancelled here, so a pending switch does not run once the activity is
        // destroyed.
        mTimer.cancel();
        mTimer = null;
        System.gc();
    }
}
