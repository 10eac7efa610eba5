/*
 * Connects FoundFragment's wbFind field to the WebView with id wbFind inside the source view,
 * throwing if it is missing or of another type, and clears the field on unbind.
 */
package com.telbetra.food.view.fragment;

import android.view.View;
import android.webkit.WebView;

import butterknife.ButterKnife;

import com.telbetra.food.R;

public class FoundFragment$$ViewBinder<T extends com.telbetra.food.view.fragment.FoundFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.wbFind, "field 'wbFind'");
    target.wbFind = finder.castView(view, R.id.wbFind, "field 'wbFind'");
  }

  @Override
  public void unbind(T target) {
    target.wbFind = null;
  }
}
