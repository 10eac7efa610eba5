/*
 * Binds MeFragment's three view fields and routes taps on nine views to its single onClick(View),
 * using the ButterKnife Finder over the given source. bind must run after the fragment's layout
 * exists, and unbind releases what it set. Each id is looked up as required, and the description
 * string names the field or method in the failure message when an id is missing from the layout.
 */
package com.telbetra.food.view.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.facebook.drawee.view.SimpleDraweeView;
import com.telbetra.food.R;

public class MeFragment$$ViewBinder<T extends MeFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // One lookup serves both the field assignment and the click listener, so the head image is
    // both bound and clickable.
    view = finder.findRequiredView(source, R.id.iv_head_me, "field 'ivHeadMe' and method 'onClick'");
    target.ivHeadMe = finder.castView(view, R.id.iv_head_me, "field 'ivHeadMe'");
    // DebouncingOnClickListener drops a click that arrives while another click is still being
    // dispatched, so quick double taps start only one activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        // Every listener forwards to the same onClick, which tells the views apart by getId().
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_nickname_me, "field 'tvNicknameMe' and method 'onClick'");
    target.tvNicknameMe = finder.castView(view, R.id.tv_nickname_me, "field 'tvNicknameMe'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_comment, "field 'tvComment' and method 'onClick'");
    target.tvComment = finder.castView(view, R.id.tv_comment, "field 'tvComment'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // From here on the ids get only a listener and no field, so the fragment cannot reach these
    // views directly.
    view = finder.findRequiredView(source, R.id.iv_right, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_goods_address, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_collect, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_wallet, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_setting, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_about, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the three fields are nulled; the listeners stay on the views and still hold the target.
   */
  @Override public void unbind(T target) {
    target.ivHeadMe = null;
    target.tvNicknameMe = null;
    target.tvComment = null;
  }
}
