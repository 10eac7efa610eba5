/*
 * Shows cart items with a quantity per row; numList holds each row's count as a string, at the
 * same index as its item. The plus and minus buttons rewrite that count, redraw the list and post
 * "cart_update_goods" on the default EventBus so subscribers can react. A row whose count is "0"
 * is hidden: its container, name, price, buttons and count are made invisible rather than removed.
 */
package com.telbetra.food.view.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.telbetra.food.R;
import com.telbetra.food.bean.Goods;
import com.rennetra.library.base.CommonAdapter;
import com.rennetra.library.base.ViewHolder;

import de.greenrobot.event.EventBus;

import java.util.List;

/**
 * 购物车适配器
 */

public class CartAdapter extends CommonAdapter<Goods> {

    /**
     * This is the same list object the caller passed in, so counts changed here are seen by the
     * caller.
     */
    private List<String> numList;
    /**
     * Scratch fields reassigned on every convert call; each listener keeps its own reference to
     * its row's count view.
     */
    private TextView tvNum;
    private ImageButton ibtnSubtract;
    private ImageButton ibtnAdd;

    public CartAdapter(Activity activity, List<String> numList) {
        super(activity);
        this.numList = numList;
    }

    @Override
    public void setItemLayoutId() {
        setItemLayoutId(R.layout.item_cart);
    }

    @Override
    public void convert(ViewHolder holder, Goods item, int position) {
        if ("0".equals(numList.get(position))) {
            holder.setViewVisibility(R.id.container, false);
            holder.setViewVisibility(R.id.tv_goods_name, false);
            holder.setViewVisibility(R.id.tv_goods_price, false);
            ibtnSubtract = ((ImageButton) holder.getView(R.id.ibtn_subtract));
            ibtnAdd = ((ImageButton) holder.getView(R.id.ibtn_add));
            tvNum = ((TextView) holder.getView(R.id.tv_num));
            ibtnAdd.setVisibility(View.GONE);
            ibtnSubtract.setVisibility(View.GONE);
            tvNum.setVisibility(View.GONE);
        } else {
            holder.setText(R.id.tv_goods_name, item.getMenu_name());
            holder.setText(R.id.tv_goods_price, "￥" + item.getPrice());
            ibtnSubtract = ((ImageButton) holder.getView(R.id.ibtn_subtract));
            ibtnAdd = ((ImageButton) holder.getView(R.id.ibtn_add));
            tvNum = ((TextView) holder.getView(R.id.tv_num));
            tvNum.setText(numList.get(position));

            ibtnSubtract.setOnClickListener(new MyOnClickListener(tvNum, position));
            ibtnAdd.setOnClickListener(new MyOnClickListener(tvNum, position));

            // Visibility is restored explicitly because a recycled row view may have been hidden
            // for a zero count.
            holder.setViewVisibility(R.id.container, true);
            holder.setViewVisibility(R.id.tv_goods_name, true);
            holder.setViewVisibility(R.id.tv_goods_price, true);
            ibtnSubtract = ((ImageButton) holder.getView(R.id.ibtn_subtract));
            ibtnAdd = ((ImageButton) holder.getView(R.id.ibtn_add));
            tvNum = ((TextView) holder.getView(R.id.tv_num));
            ibtnAdd.setVisibility(View.VISIBLE);
            ibtnSubtract.setVisibility(View.VISIBLE);
            tvNum.setVisibility(View.VISIBLE);
        }
    }

    private class MyOnClickListener implements View.OnClickListener {
        private TextView tvNum;
        private int position;

        public MyOnClickListener(TextView tvNum, int position) {
            this.tvNum = tvNum;
            this.position = position;
        }

        @Override
        public void onClick(View view) {
            // Reads the count from the row's text view, which convert set from numList.
            int num = Integer.parseInt(tvNum.getText().toString());
            switch (view.getId()) {
                case R.id.ibtn_subtract:
                    // Counts stay within 0 to 30: at 30 a plus tap is ignored, and a minus tap at
                    // 1 stores "0", which hides the row on the next redraw.
                    if (num > 0) {
                        numList.set(position, String.valueOf(num - 1));
                        updateGoods();
                    }
                    break;
                case R.id.ibtn_add:
                    if (num < 30) {
                        numList.set(position, String.valueOf(num + 1));
                        updateGoods();
                    }
                    break;
            }
        }

        private void updateGoods() {
            notifyDataSetChanged();
            EventBus.getDefault().post("cart_update_goods");
        }
    }
}
