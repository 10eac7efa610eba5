package com.telbetra.food.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.telbetra.food.utils.ToastUtils;

/**
 * Base of the app's support fragments. mActivity is set on attach, before onCreateView.
 */
public class BaseFragment extends Fragment {

    protected Activity mActivity;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mActivity = getActivity();
    }

    protected void toastMsg(String msg) {
        ToastUtils.show(mActivity, msg);
    }

    protected void launchActivity(Intent intent) {
        startActivity(intent);
    }

    /**
     * Goes through the fragment's own startActivityForResult, so the result comes back to this
     * fragment's onActivityResult.
     */
    protected void launchActivityForResult(Intent intent, int requestCode) {
        startActivityForResult(intent, requestCode);
    }
}
