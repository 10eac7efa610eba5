/*
 * Shows previously searched addresses, one detail address per row in the item_location layout.
 */
package com.telbetra.food.view.adapter;

import android.app.Activity;

import com.telbetra.food.R;
import com.telbetra.food.bean.Address;
import com.rennetra.library.base.CommonAdapter;
import com.rennetra.library.base.ViewHolder;

/**
 * 历史搜索地址
 */
public class AddressSearchHistoryAdapter extends CommonAdapter<Address> {

    public AddressSearchHistoryAdapter(Activity activity) {
        super(activity);
    }

    @Override
    public void setItemLayoutId() {
        setItemLayoutId(R.layout.item_location);
    }

    @Override
    public void convert(ViewHolder holder, Address item, int position) {
        // Only the detail address is shown; the area and contact fields are not used.
        holder.setText(R.id.tv_location, item.getDetail_address());
    }
}
