/*
 * Connects the payment-password screen's fields and clicks to its views. bind looks up each
 * required view in the source by resource ID, casts it into the matching field of the target, and
 * attaches click listeners that all call the target's single onClick(View). Eight fields are
 * filled, and thirteen views get listeners: twelve keypad keys plus the next button. unbind clears
 * only the fields, and the listeners set during bind stay on the views.
 */
package com.telbetra.food.view.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.telbetra.food.R;

/**
 * T is bounded to the activity so that its package-visible fields and onClick can be written and
 * called directly.
 */
public class SetPayPswActivity$$ViewBinder<T extends com.telbetra.food.view.activity.SetPayPswActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with an error naming the quoted field when the layout has no view
        // with this ID, so every ID used here must exist in the bound layout.
        view = finder.findRequiredView(source, R.id.tv_check_type, "field 'tvCheckType'");
        // castView casts the found view to the field's declared type, so a type mismatch in the
        // layout raises an error carrying the same description instead of a bare cast failure.
        target.tvCheckType = finder.castView(view, R.id.tv_check_type, "field 'tvCheckType'");
        view = finder.findRequiredView(source, R.id.et_psw1, "field 'etPsw1'");
        target.etPsw1 = finder.castView(view, R.id.et_psw1, "field 'etPsw1'");
        view = finder.findRequiredView(source, R.id.et_psw2, "field 'etPsw2'");
        target.etPsw2 = finder.castView(view, R.id.et_psw2, "field 'etPsw2'");
        view = finder.findRequiredView(source, R.id.et_psw3, "field 'etPsw3'");
        target.etPsw3 = finder.castView(view, R.id.et_psw3, "field 'etPsw3'");
        view = finder.findRequiredView(source, R.id.et_psw4, "field 'etPsw4'");
        target.etPsw4 = finder.castView(view, R.id.et_psw4, "field 'etPsw4'");
        view = finder.findRequiredView(source, R.id.et_psw5, "field 'etPsw5'");
        target.etPsw5 = finder.castView(view, R.id.et_psw5, "field 'etPsw5'");
        view = finder.findRequiredView(source, R.id.et_psw6, "field 'etPsw6'");
        target.etPsw6 = finder.castView(view, R.id.et_psw6, "field 'etPsw6'");
        // This one view both fills a field and takes a click, which is why its description names
        // the field and the method together.
        view = finder.findRequiredView(source, R.id.btn_next, "field 'btnNext' and method 'onClick'");
        target.btnNext = finder.castView(view, R.id.btn_next, "field 'btnNext'");
        // The debouncing wrapper drops a click that arrives before the previous click has been
        // handled, so a quick double tap on next reaches onClick only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // Keypad keys are bound only for clicks and are not stored in fields. Each key passes
        // itself as p0, so onClick can tell the keys apart by view ID.
        view = finder.findRequiredView(source, R.id.iv_keyboard_one, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.iv_keyboard_two, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.iv_keyboard_three, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.iv_keyboard_four, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.iv_keyboard_five, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.iv_keyboard_sex, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.iv_keyboard_seven, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.iv_keyboard_eight, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.iv_keyboard_nine, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The space key is wired like the others, but onClick has no case for its ID, so its
        // clicks change nothing.
        view = finder.findRequiredView(source, R.id.iv_keyboard_space, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.iv_keyboard_zero, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.iv_keyboard_del, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    /**
     * After unbind the eight fields are null. Code that reads them, such as updateUi, must not run
     * after this point.
     */
    @Override
    public void unbind(T target) {
        target.tvCheckType = null;
        target.etPsw1 = null;
        target.etPsw2 = null;
        target.etPsw3 = null;
        target.etPsw4 = null;
        target.etPsw5 = null;
        target.etPsw6 = null;
        target.btnNext = null;
    }
}
