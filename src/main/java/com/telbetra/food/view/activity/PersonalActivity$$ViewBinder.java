/*
 * Wires a PersonalActivity's views into its fields and sends their clicks to its onClick. bind
 * looks up each required view in the source by id. It casts the avatar and the three text views
 * into their fields. It gives the avatar and the three row containers a DebouncingOnClickListener
 * that forwards to target.onClick. unbind clears the four stored fields again.
 */
package com.telbetra.food.view.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.facebook.drawee.view.SimpleDraweeView;
import com.telbetra.food.R;

public class PersonalActivity$$ViewBinder<T extends PersonalActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The avatar is both stored in ivHeadMe and given a click listener, so its description string
    // names the field and the method.
    view = finder.findRequiredView(source, R.id.iv_head_me, "field 'ivHeadMe' and method 'onClick'");
    target.ivHeadMe = finder.castView(view, R.id.iv_head_me, "field 'ivHeadMe'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_nickname, "field 'tvNickname'");
    target.tvNickname = finder.castView(view, R.id.tv_nickname, "field 'tvNickname'");
    view = finder.findRequiredView(source, R.id.tv_sex, "field 'tvSex'");
    target.tvSex = finder.castView(view, R.id.tv_sex, "field 'tvSex'");
    view = finder.findRequiredView(source, R.id.tv_age, "field 'tvAge'");
    target.tvAge = finder.castView(view, R.id.tv_age, "field 'tvAge'");
    // The row containers are looked up only to attach listeners and are never stored, so unbind
    // has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.llyt_nickname, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.llyt_sex, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.llyt_age, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    // Only the four stored fields are nulled here; the click listeners set in bind stay on their
    // views.
    target.ivHeadMe = null;
    target.tvNickname = null;
    target.tvSex = null;
    target.tvAge = null;
  }
}
