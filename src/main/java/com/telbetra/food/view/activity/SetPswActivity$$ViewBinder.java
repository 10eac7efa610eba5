/*
 * Connects the login-password screen. bind fills the two password fields from the layout by ID and
 * attaches a debounced listener to the submit button that calls the target's no-argument onClick.
 * unbind clears both fields, and the submit listener stays on its view.
 */
package com.telbetra.food.view.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.telbetra.food.R;

public class SetPswActivity$$ViewBinder<T extends com.telbetra.food.view.activity.SetPswActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.et_new, "field 'etNew'");
        target.etNew = finder.castView(view, R.id.et_new, "field 'etNew'");
        view = finder.findRequiredView(source, R.id.et_new_confirm, "field 'etNewConfirm'");
        target.etNewConfirm = finder.castView(view, R.id.et_new_confirm, "field 'etNewConfirm'");
        // The submit button is not stored in a field, so only its click is bound. A layout without
        // this ID fails at bind time.
        view = finder.findRequiredView(source, R.id.btn_submit, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick();
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.etNew = null;
        target.etNewConfirm = null;
    }
}
