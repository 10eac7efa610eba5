/*
 * Wires RechargeActivity's layout into the activity: bind looks up each required view in the
 * source by resource id and stores four of them on the target's fields. It also routes clicks from
 * six views through debouncing listeners to the target's single onClick(View) handler. unbind
 * clears only the four stored fields and leaves the listeners attached to their views.
 */
package com.telbetra.food.view.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.telbetra.food.R;

public class RechargeActivity$$ViewBinder<T extends com.telbetra.food.view.activity.RechargeActivity>
        implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, so each setOnClickListener call attaches to the view
    // found just before it.
    View view;
    view = finder.findRequiredView(source, R.id.tv_price, "field 'tvPrice'");
    target.tvPrice = finder.castView(view, R.id.tv_price, "field 'tvPrice'");
    // The radio buttons are both stored and clickable, so the description names the field and the
    // method, and a failed lookup reports both.
    view = finder.findRequiredView(source, R.id.rbtn_alipay, "field 'rbtnAlipay' and method 'onClick'");
    target.rbtnAlipay = finder.castView(view, R.id.rbtn_alipay, "field 'rbtnAlipay'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rbtn_wechat, "field 'rbtnWechat' and method 'onClick'");
    target.rbtnWechat = finder.castView(view, R.id.rbtn_wechat, "field 'rbtnWechat'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_money, "field 'tvMoney'");
    target.tvMoney = finder.castView(view, R.id.tv_money, "field 'tvMoney'");
    // The three row layouts and the confirm button only need clicks: no field is assigned, so
    // unbind has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.llyt_recharge_money, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.llyt_alipay, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.llyt_wechat, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_confirm_pay, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Nulls the stored view references on the activity; the click listeners set in bind stay on the
   * views.
   */
  @Override
  public void unbind(T target) {
    target.tvPrice = null;
    target.rbtnAlipay = null;
    target.rbtnWechat = null;
    target.tvMoney = null;
  }
}
