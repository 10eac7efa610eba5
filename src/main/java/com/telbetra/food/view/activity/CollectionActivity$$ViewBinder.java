/*
 * Connects CollectionActivity's list field to its layout: bind looks up lv_collection in the given
 * source and casts it into lvCollection, and unbind clears that reference again.
 */
package com.telbetra.food.view.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.telbetra.food.R;

public class CollectionActivity$$ViewBinder<T extends CollectionActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lv_collection, "field 'lvCollection'");
    target.lvCollection = finder.castView(view, R.id.lv_collection, "field 'lvCollection'");
  }
  @Override
  public void unbind(T target) {
    target.lvCollection = null;
  }
}
