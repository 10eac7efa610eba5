/*
 * Connects CanteenDetailsActivity's annotated fields and its onClick handler to views found in
 * source. bind looks up each id, casts the view to the field's type and stores it on the target.
 * It gives four views a debounced listener that forwards to target.onClick; tv_chosen gets only
 * the listener and no field. unbind clears the five stored fields but leaves the listeners
 * attached.
 */
package com.telbetra.food.view.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.telbetra.food.R;

public class CanteenDetailsActivity$$ViewBinder<T extends CanteenDetailsActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws, naming the quoted field or method, when the id is absent from
    // source, so every id listed here must exist in the layout.
    view = finder.findRequiredView(source, R.id.tv_total_price, "field 'tvTotalPrice'");
    target.tvTotalPrice = finder.castView(view, R.id.tv_total_price, "field 'tvTotalPrice'");
    view = finder.findRequiredView(source, R.id.tv_collect, "field 'tvCollect' and method 'onClick'");
    target.tvCollect = finder.castView(view, R.id.tv_collect, "field 'tvCollect'");
    // The debouncing listener drops a click that arrives while an earlier debounced click is still
    // pending, so a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.llyt_shopping_cart, "field 'llytShoppingCart' and method 'onClick'");
    target.llytShoppingCart = finder.castView(view, R.id.llyt_shopping_cart, "field 'llytShoppingCart'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.viewBgCart = finder.findRequiredView(source, R.id.view_bg_cart, "field 'viewBgCart'");
    view = finder.findRequiredView(source, R.id.tv_canteen_state, "field 'tvCanteenState' and method 'onClick'");
    target.tvCanteenState = finder.castView(view, R.id.tv_canteen_state, "field 'tvCanteenState'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // tv_chosen is only listened to; no field holds it, so unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.tv_chosen, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.tvTotalPrice = null;
    target.tvCollect = null;
    target.llytShoppingCart = null;
    target.viewBgCart = null;
    target.tvCanteenState = null;
  }
}
