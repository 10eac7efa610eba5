/*
 * Binds RedPacketActivity's pull-to-refresh list by its layout id into lvRedPacket and clears that
 * field on unbind; no click handlers are attached.
 */
package com.telbetra.food.view.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.telbetra.food.R;

public class RedPacketActivity$$ViewBinder<T extends com.telbetra.food.view.activity.RedPacketActivity>
        implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lv_red_packet, "field 'lvRedPacket'");
    target.lvRedPacket = finder.castView(view, R.id.lv_red_packet, "field 'lvRedPacket'");
  }

  @Override
  public void unbind(T target) {
    target.lvRedPacket = null;
  }
}
