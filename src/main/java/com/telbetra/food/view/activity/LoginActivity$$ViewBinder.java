/*
 * Wires LoginActivity's fields and click handling to its layout. Four views are stored in fields,
 * and five views get a debouncing listener that forwards each click to the single onClick method.
 * unbind clears only the stored fields and leaves the listeners on their views.
 */
package com.telbetra.food.view.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.telbetra.food.R;

public class LoginActivity$$ViewBinder<T extends LoginActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_phone, "field 'etPhone'");
    target.etPhone = finder.castView(view, R.id.et_phone, "field 'etPhone'");
    view = finder.findRequiredView(source, R.id.et_code, "field 'etCode'");
    target.etCode = finder.castView(view, R.id.et_code, "field 'etCode'");
    view = finder.findRequiredView(source, R.id.iv_login_banner, "field 'ivLoginBanner'");
    target.ivLoginBanner = finder.castView(view, R.id.iv_login_banner, "field 'ivLoginBanner'");
    // btn_code_get is both a field and a click source, so it is stored and also given a listener.
    view = finder.findRequiredView(source, R.id.btn_code_get, "field 'btnCodeGet' and method 'onClick'");
    target.btnCodeGet = finder.castView(view, R.id.btn_code_get, "field 'btnCodeGet'");
    // DebouncingOnClickListener ignores quick repeat taps before calling onClick, so a double tap
    // does not send two requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The close, login, password-login and agreement views are not kept in fields; they only get
    // listeners.
    view = finder.findRequiredView(source, R.id.ibtn_close, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_login, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_psw_login, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_agreement, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }
  @Override
  public void unbind(T target) {
    target.etPhone = null;
    target.etCode = null;
    target.ivLoginBanner = null;
    target.btnCodeGet = null;
  }
}
