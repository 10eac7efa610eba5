/*
 * Binds the order screen's views into an OrderFragment instance and clears them again. bind looks
 * up each required id in the given source, casts the view to the field's type and stores it on the
 * target, then hooks the three header layouts to the target's onClick. unbind nulls the seven view
 * fields and leaves the click listeners on the views.
 */
package com.telbetra.food.view.fragment;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.telbetra.food.R;

public class OrderFragment$$ViewBinder<T extends com.telbetra.food.view.fragment.OrderFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error that names the quoted field when the id is missing from
    // the source, so a layout lacking any of these ids stops binding at that point.
    view = finder.findRequiredView(source, R.id.tv_process, "field 'tvProcess'");
    target.tvProcess = finder.castView(view, R.id.tv_process, "field 'tvProcess'");
    view = finder.findRequiredView(source, R.id.tv_wait_comment, "field 'tvWaitComment'");
    target.tvWaitComment = finder.castView(view, R.id.tv_wait_comment, "field 'tvWaitComment'");
    view = finder.findRequiredView(source, R.id.tv_finish, "field 'tvFinish'");
    target.tvFinish = finder.castView(view, R.id.tv_finish, "field 'tvFinish'");
    view = finder.findRequiredView(source, R.id.iv_process, "field 'ivProcess'");
    target.ivProcess = finder.castView(view, R.id.iv_process, "field 'ivProcess'");
    view = finder.findRequiredView(source, R.id.iv_wait_comment, "field 'ivWaitComment'");
    target.ivWaitComment = finder.castView(view, R.id.iv_wait_comment, "field 'ivWaitComment'");
    view = finder.findRequiredView(source, R.id.iv_finish, "field 'ivFinish'");
    target.ivFinish = finder.castView(view, R.id.iv_finish, "field 'ivFinish'");
    view = finder.findRequiredView(source, R.id.pager_order, "field 'pagerOrder'");
    target.pagerOrder = finder.castView(view, R.id.pager_order, "field 'pagerOrder'");
    view = finder.findRequiredView(source, R.id.rlyt_process, "method 'onClick'");
    // DebouncingOnClickListener drops a repeat click that comes before the previous one has been
    // handled, then hands the view to target.onClick, which picks the page by the view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rlyt_wait_comment, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rlyt_finish, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the view fields are cleared; ButterKnife.unbind in the fragment's onDestroyView reaches
   * this, and the fragment binds again when its cached view is reused.
   */
  @Override public void unbind(T target) {
    target.tvProcess = null;
    target.tvWaitComment = null;
    target.tvFinish = null;
    target.ivProcess = null;
    target.ivWaitComment = null;
    target.ivFinish = null;
    target.pagerOrder = null;
  }
}
