package com.telbetra.food.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.telbetra.food.R;
import com.telbetra.food.base.BaseActivity;
import com.telbetra.food.bean.Address;
import com.telbetra.food.bean.result.AddressResult;
import com.telbetra.food.service.AppUserService;
import com.telbetra.food.service.HttpService;
import com.telbetra.food.service.common.HttpRespListener;
import com.telbetra.food.view.adapter.AddressAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 收货地址: the user's saved addresses (OPT 10). Edit (pencil) and delete (long press) are in
 * AddressAdapter. Opened with the extra "intentForm" (SubmitOrderActivity) it is in selection
 * mode: a tap returns the address with result code 2 under "address".
 */
public class ManageAddressActivity extends BaseActivity implements View.OnClickListener {

    public static final int CALLBACK = 2;

    /**
     * Non-null means selection mode. Read by AddressAdapter, together with the kitchen's
     * coordinates for the distance check.
     */
    public String intentFrom;
    public double latitude;
    public double longitude;

    private TextView tvAddressEmpty;
    private AddressAdapter addressAdapter;
    private List<Address> mDatas = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_manage_address);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void init() {
        // SubmitOrderActivity spells this extra "intentForm".
        intentFrom = getIntent().getStringExtra("intentForm");
        latitude = getIntent().getDoubleExtra("latitude", 0);
        longitude = getIntent().getDoubleExtra("longitude", 0);

        findViewById(R.id.iv_right).setVisibility(View.GONE);
        ((TextView) findViewById(R.id.tv_title)).setText(intentFrom == null
                ? R.string.screen_manage_address_title : R.string.screen_manage_address_select_title);
        tvAddressEmpty = (TextView) findViewById(R.id.tv_address_empty);
        findViewById(R.id.btn_add_address).setOnClickListener(this);

        ListView lvAddress = (ListView) findViewById(R.id.lv_address);
        addressAdapter = new AddressAdapter(this);
        addressAdapter.setData(mDatas);
        lvAddress.setAdapter(addressAdapter);
        lvAddress.setEmptyView(tvAddressEmpty);

        loadData();
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(mActivity, AddAddressActivity.class);
        launchActivityForResult(intent, CALLBACK);
    }

    /**
     * Loads the saved addresses with OPT 10 and replaces the list.
     */
    private void loadData() {
        Map<String, String> params = new HashMap<>();
        params.put("OPT", "10");
        params.put("userSign", AppUserService.get().getUserSign(mActivity));
        HttpService.get(mActivity, true).post2Result(params, new HttpRespListener<AddressResult>() {
            @Override
            public void onSuccess(int statuCode, AddressResult result) {
                if (statuCode == 1) {
                    mDatas.clear();
                    if (result.getAddressList() != null) {
                        mDatas.addAll(result.getAddressList());
                    }
                    addressAdapter.notifyDataSetChanged();
                } else {
                    toastMsg(result.getMsg());
                }
            }
        }, AddressResult.class);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // AddAddressActivity (add, or edit from the adapter) returns 2 after saving.
        if (resultCode == CALLBACK) {
            loadData();
        }
    }
}
