/*
 * Binds OrderDetailsFragment's nine views for the order summary, line items and contact details,
 * and wires the canteen row to its no-argument onClick. Each id is looked up as required and cast
 * to the field's type. unbind nulls exactly the fields that bind set.
 */
package com.telbetra.food.view.fragment;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.telbetra.food.R;

public class OrderDetailsFragment$$ViewBinder<T extends OrderDetailsFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup is followed by a cast into the matching field, so an id whose view has a
    // different type fails at bind time rather than later.
    view = finder.findRequiredView(source, R.id.tv_canteen_name, "field 'tvCanteenName'");
    target.tvCanteenName = finder.castView(view, R.id.tv_canteen_name, "field 'tvCanteenName'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'");
    target.tvTime = finder.castView(view, R.id.tv_time, "field 'tvTime'");
    view = finder.findRequiredView(source, R.id.lv_goods_buy, "field 'lvGoodsBuy'");
    target.lvGoodsBuy = finder.castView(view, R.id.lv_goods_buy, "field 'lvGoodsBuy'");
    view = finder.findRequiredView(source, R.id.tv_send_price, "field 'tvSendPrice'");
    target.tvSendPrice = finder.castView(view, R.id.tv_send_price, "field 'tvSendPrice'");
    view = finder.findRequiredView(source, R.id.tv_total_price, "field 'tvTotalPrice'");
    target.tvTotalPrice = finder.castView(view, R.id.tv_total_price, "field 'tvTotalPrice'");
    view = finder.findRequiredView(source, R.id.tv_address, "field 'tvAddress'");
    target.tvAddress = finder.castView(view, R.id.tv_address, "field 'tvAddress'");
    view = finder.findRequiredView(source, R.id.tv_contact, "field 'tvContact'");
    target.tvContact = finder.castView(view, R.id.tv_contact, "field 'tvContact'");
    view = finder.findRequiredView(source, R.id.tv_phone, "field 'tvPhone'");
    target.tvPhone = finder.castView(view, R.id.tv_phone, "field 'tvPhone'");
    view = finder.findRequiredView(source, R.id.tv_order_code, "field 'tvOrderCode'");
    target.tvOrderCode = finder.castView(view, R.id.tv_order_code, "field 'tvOrderCode'");
    // The canteen row gets only a listener and no field, because nothing else in the fragment
    // touches it.
    view = finder.findRequiredView(source, R.id.llyt_canteen_name, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        // The clicked view passed as p0 is dropped, since the fragment's onClick takes no
        // arguments.
        target.onClick();
      }
    });
  }

  /**
   * Only the fields are cleared; the click listener on the canteen row stays attached.
   */
  @Override public void unbind(T target) {
    target.tvCanteenName = null;
    target.tvTime = null;
    target.lvGoodsBuy = null;
    target.tvSendPrice = null;
    target.tvTotalPrice = null;
    target.tvAddress = null;
    target.tvContact = null;
    target.tvPhone = null;
    target.tvOrderCode = null;
  }
}
