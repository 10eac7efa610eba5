/*
 * Finds R.id.lv_msg in the source, casts it to PullToRefreshListView and assigns it to the
 * activity's lvMsg field, throwing if the view is missing. unbind resets lvMsg to null.
 */
package com.telbetra.food.view.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.telbetra.food.R;
import com.rennetra.library.ui.view.PullToRefreshListView;

// Generated code from Butter Knife. Do not modify!
public class MsgCenterActivity$$ViewBinder<T extends com.telbetra.food.view.activity.MsgCenterActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lv_msg, "field 'lvMsg'");
    target.lvMsg = finder.<PullToRefreshListView>castView(view, R.id.lv_msg, "field 'lvMsg'");
  }

  @Override public void unbind(T target) {
    target.lvMsg = null;
  }
}
