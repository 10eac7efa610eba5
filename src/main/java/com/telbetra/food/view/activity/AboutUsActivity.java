/*
 * Shows the static about-us layout; init does nothing and no data is loaded.
 */
package com.telbetra.food.view.activity;

import android.os.Bundle;

import butterknife.ButterKnife;

import com.telbetra.food.R;
import com.telbetra.food.base.BaseActivity;

/**
 * 关于我们
 */
public class AboutUsActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set and views are bound before super.onCreate, so the bound fields already
        // exist when the base class's onCreate runs.
        setContentView(R.layout.activity_about_us);
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void init() {

    }


}
