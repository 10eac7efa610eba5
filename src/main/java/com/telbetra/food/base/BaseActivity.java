package com.telbetra.food.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.telbetra.food.utils.ToastUtils;

/**
 * Base of the app's screens. A subclass sets its layout and binds its views, then calls
 * super.onCreate, which runs init().
 */
public abstract class BaseActivity extends FragmentActivity {

    protected Activity mActivity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = this;
        App.activitys.add(this);
        init();
    }

    protected abstract void init();

    /**
     * Null or empty messages are ignored by ToastUtils.
     */
    protected void toastMsg(String msg) {
        ToastUtils.show(this, msg);
    }

    protected void launchActivity(Intent intent) {
        startActivity(intent);
    }

    protected void launchActivityForResult(Intent intent, int requestCode) {
        startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onDestroy() {
        App.activitys.remove(this);
        super.onDestroy();
    }
}
