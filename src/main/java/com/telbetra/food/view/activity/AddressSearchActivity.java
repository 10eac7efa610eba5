package com.telbetra.food.view.activity;

import android.app.Fragment;
import android.app.FragmentManager;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.telbetra.food.R;
import com.telbetra.food.base.BaseActivity;
import com.telbetra.food.view.fragment.AddressSearchAtMapFragment;
import com.telbetra.food.view.fragment.AddressSearchFragment;

/**
 * 选择地址: hosts the search fragment (saved addresses, keyword search, current place) and the map
 * fragment. The fragments return the chosen Address with result code 2 under "address" and
 * finish this screen.
 */
public class AddressSearchActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG_SEARCH = "AddressSearchFragment";
    private static final String TAG_MAP = "AddressSearchAtMapFragment";

    /**
     * The caller: "HomeFragment", "AddAddressActivity", "EditAddressActivity" or
     * "SubmitOrderActivity". Read by both fragments.
     */
    public String intentFrom;
    /**
     * The point to start the map at (the edited address, or the kitchen for SubmitOrderActivity).
     */
    public double latitude;
    public double longitude;

    private TextView tvSwitchMap;
    private View flAddressSearch;
    private View flAddressMap;
    private boolean isMapShown = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_address_search);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void init() {
        intentFrom = getIntent().getStringExtra("intentFrom");
        latitude = getIntent().getDoubleExtra("latitude", 0);
        longitude = getIntent().getDoubleExtra("longitude", 0);

        findViewById(R.id.iv_right).setVisibility(View.GONE);
        TextView tvTitle = (TextView) findViewById(R.id.tv_title);
        tvSwitchMap = (TextView) findViewById(R.id.tv_switch_map);
        flAddressSearch = findViewById(R.id.fl_address_search);
        flAddressMap = findViewById(R.id.fl_address_map);

        if ("SubmitOrderActivity".equals(intentFrom)) {
            // Only the kitchen's place on the map is shown.
            tvTitle.setText(R.string.screen_address_search_kitchen_title);
            tvSwitchMap.setVisibility(View.GONE);
            showMap(true);
        } else {
            tvTitle.setText(R.string.screen_address_search_title);
            tvSwitchMap.setOnClickListener(this);
            showMap(false);
        }
    }

    @Override
    public void onClick(View view) {
        showMap(!isMapShown);
    }

    /**
     * Shows the map or the search fragment, adding each one the first time it is shown.
     */
    private void showMap(boolean map) {
        isMapShown = map;
        FragmentManager fm = getFragmentManager();
        String tag = map ? TAG_MAP : TAG_SEARCH;
        if (fm.findFragmentByTag(tag) == null) {
            Fragment fragment = map ? new AddressSearchAtMapFragment() : new AddressSearchFragment();
            fm.beginTransaction().add(map ? R.id.fl_address_map : R.id.fl_address_search, fragment, tag).commit();
        }
        flAddressMap.setVisibility(map ? View.VISIBLE : View.GONE);
        flAddressSearch.setVisibility(map ? View.GONE : View.VISIBLE);
        tvSwitchMap.setText(map ? R.string.screen_address_search_to_list : R.string.screen_address_search_to_map);
    }
}
