/*
 * Lists the dishes chosen for an order, with one quantity string per item in numList, the list
 * passed to the constructor. Rows whose quantity is exactly "0" have their content hidden. The
 * other rows show the photo, name, unit price, an "X"-prefixed quantity and a line total. numList
 * must hold an entry for every item position.
 */
package com.telbetra.food.view.adapter;

import android.app.Activity;
import android.view.View;

import com.telbetra.food.R;
import com.telbetra.food.bean.Goods;
import com.telbetra.food.utils.StringUtils;
import com.rennetra.library.base.CommonAdapter;
import com.rennetra.library.base.ViewHolder;

import java.util.List;

public class GoodsSelectAdapter extends CommonAdapter<Goods> {
    private List<String> numList;

    public GoodsSelectAdapter(Activity activity,List<String> numList) {
        super(activity);
        this.numList = numList;
    }

    @Override
    public void setItemLayoutId() {
        setItemLayoutId(R.layout.item_goods_select);
    }

    @Override
    public void convert(ViewHolder holder, Goods item, int position) {
        // Only the exact string "0" hides a row. Any other value is parsed as an integer further
        // down and throws if it is not numeric.
        if (!"0".equals(numList.get(position))) {
            // The convert view is made visible here but never hidden. Zero-quantity rows keep the
            // view and only hide its child views.
            holder.getConvertView().setVisibility(View.VISIBLE);
            if(item.getMenuPhotos().size()>0){
                holder.setFrescoImageByUrl(R.id.iv_goods,com.rennetra.library.config.Urls.BASE_IMG_URL+item.getMenuPhotos().get(0).getPhoto_url());
            }
            else{
                // An empty URL is passed when there are no photos, so a reused row does not keep
                // the previous dish's image.
                holder.setFrescoImageByUrl(R.id.iv_goods,"");
            }
            holder.setText(R.id.tv_goods_name,item.getMenu_name());
            holder.setText(R.id.tv_goods_price,"￥"+item.getPrice());
            holder.setText(R.id.tv_num,"X"+numList.get(position));
            // Line total is quantity times unit price. For example, "3" at 12.5 gives 37.5 before
            // StringUtils.get2decimal formats it.
            holder.setText(R.id.tv_price, "￥" + StringUtils.get2decimal(Integer.parseInt(numList.get(position))* item.getPrice()));

            holder.setViewVisibility(R.id.container,true);
            holder.setViewVisibility(R.id.iv_goods,true);
            holder.setViewVisibility(R.id.tv_goods_name,true);
            holder.setViewVisibility(R.id.tv_goods_price,true);
            holder.setViewVisibility(R.id.tv_num,true);
        }else{

            // Each child is hidden individually, mirroring the set shown in the visible branch.
            holder.setViewVisibility(R.id.container,false);
            holder.setViewVisibility(R.id.iv_goods,false);
            holder.setViewVisibility(R.id.tv_goods_name,false);
            holder.setViewVisibility(R.id.tv_goods_price,false);
            holder.setViewVisibility(R.id.tv_num,false);
        }
    }
}
