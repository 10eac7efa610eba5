/*
 * Binds the statement screen's WebView field by resource ID and clears it on unbind; there are no
 * click bindings. Binding fails with an error naming the field if the layout lacks this ID.
 */
package com.telbetra.food.view.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.telbetra.food.R;

public class StatementActivity$$ViewBinder<T extends com.telbetra.food.view.activity.StatementActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.wv_statement, "field 'wvStatement'");
        target.wvStatement = finder.castView(view, R.id.wv_statement, "field 'wvStatement'");
    }

    @Override
    public void unbind(T target) {
        target.wvStatement = null;
    }
}
