/*
 * Shows each kitchen search result by its name, and a tap opens CanteenDetailsActivity for that
 * kitchen.
 */
package com.telbetra.food.view.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.telbetra.food.R;
import com.telbetra.food.bean.Kitchen;
import com.telbetra.food.utils.IntentUtils;
import com.telbetra.food.view.activity.CanteenDetailsActivity;
import com.rennetra.library.base.CommonAdapter;
import com.rennetra.library.base.ViewHolder;

public class SearchAdapter extends CommonAdapter<Kitchen> {
	public SearchAdapter(Activity activity) {
		super(activity);
	}

	@Override
	public void setItemLayoutId() {
		this.setItemLayoutId(R.layout.item_search);
	}

	@Override
	public void convert(ViewHolder holder, Kitchen item, int position) {
		holder.setText(R.id.tv_search_result,item.getKitchen_name());
	}

	@Override
	public void onClickConvertViewListener(View view, int position) {
		Intent intent = new Intent(mActivity, CanteenDetailsActivity.class);
		// The kitchen id is converted to a String, so the details screen must read "cookId" as a
		// string extra.
		intent.putExtra("cookId", String.valueOf(getItem(position).getId()));
		IntentUtils.startActivity(mActivity, intent);
	}
}
