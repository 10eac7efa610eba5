/*
 * Binds the goods detail layout's views into the activity's fields and sends clicks from four of
 * them to the activity's single onClick handler. It uses ButterKnife's finder, so the same code
 * works against any source the finder understands. bind must run after the content view exists,
 * because every lookup is required and throws if its id is absent. unbind clears the six fields it
 * set.
 */
package com.telbetra.food.view.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.telbetra.food.R;

public class GoodsDetailsActivity$$ViewBinder<T extends GoodsDetailsActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted descriptions are used only to build the error message when a required view is
    // missing.
    view = finder.findRequiredView(source, R.id.lv_comment, "field 'lvComment'");
    target.lvComment = finder.castView(view, R.id.lv_comment, "field 'lvComment'");
    view = finder.findRequiredView(source, R.id.tv_collect, "field 'tvCollect' and method 'onClick'");
    target.tvCollect = finder.castView(view, R.id.tv_collect, "field 'tvCollect'");
    ((View) view).setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_total_price, "field 'tvTotalPrice'");
    target.tvTotalPrice = finder.castView(view, R.id.tv_total_price, "field 'tvTotalPrice'");
    view = finder.findRequiredView(source, R.id.llyt_shopping_cart, "field 'llytShoppingCart' and method 'onClick'");
    target.llytShoppingCart = finder.castView(view, R.id.llyt_shopping_cart, "field 'llytShoppingCart'");
    ((View) view).setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.view_bg_cart, "field 'viewBgCart'");
    // No cast is needed because the target field is declared as a plain View.
    target.viewBgCart = view;
    view = finder.findRequiredView(source, R.id.tv_canteen_state, "field 'tvCanteenState' and method 'onClick'");
    target.tvCanteenState = finder.castView(view, R.id.tv_canteen_state, "field 'tvCanteenState'");
    ((View) view).setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    // tv_chosen has a click handler but no field, so only the listener is attached.
    view = finder.findRequiredView(source, R.id.tv_chosen, "method 'onClick'");
    ((View) view).setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  /**
   * Only the field references are cleared; the listeners set in bind stay on the views.
   */
  @Override public void unbind(T target) {
    target.lvComment = null;
    target.tvCollect = null;
    target.tvTotalPrice = null;
    target.llytShoppingCart = null;
    target.viewBgCart = null;
    target.tvCanteenState = null;
  }
}
