/*
 * Connects HomeFragment to its layout: bind looks up views by id in source, stores five of them in
 * the fragment's fields, and gives five views click listeners that all forward to target.onClick.
 * unbind clears the stored fields again.
 */
package com.telbetra.food.view.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.telbetra.food.R;

public class HomeFragment$$ViewBinder<T extends com.telbetra.food.view.fragment.HomeFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The text string names the field the view is for, and findRequiredView puts it in the error
    // it raises when the id is absent from source.
    view = finder.findRequiredView(source, R.id.tv_kitchen_home, "field 'tvKitchenHome'");
    target.tvKitchenHome = finder.castView(view, R.id.tv_kitchen_home, "field 'tvKitchenHome'");
    view = finder.findRequiredView(source, R.id.tv_sort_home, "field 'tvSortHome'");
    target.tvSortHome = finder.castView(view, R.id.tv_sort_home, "field 'tvSortHome'");
    view = finder.findRequiredView(source, R.id.tv_screening_home, "field 'tvScreeningHome'");
    target.tvScreeningHome = finder.castView(view, R.id.tv_screening_home, "field 'tvScreeningHome'");
    view = finder.findRequiredView(source, R.id.llyt_conditions, "field 'llytConditions'");
    target.llytConditions = finder.castView(view, R.id.llyt_conditions, "field 'llytConditions'");
    // top_center is both stored in a field and given a click listener, so its description names
    // the field and the method.
    view = finder.findRequiredView(source, R.id.top_center, "field 'topCenter' and method 'onClick'");
    target.topCenter = finder.castView(view, R.id.top_center, "field 'topCenter'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These four ids only get a click listener; no field keeps the view.
    view = finder.findRequiredView(source, R.id.top_right, "method 'onClick'");
    // DebouncingOnClickListener ignores a second click that arrives before the first one has been
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.llyt_kitchen, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.llyt_sort, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.llyt_screening, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the stored fields are cleared; the click listeners stay on the views.
   */
  @Override public void unbind(T target) {
    target.tvKitchenHome = null;
    target.tvSortHome = null;
    target.tvScreeningHome = null;
    target.llytConditions = null;
    target.topCenter = null;
  }
}
