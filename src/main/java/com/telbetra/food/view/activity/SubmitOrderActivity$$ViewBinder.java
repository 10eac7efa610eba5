/*
 * Generated ButterKnife binder that fills the activity's view fields from the inflated layout and
 * routes clicks on five views to its single onClick handler. bind looks up each view by resource
 * id with findRequiredView, which fails, naming the field or method in its message, when the id is
 * missing, then casts it to the field's declared type. Click views get a
 * DebouncingOnClickListener, so taps that arrive in quick succession are dropped before reaching
 * onClick. unbind clears only the field references; the listeners stay on the views.
 */
package com.telbetra.food.view.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.telbetra.food.R;

public class SubmitOrderActivity$$ViewBinder<T extends SubmitOrderActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * The reused local view holds each looked-up view only until it is cast into its field, so the
   * order of these pairs does not matter.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rg_eat_method, "field 'rgEatMethod'");
    target.rgEatMethod = finder.castView(view, R.id.rg_eat_method, "field 'rgEatMethod'");
    view = finder.findRequiredView(source, R.id.tv_address, "field 'tvAddress'");
    target.tvAddress = finder.castView(view, R.id.tv_address, "field 'tvAddress'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'");
    target.tvTime = finder.castView(view, R.id.tv_time, "field 'tvTime'");
    view = finder.findRequiredView(source, R.id.tv_msg, "field 'tvMsg'");
    target.tvMsg = finder.castView(view, R.id.tv_msg, "field 'tvMsg'");
    view = finder.findRequiredView(source, R.id.tv_red_packet, "field 'tvRedPacket'");
    target.tvRedPacket = finder.castView(view, R.id.tv_red_packet, "field 'tvRedPacket'");
    view = finder.findRequiredView(source, R.id.lv_goods_select, "field 'lvGoodsSelect'");
    target.lvGoodsSelect = finder.castView(view, R.id.lv_goods_select, "field 'lvGoodsSelect'");
    view = finder.findRequiredView(source, R.id.tv_send_price, "field 'tvSendPrice'");
    target.tvSendPrice = finder.castView(view, R.id.tv_send_price, "field 'tvSendPrice'");
    view = finder.findRequiredView(source, R.id.tv_total_price, "field 'tvTotalPrice'");
    target.tvTotalPrice = finder.castView(view, R.id.tv_total_price, "field 'tvTotalPrice'");
    view = finder.findRequiredView(source, R.id.tv_wait_pay, "field 'tvWaitPay'");
    target.tvWaitPay = finder.castView(view, R.id.tv_wait_pay, "field 'tvWaitPay'");
    view = finder.findRequiredView(source, R.id.tv_address_type, "field 'tvAddressType'");
    target.tvAddressType = finder.castView(view, R.id.tv_address_type, "field 'tvAddressType'");
    // The five click targets bound below are not stored in fields; the activity tells them apart
    // inside onClick by view id.
    view = finder.findRequiredView(source, R.id.llyt_address, "method 'onClick'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.llyt_time, "method 'onClick'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.llyt_msg, "method 'onClick'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.llyt_red_packet, "method 'onClick'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_go_pay, "method 'onClick'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  /**
   * Nulls every field set in bind so the activity stops holding views after unbinding; field
   * access after this throws NullPointerException.
   */
  @Override public void unbind(T target) {
    target.rgEatMethod = null;
    target.tvAddress = null;
    target.tvTime = null;
    target.tvMsg = null;
    target.tvRedPacket = null;
    target.lvGoodsSelect = null;
    target.tvSendPrice = null;
    target.tvTotalPrice = null;
    target.tvWaitPay = null;
    target.tvAddressType = null;
  }
}
