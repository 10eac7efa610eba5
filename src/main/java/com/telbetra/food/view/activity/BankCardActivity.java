/*
 * Shows the user's bank cards in a list and lets the user add one. init builds the list once over
 * mDatas. Every onResume posts a request, and the reply refills mDatas in place and notifies the
 * adapter. The empty view shows when the list has no rows.
 */
package com.telbetra.food.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.telbetra.food.R;
import com.telbetra.food.base.BaseActivity;
import com.telbetra.food.bean.Bankcard;
import com.telbetra.food.bean.result.BankcardRuselt;
import com.telbetra.food.service.AppUserService;
import com.telbetra.food.service.HttpService;
import com.telbetra.food.service.common.HttpRespListener;
import com.telbetra.food.view.adapter.BankcardAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 银行卡: the user's bank cards (OPT 22). Tap to edit and long press to delete are in
 * BankcardAdapter. The list reloads whenever the screen shows again.
 */
public class BankCardActivity extends BaseActivity implements View.OnClickListener {

    private BankcardAdapter bankcardAdapter;
    /**
     * This is the same list object the adapter holds, so it is cleared and refilled, never
     * reassigned.
     */
    private List<Bankcard> mDatas = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_bank_card);
        super.onCreate(savedInstanceState);
    }

    /**
     * This also runs after onCreate, so it is the first load, and coming back from
     * AddBankcardActivity reloads the list.
     */
    @Override
    protected void onResume() {
        super.onResume();
        loadData();
    }

    @Override
    protected void init() {
        findViewById(R.id.iv_right).setVisibility(View.GONE);
        ((TextView) findViewById(R.id.tv_title)).setText(R.string.screen_bank_card_title);
        findViewById(R.id.btn_add_bankcard).setOnClickListener(this);

        ListView lvBankcard = (ListView) findViewById(R.id.lv_bankcard);
        bankcardAdapter = new BankcardAdapter(this);
        bankcardAdapter.setData(mDatas);
        lvBankcard.setAdapter(bankcardAdapter);
        // The ListView shows this view whenever the adapter has no rows.
        lvBankcard.setEmptyView(findViewById(R.id.tv_bankcard_empty));
    }

    /**
     * The add button is the only view given this listener, so the clicked view is not checked.
     */
    @Override
    public void onClick(View view) {
        Intent intent = new Intent(mActivity, AddBankcardActivity.class);
        launchActivity(intent);
    }

    /**
     * Loads the cards with OPT 22 and replaces the list.
     */
    private void loadData() {
        Map<String, String> params = new HashMap<>();
        params.put("OPT", "22");
        params.put("userSign", AppUserService.get().getUserSign(mActivity));
        HttpService.get(mActivity, true).post2Result(params, new HttpRespListener<BankcardRuselt>() {
            @Override
            public void onSuccess(int statuCode, BankcardRuselt result) {
                // statuCode 1 means success. Otherwise the server's message is shown and the
                // current list is kept.
                if (statuCode == 1) {
                    mDatas.clear();
                    // A null list still clears the old cards, which leaves the empty view showing.
                    if (result.getBankList() != null) {
                        mDatas.addAll(result.getBankList());
                    }
                    bankcardAdapter.notifyDataSetChanged();
                } else {
                    toastMsg(result.getMsg());
                }
            }
        }, BankcardRuselt.class);
    }
}
