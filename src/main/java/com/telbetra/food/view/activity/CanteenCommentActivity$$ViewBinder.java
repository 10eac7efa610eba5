/*
 * Binds CanteenCommentActivity's pull-to-refresh list by id, failing with the quoted description
 * if the layout lacks it; unbind sets the field back to null.
 */
package com.telbetra.food.view.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.telbetra.food.R;
import com.rennetra.library.ui.view.PullToRefreshListView;

public class CanteenCommentActivity$$ViewBinder<T extends CanteenCommentActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lv_comment, "field 'lvComment'");
    target.lvComment = finder.castView(view, R.id.lv_comment, "field 'lvComment'");
  }

  @Override public void unbind(T target) {
    target.lvComment = null;
  }
}
