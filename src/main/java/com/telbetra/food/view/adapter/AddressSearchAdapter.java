/*
 * Renders address search results: the area address on one line and the detail address as the name.
 */
package com.telbetra.food.view.adapter;

import android.app.Activity;

import com.telbetra.food.R;
import com.telbetra.food.bean.Address;
import com.rennetra.library.base.CommonAdapter;
import com.rennetra.library.base.ViewHolder;

public class AddressSearchAdapter extends CommonAdapter<Address> {

    /**
     * Types 0 and 1 both show the detail address; any other value leaves tv_address_name
     * untouched.
     */
    private int type;

    public AddressSearchAdapter(Activity activity, int type) {
        super(activity);
        this.type = type;
    }

    @Override
    public void setItemLayoutId() {
        setItemLayoutId(R.layout.item_location_at_map);
    }

    @Override
    public void convert(ViewHolder holder, Address item, int position) {
        holder.setText(R.id.tv_address_area, item.getArea_address());
        if (type == 0) {
            holder.setText(R.id.tv_address_name, item.getDetail_address());
        } else if (type == 1) {
            holder.setText(R.id.tv_address_name, item.getDetail_address());
        }

    }
}
