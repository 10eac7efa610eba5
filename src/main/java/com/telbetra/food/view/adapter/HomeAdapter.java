/*
 * Binds nearby kitchens into rows: a menu photo pager, the owner's photo, the kitchen name, a
 * grade, a distance-and-address line, a tasted count and a new-user badge. A tap on a pager image
 * and a tap on the row both open CanteenDetailsActivity with the kitchen id as a String under
 * "cookId" and the new-user flag under "isNewUser".
 */
package com.telbetra.food.view.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.telbetra.food.R;
import com.telbetra.food.bean.Kitchen;
import com.telbetra.food.bean.MenusPhotos;
import com.telbetra.food.utils.IntentUtils;
import com.telbetra.food.view.activity.CanteenDetailsActivity;
import com.telbetra.food.view.widgets.AutoViewPager;
import com.rennetra.library.base.CommonAdapter;
import com.rennetra.library.base.ViewHolder;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class HomeAdapter extends CommonAdapter<Kitchen> {
private  DecimalFormat fnum = new DecimalFormat("##0.00");
    List<String>isLoads = new ArrayList<>();
    public HomeAdapter(Activity activity) {
        super(activity);
    }

    @Override
    public void setItemLayoutId() {
        setItemLayoutId(R.layout.item_canteen);
    }

    @Override
    public void convert(ViewHolder holder, final Kitchen item, int position) {
        List<String> imgUrls = new ArrayList<>();
        for (MenusPhotos menusPhotos:item.getMenusPhotos()) {
            imgUrls.add(com.rennetra.library.config.Urls.BASE_IMG_URL+menusPhotos.getPhoto_url());
        }
    // The new-user flag is passed to the pager as well as used for the badge below.
    holder.setAutoViewPager(R.id.vp_auto, imgUrls, item.getId(), 0.6666667F, item.getIs_new_user());
        AutoViewPager autoViewPager = (AutoViewPager) holder.getView(R.id.vp_auto);
        // A new listener is set on each bind and captures that bind's item, so a reused pager
        // opens the kitchen currently shown rather than an earlier one.
        autoViewPager.setOnVpImageClickListener(new AutoViewPager.OnVpImageClickListener() {
            @Override
            public void onVpImageClick(View v) {
                Intent intent = new Intent(mActivity,CanteenDetailsActivity.class);
                intent.putExtra("cookId",String.valueOf(item.getId()));
                intent.putExtra("isNewUser",item.getIs_new_user());
                IntentUtils.startActivity(mActivity, intent);
            }
        });
        holder.setFrescoImageByUrl(R.id.iv_head,com.rennetra.library.config.Urls.BASE_IMG_URL+ item.getUser_photo());
        holder.setText(R.id.tv_name, item.getKitchen_name());
        holder.setRatingNum(R.id.rbar_comment, item.getGrade());
        // The distance uses the same million-times scaling with truncation. For example, 1.25
        // gives 1250000.
        holder.setTextFormat(mActivity,R.id.tv_location, R.string.home_distance,(int) (item.getDistance() * 1000 * 1000), item.getDetail_address());
        holder.setTextFormat(mActivity,R.id.tv_num, R.string.home_num_tasted,item.getTaste_num());
        // The badge is set in both branches so a reused row drops a badge left by a previous
        // kitchen.
        if(item.getIs_new_user()){
            holder.setViewVisibility(R.id.tv_new_user,true);
        }else {
            holder.setViewVisibility(R.id.tv_new_user,false);
        }
    }

    @Override
    public void onClickConvertViewListener(View view, int position) {
        // Row taps read the item by position at click time, unlike the pager listener, which uses
        // the item captured at bind time.
        Intent intent = new Intent(mActivity,CanteenDetailsActivity.class);
        intent.putExtra("cookId",String.valueOf(getItem(position).getId()));
        intent.putExtra("isNewUser",getItem(position).getIs_new_user());
        IntentUtils.startActivity(mActivity, intent);

    }

}
