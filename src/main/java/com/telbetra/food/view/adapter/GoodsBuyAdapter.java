/*
 * Binds order line items as rows that show the dish name, the quantity with a "份" suffix (2
 * becomes "2份") and the unit price prefixed with "￥".
 */
package com.telbetra.food.view.adapter;

import android.app.Activity;

import com.telbetra.food.R;
import com.telbetra.food.bean.Details;
import com.rennetra.library.base.CommonAdapter;
import com.rennetra.library.base.ViewHolder;

public class GoodsBuyAdapter extends CommonAdapter<Details> {
    public GoodsBuyAdapter(Activity activity) {
        super(activity);
    }

    @Override
    public void setItemLayoutId() {
        setItemLayoutId(R.layout.item_goods_buy);
    }

    @Override
    public void convert(ViewHolder holder, Details item, int position) {
        holder.setText(R.id.tv_goods_name,item.getMenu_name());
        holder.setText(R.id.tv_goods_num,item.getMenu_num()+"份");
        holder.setText(R.id.tv_goods_price,"￥"+item.getMenu_price());
    }
}
