/*
 * Wires a PwdLoginActivity's views into its fields and sends their clicks to its onClick. bind
 * casts the phone field, the password field and the banner into their fields. It gives the close
 * button, login button, code-login link and agreement link each a DebouncingOnClickListener that
 * forwards to target.onClick. unbind nulls the three stored fields.
 */
package com.telbetra.food.view.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.telbetra.food.R;

public class PwdLoginActivity$$ViewBinder<T extends PwdLoginActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_phone, "field 'etPhone'");
    target.etPhone = finder.castView(view, R.id.et_phone, "field 'etPhone'");
    view = finder.findRequiredView(source, R.id.et_pwd, "field 'etPwd'");
    target.etPwd = finder.castView(view, R.id.et_pwd, "field 'etPwd'");
    view = finder.findRequiredView(source, R.id.iv_login_banner, "field 'ivLoginBanner'");
    target.ivLoginBanner = finder.castView(view, R.id.iv_login_banner, "field 'ivLoginBanner'");
    // These four views are looked up only to attach listeners and are not kept, so unbind leaves
    // them alone.
    view = finder.findRequiredView(source, R.id.ibtn_close, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_login, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_code_login, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_agreement, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the three stored fields are cleared; listeners on the clickable views remain.
   */
  @Override public void unbind(T target) {
    target.etPhone = null;
    target.etPwd = null;
    target.ivLoginBanner = null;
  }
}
