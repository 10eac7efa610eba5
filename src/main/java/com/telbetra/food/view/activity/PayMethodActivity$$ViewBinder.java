/*
 * Binds PayMethodActivity's views for ButterKnife. bind looks up each required view in the source,
 * stores five of them in the activity's fields, and routes clicks on eight views to the activity's
 * single onClick(View). unbind clears the five stored fields but leaves the click listeners in
 * place.
 */
package com.telbetra.food.view.activity;

import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.telbetra.food.R;

public class PayMethodActivity$$ViewBinder<T extends PayMethodActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view is looked up with findRequiredView, which throws an exception naming the field or
   * method if the id is missing from the layout, so a layout change that drops one of these ids
   * breaks binding.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_price, "field 'tvPrice'");
    target.tvPrice = finder.castView(view, R.id.tv_price, "field 'tvPrice'");
    view = finder.findRequiredView(source, R.id.rbtn_alipay, "field 'rbtnAlipay' and method 'onClick'");
    target.rbtnAlipay = finder.castView(view, R.id.rbtn_alipay, "field 'rbtnAlipay'");
    // DebouncingOnClickListener suppresses rapid repeat clicks, so quick repeat taps are dropped
    // before they reach onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rbtn_wechat, "field 'rbtnWechat' and method 'onClick'");
    target.rbtnWechat = finder.castView(view, R.id.rbtn_wechat, "field 'rbtnWechat'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_balance, "field 'tvBalance'");
    target.tvBalance = finder.castView(view, R.id.tv_balance, "field 'tvBalance'");
    view = finder.findRequiredView(source, R.id.rbtn_balance, "field 'rbtnBalance' and method 'onClick'");
    target.rbtnBalance = finder.castView(view, R.id.rbtn_balance, "field 'rbtnBalance'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // From here the ids are only click targets: the back icon, the three row layouts and the
    // confirm button get listeners but no field.
    view = finder.findRequiredView(source, R.id.iv_left, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.llyt_balance, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.llyt_alipay, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.llyt_wechat, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_confirm_pay, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the five view fields are cleared; the listeners set in bind stay attached to their views.
   */
  @Override public void unbind(T target) {
    target.tvPrice = null;
    target.rbtnAlipay = null;
    target.rbtnWechat = null;
    target.tvBalance = null;
    target.rbtnBalance = null;
  }
}
