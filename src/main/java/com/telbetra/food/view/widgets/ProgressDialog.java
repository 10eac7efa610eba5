/*
 * A BaseDialog built from a caller-supplied layout and size percentage. The only change is that
 * touching outside the window does not cancel it.
 */
package com.telbetra.food.view.widgets;

import android.content.Context;
import android.os.Bundle;

import com.telbetra.food.base.BaseDialog;

public class ProgressDialog extends BaseDialog
{

    public ProgressDialog(Context context, int layoutResourceId, double percent)
    {
        super(context, layoutResourceId, percent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Set in onCreate, so it takes effect when the dialog is first shown.
        setCanceledOnTouchOutside(false);
        init();
    }

    @Override
    protected void init()
    {
        super.init();
    }

}
