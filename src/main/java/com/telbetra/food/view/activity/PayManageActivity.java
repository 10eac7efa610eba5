package com.telbetra.food.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.telbetra.food.R;
import com.telbetra.food.base.BaseActivity;

/**
 * 支付管理, for a user who has a pay password: change it (SetPayPswActivity checks the old one
 * first) or, when it is forgotten, set a new one after an SMS check (MsgCheckActivity).
 */
public class PayManageActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_pay_manage);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void init() {
        findViewById(R.id.iv_right).setVisibility(View.GONE);
        ((TextView) findViewById(R.id.tv_title)).setText(R.string.screen_pay_manage_title);
        findViewById(R.id.tv_change_pay_psw).setOnClickListener(this);
        findViewById(R.id.tv_forget_pay_psw).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_change_pay_psw:
                // No extra: SetPayPswActivity starts at step 1, the old password.
                launchActivity(new Intent(mActivity, SetPayPswActivity.class));
                break;
            case R.id.tv_forget_pay_psw:
                // "intentForm" makes MsgCheckActivity send a code to the user's own mobile and go
                // on to SetPayPswActivity step 2.
                Intent intent = new Intent(mActivity, MsgCheckActivity.class);
                intent.putExtra("intentForm", "PayManageActivity");
                launchActivity(intent);
                break;
        }
    }
}
