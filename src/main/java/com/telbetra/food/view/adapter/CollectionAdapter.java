/*
 * Binds a user's saved kitchens into rows that show the first kitchen photo, the kitchen name and
 * a distance-and-address line. A tap opens CanteenDetailsActivity for the entry's cook. A long
 * press opens a confirm dialog. Its positive button calls delCollection, which posts a delete
 * request and updates mDatas and the list from the response callback.
 */
package com.telbetra.food.view.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import com.telbetra.food.R;
import com.telbetra.food.bean.Collection;
import com.telbetra.food.service.HttpService;
import com.telbetra.food.service.common.HttpRespListener;
import com.telbetra.food.utils.IntentUtils;
import com.telbetra.food.utils.Utils;
import com.telbetra.food.view.activity.CanteenDetailsActivity;
import com.rennetra.library.base.CommonAdapter;
import com.rennetra.library.base.ViewHolder;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Map;

/**
 * Rows come from mDatas, which the CommonAdapter base holds. mActivity is the Activity given to
 * the constructor and is used for both formatting and navigation.
 */
public class CollectionAdapter extends CommonAdapter<Collection> {

    protected DecimalFormat fnum = new DecimalFormat("##0.00");

    public CollectionAdapter(Activity activity) {
        super(activity);
    }

    @Override
    public void setItemLayoutId() {
        setItemLayoutId(R.layout.item_collection);
    }

    @Override
    public void convert(ViewHolder holder, final Collection item, int position) {
        if(item.getKitchenPhotos().size()>0){
            // Only the first kitchen photo is shown. With no photos, a reused row's image is
            // cleared.
            holder.setFrescoImageByUrl(R.id.iv_goods, com.rennetra.library.config.Urls.BASE_IMG_URL+ item.getKitchenPhotos().get(0).getPhoto_url());
        } else {
            holder.setFrescoImageByUrl(R.id.iv_goods, null);
        }
        holder.setText(R.id.tv_kitchen_name,item.getKitchen_name());
        // The tasted count is always formatted as 0 here, whatever the entry holds.
        holder.setTextFormat(mActivity,R.id.tv_num,R.string.home_num_tasted,0);
        // The distance is scaled by one million and truncated to an int. For example, 1.25 gives
        // 1250000. The address is passed to Utils.subAddress together with "区" before it is
        // formatted.
        holder.setTextFormat(mActivity,R.id.tv_location, R.string.home_distance, (int)(item.getDistance()*1000*1000), Utils.subAddress(item.getKitchen_address(),"区"));
    }

    @Override
    public void onClickConvertViewListener(View view, int position) {
        Intent intent = new Intent(mActivity,CanteenDetailsActivity.class);
        // The details screen takes the cook id as a String extra under "cookId", so the numeric id
        // is converted first.
        intent.putExtra("cookId", String.valueOf(getItem(position).getCook_id()));
        IntentUtils.startActivity(mActivity, intent);

    }

    @Override
    public void onLongClickConvertViewListener(View view, final int position) {
        // The dialog only asks for confirmation. The negative button does nothing, and the dialog
        // dismisses itself.
        final AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
        builder.setTitle("提示");
        builder.setMessage("确定删除？");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                delCollection(position);
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        builder.show();
    }

    /**
     * The entry is removed locally only when the server answers status 1; failures leave the list
     * as it is. The entry is the one at the position captured when the dialog opened.
     */
    private void delCollection(final int position){
        // The entry object is captured before the request, so the callback removes that object
        // rather than whatever sits at the index by the time the response arrives.
        final Collection collection = getItem(position);
        Map<String, String> params = new HashMap<>();
        // request code for deleting a collection entry
        params.put("OPT", "43");
        params.put("collectionId", String.valueOf(getItem(position).getId()));
        // The request runs asynchronously, so the list is only changed later, inside onSuccess.
        HttpService.get(mActivity, true).postString(params, new HttpRespListener<String>() {
            @Override
            public void onSuccess(int statuCode, String result) {
                if (statuCode == 1) {//删除成功
                    mDatas.remove(collection);
                    notifyDataSetChanged();
                }
            }

            @Override
            public void onFail(int errorCode, Exception e, String content) {

            }
        });
    }
}
