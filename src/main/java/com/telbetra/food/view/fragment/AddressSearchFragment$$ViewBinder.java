/*
 * Connects AddressSearchFragment's three view fields to the widgets with ids et_search,
 * lv_location and tv_history inside the source view, and routes clicks on llyt_location to the
 * fragment's onClick. bind looks up each required view and casts it to the field's type, while
 * unbind clears only the three fields and leaves the click listener attached to its view.
 */
package com.telbetra.food.view.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.telbetra.food.R;
import com.rennetra.library.ui.view.PullToRefreshListView;

public class AddressSearchFragment$$ViewBinder<T extends com.telbetra.food.view.fragment.AddressSearchFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_search, "field 'etSearch'");
    target.etSearch = finder.castView(view, R.id.et_search, "field 'etSearch'");
    view = finder.findRequiredView(source, R.id.lv_location, "field 'lvLocation'");
    target.lvLocation = finder.castView(view, R.id.lv_location, "field 'lvLocation'");
    view = finder.findRequiredView(source, R.id.tv_history, "field 'tvHistory'");
    target.tvHistory = finder.castView(view, R.id.tv_history, "field 'tvHistory'");
    view = finder.findRequiredView(source, R.id.llyt_location, "method 'onClick'");
    // Butter Knife's DebouncingOnClickListener ignores repeat clicks that arrive in quick
    // succession, so a fast double tap starts one location search.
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
    target.lvLocation = null;
    target.tvHistory = null;
  }
}
