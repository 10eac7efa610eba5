/*
 * Binds AgreementActivity's WebView field by id, failing with the quoted description if the layout
 * lacks it; unbind sets the field back to null.
 */
package com.telbetra.food.view.activity;

import android.view.View;
import android.webkit.WebView;

import butterknife.ButterKnife;

import com.telbetra.food.R;

public class AgreementActivity$$ViewBinder<T extends AgreementActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.wv_agreement, "field 'wvAgreement'");
    target.wvAgreement = finder.castView(view, R.id.wv_agreement, "field 'wvAgreement'");
  }

  @Override public void unbind(T target) {
    target.wvAgreement = null;
  }
}
