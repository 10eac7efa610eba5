/*
 * Binds et_code to etCode and tv_phone to tvPhone, throwing if either view is missing. It also
 * makes a btn_next click call the activity's onClick. unbind nulls the two fields but leaves the
 * click listener on the button.
 */
package com.telbetra.food.view.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.telbetra.food.R;

// Generated code from Butter Knife. Do not modify!
public class MsgCheckActivity$$ViewBinder<T extends com.telbetra.food.view.activity.MsgCheckActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_code, "field 'etCode'");
    target.etCode = finder.<EditText>castView(view, R.id.et_code, "field 'etCode'");
    view = finder.findRequiredView(source, R.id.tv_phone, "field 'tvPhone'");
    target.tvPhone = finder.<TextView>castView(view, R.id.tv_phone, "field 'tvPhone'");
    view = finder.findRequiredView(source, R.id.btn_next, "method 'onClick'");
    // DebouncingOnClickListener drops rapid repeat clicks, so a quick double tap does not start
    // two code checks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override public void unbind(T target) {
    target.etCode = null;
    target.tvPhone = null;
  }
}
