/*
 * Connects OrderContentActivity to its layout. bind looks up four views in the source, casts them
 * into the activity's fields, and sends clicks on three views to the activity's single onClick.
 * unbind clears those fields again. Each click passes through a DebouncingOnClickListener, which
 * drops a click that arrives right after another, so a quick double tap doesn't run onClick twice.
 */
package com.telbetra.food.view.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.telbetra.food.R;

public class OrderContentActivity$$ViewBinder<T extends OrderContentActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Each lookup is required: if the id is missing from the source, the finder fails with the
        // quoted description of the field or method.
        view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
        target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
        view = finder.findRequiredView(source, R.id.vp_order_content, "field 'vpOrderContent'");
        target.vpOrderContent = finder.castView(view, R.id.vp_order_content, "field 'vpOrderContent'");
        view = finder.findRequiredView(source, R.id.tabs, "field 'tabs'");
        target.tabs = finder.castView(view, R.id.tabs, "field 'tabs'");
        view = finder.findRequiredView(source, R.id.btn_go_comment, "field 'btnGoComment' and method 'onClick'");
        target.btnGoComment = finder.castView(view, R.id.btn_go_comment, "field 'btnGoComment'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The back and call icons get only a listener and no field, so unbind has nothing of
        // theirs to clear.
        view = finder.findRequiredView(source, R.id.iv_left, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.iv_right, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.tvTitle = null;
        target.vpOrderContent = null;
        target.tabs = null;
        target.btnGoComment = null;
    }
}
