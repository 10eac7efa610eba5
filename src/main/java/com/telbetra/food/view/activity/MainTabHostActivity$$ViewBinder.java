/*
 * Looks up the android.R.id.tabhost view in the source, casts it to FragmentTabHost and stores it
 * in the activity's tabhost field. findRequiredView throws if the view is missing, and unbind sets
 * the field back to null.
 */
package com.telbetra.food.view.activity;

import android.support.v4.app.FragmentTabHost;
import android.view.View;

import butterknife.ButterKnife;

// Generated code from Butter Knife. Do not modify!
public class MainTabHostActivity$$ViewBinder<T extends com.telbetra.food.view.activity.MainTabHostActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, android.R.id.tabhost, "field 'tabhost'");
    target.tabhost = finder.<FragmentTabHost>castView(view, android.R.id.tabhost, "field 'tabhost'");
  }

  @Override public void unbind(T target) {
    target.tabhost = null;
  }
}
