/*
 * Binds a kitchen's dishes with a photo pager, a stock-and-sales line, a price and plus/minus
 * buttons for the order quantity. Quantities live in numList as strings indexed by row position,
 * and setNumList must supply the list before the first bind. The buttons change a quantity within
 * 0 to 30 and call notifyDataSetChanged. That method is overridden so CanteenDetailsActivity
 * recomputes the total and refreshes its today or tomorrow selection. Tapping the row or a pager
 * image opens GoodsDetailsActivity with the selection lists for whichever day rbtnToday indicates.
 */
package com.telbetra.food.view.adapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.telbetra.food.R;
import com.telbetra.food.bean.Goods;
import com.telbetra.food.bean.KitchenDetail;
import com.telbetra.food.bean.MenuPhotos;
import com.telbetra.food.utils.IntentUtils;
import com.telbetra.food.view.activity.CanteenDetailsActivity;
import com.telbetra.food.view.activity.GoodsDetailsActivity;
import com.telbetra.food.view.widgets.AutoViewPager;
import com.rennetra.library.base.CommonAdapter;
import com.rennetra.library.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * The adapter is its own pager-image listener, so one instance serves every row and tells rows
 * apart by the clicked view's tag.
 */
public class GoodsAdapter extends CommonAdapter<Goods> implements AutoViewPager.OnVpImageClickListener {
    private List<String> numList;
    private TextView tvNum;
    private ImageButton ibtnAdd;
    private ImageButton ibtnSubtract;
    private AutoViewPager vpAuto;
    private CanteenDetailsActivity canteenDetailsActivity;
    private KitchenDetail kitchenDetail;
    private static final int GOOD_POSITION = 11;

    public GoodsAdapter(Activity activity, KitchenDetail kitchenDetail) {
        super(activity);
        // The cast throws ClassCastException unless the adapter is created from a
        // CanteenDetailsActivity. The activity's public fields and methods are used throughout.
        canteenDetailsActivity = (CanteenDetailsActivity) mActivity;
        this.kitchenDetail  =  kitchenDetail;
    }

    @Override
    public void setItemLayoutId() {
        setItemLayoutId(R.layout.item_goods);
    }

    @Override
    public void convert(ViewHolder holder, final Goods item, final int position) {
        List<String> imgUrls = new ArrayList<>();
        holder.setText(R.id.tv_goods_name, item.getMenu_name());

        vpAuto = (AutoViewPager) holder.getView(R.id.vp_auto);
        if (item.getMenuPhotos().size()>0) {
            for (MenuPhotos menuPhoto : item.getMenuPhotos()) {
                imgUrls.add(com.rennetra.library.config.Urls.BASE_IMG_URL + menuPhoto.getPhoto_url());
            }
            holder.setAutoViewPager(R.id.vp_auto, imgUrls, item.getId(), 0.6666667F, false);
        }
        holder.setTextFormat(mActivity,R.id.tv_remaining, R.string.shop_details_remaining,item.getSupply(), item.getTotal_sale());

        holder.setText(R.id.tv_goods_describe, item.getDescription());
        holder.setText(R.id.tv_goods_price, "￥" + item.getPrice());
        ibtnSubtract = (ImageButton) holder.getView(R.id.ibtn_subtract);
        ibtnAdd = (ImageButton) holder.getView(R.id.ibtn_add);
        tvNum = (TextView) holder.getView(R.id.tv_num);

        // numList must already be set and hold an entry for every position. Otherwise this throws
        // a NullPointerException or an IndexOutOfBoundsException.
        tvNum.setText(numList.get(position));
        // Both buttons share one listener class that branches on the clicked view's id. Each
        // listener captures the row's TextView and position at bind time.
        ibtnSubtract.setOnClickListener(new MyOnClickListener(tvNum,position));
        ibtnAdd.setOnClickListener(new MyOnClickListener(tvNum,position));

        // The position is stored on the pager so onVpImageClick can recover it from the clicked
        // view's tag.
        vpAuto.setPositionTag(position);
        vpAuto.setOnVpImageClickListener(this);

        holder.setOnClickListener(R.id.vp_auto, null);
        holder.setOnClickListener(R.id.llyt_disable, null);
        holder.setOnClickListener(R.id.llyt_disable1, null);
        holder.setOnClickListener(R.id.llyt_disable2, null);
        holder.setOnClickListener(R.id.view_line, null);
        holder.setOnClickListener(R.id.view_space, null);

    }

    /**
     * Adjusts one row's quantity in numList, then triggers a full refresh through the overridden
     * notifyDataSetChanged.
     */
    class MyOnClickListener implements View.OnClickListener {

        private TextView tvNum;
        private int position;
        public MyOnClickListener(TextView tvNum,int position) {
            this.tvNum = tvNum;
            this.position = position;
        }

        @Override
        public void onClick(View view) {
            // The current count is read from the TextView rather than from numList. parseInt
            // throws NumberFormatException if the text is not an integer.
            int num = Integer.parseInt(tvNum.getText().toString());
            switch (view.getId()) {
                case R.id.ibtn_subtract:
                    // At "0", minus does nothing, and at "30", plus does nothing. For example,
                    // "29" plus gives "30", and a further plus leaves it at "30".
                    if (num > 0) {
                        numList.set(position, String.valueOf(num - 1));
                        notifyDataSetChanged();
                    }
                    break;
                case R.id.ibtn_add:
                    if (num < 30) {
                        numList.set(position, String.valueOf(num + 1));
                        notifyDataSetChanged();
                    }
                    break;
            }
        }
    }

    @Override
    public void onClickConvertViewListener(View view, int position) {
        openGoodDetailActivity(position);
    }

    private void openGoodDetailActivity(int position){
        Intent intent = new Intent(mActivity, GoodsDetailsActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("position", position);
        // The today radio button decides which of the activity's two selection and quantity lists
        // the details screen receives.
        if (canteenDetailsActivity.rbtnToday.isChecked()) {
            bundle.putSerializable("goodsList", canteenDetailsActivity.selectGoodses);
            bundle.putStringArrayList("numList", canteenDetailsActivity.selectNums);
        } else {
            bundle.putSerializable("goodsList", canteenDetailsActivity.selectGoodsesTomorrow);
            bundle.putStringArrayList("numList", canteenDetailsActivity.selectNumsTomorrow);
        }
        bundle.putSerializable("kitchenDetail", kitchenDetail);
        bundle.putSerializable("goodsItem", getItem(position));
        bundle.putSerializable("kitchenDetail", kitchenDetail);
        intent.putExtras(bundle);
        IntentUtils.startActivity(mActivity, intent);
    }



    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
        canteenDetailsActivity.setTotalPrice();
        if (canteenDetailsActivity.rbtnToday.isChecked()) {
            canteenDetailsActivity.selToday();
        } else {
            canteenDetailsActivity.selTomorrow();
        }
    }

    public void setNumList(List<String> numList) {
        this.numList = numList;
    }

    @Override
    public void onVpImageClick(View v) {
        // The tag is unboxed to an int. A view without an Integer tag throws here.
        openGoodDetailActivity((int)v.getTag());
    }
}
