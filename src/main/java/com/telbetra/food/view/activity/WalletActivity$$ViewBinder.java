/*
 * Generated ButterKnife binder for the wallet screen: bind looks up the two text views in the
 * given source and stores them on the activity's fields. It also wires four row containers so that
 * each tap reaches the activity's single onClick, which then branches on the view id. unbind
 * clears only the two fields; the click listeners stay on the views.
 */
package com.telbetra.food.view.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.telbetra.food.R;

public class WalletActivity$$ViewBinder<T extends WalletActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_balance, "field 'tvBalance'");
    target.tvBalance = finder.castView(view, R.id.tv_balance, "field 'tvBalance'");
    view = finder.findRequiredView(source, R.id.tv_bankcard, "field 'tvBankcard'");
    target.tvBankcard = finder.castView(view, R.id.tv_bankcard, "field 'tvBankcard'");
    view = finder.findRequiredView(source, R.id.llyt_recharge, "method 'onClick'");
    // DebouncingOnClickListener drops taps that arrive right after an accepted one, so a quick
    // double tap opens one screen rather than two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.llyt_red_packet, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.llyt_bankcard, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.llyt_pay_manage, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.tvBalance = null;
    target.tvBankcard = null;
  }
}
