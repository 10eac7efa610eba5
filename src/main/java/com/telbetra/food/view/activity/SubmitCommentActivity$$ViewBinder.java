/*
 * Binds the six view fields of a SubmitCommentActivity to their views by resource id and wires the
 * comment button to the activity's onClick method. unbind clears those fields again. bind has to
 * run before the activity reads the fields.
 */
package com.telbetra.food.view.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.facebook.drawee.view.SimpleDraweeView;
import com.telbetra.food.R;

public class SubmitCommentActivity$$ViewBinder<T extends SubmitCommentActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view is looked up in source as required and then cast to the field's declared type. The
   * quoted string names the field or method the view is meant for.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.iv_head, "field 'ivHead'");
    target.ivHead = finder.castView(view, R.id.iv_head, "field 'ivHead'");
    view = finder.findRequiredView(source, R.id.tv_menu, "field 'tvMenu'");
    target.tvMenu = finder.castView(view, R.id.tv_menu, "field 'tvMenu'");
    view = finder.findRequiredView(source, R.id.rbar_score, "field 'rbarScore'");
    target.rbarScore = finder.castView(view, R.id.rbar_score, "field 'rbarScore'");
    view = finder.findRequiredView(source, R.id.et_feel, "field 'etFeel'");
    target.etFeel = finder.castView(view, R.id.et_feel, "field 'etFeel'");
    view = finder.findRequiredView(source, R.id.gv_comment, "field 'gvComment'");
    target.gvComment = finder.castView(view, R.id.gv_comment, "field 'gvComment'");
    view = finder.findRequiredView(source, R.id.btn_go_comment, "method 'onClick'");
    // The debouncing listener passes a burst of rapid taps on the comment button on to onClick
    // only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  /**
   * Only the six fields are set back to null; the click listener set in bind stays on the button
   * view.
   */
  @Override public void unbind(T target) {
    target.tvTitle = null;
    target.ivHead = null;
    target.tvMenu = null;
    target.rbarScore = null;
    target.etFeel = null;
    target.gvComment = null;
  }
}
