/*
 * Binds SearchActivity's search field and pull-to-refresh grid from the layout and routes
 * debounced clicks on iv_left to the target's no-argument onClick. unbind clears the two fields
 * and leaves the click listener on the view.
 */
package com.telbetra.food.view.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.telbetra.food.R;

public class SearchActivity$$ViewBinder<T extends com.telbetra.food.view.activity.SearchActivity>
        implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_search, "field 'etSearch'");
    target.etSearch = finder.castView(view, R.id.et_search, "field 'etSearch'");
    view = finder.findRequiredView(source, R.id.gv_search, "field 'gvSearch'");
    target.gvSearch = finder.castView(view, R.id.gv_search, "field 'gvSearch'");
    // The iv_left view only needs clicks, so no field is stored for it and unbind has nothing to
    // clear.
    view = finder.findRequiredView(source, R.id.iv_left, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.etSearch = null;
    target.gvSearch = null;
  }
}
