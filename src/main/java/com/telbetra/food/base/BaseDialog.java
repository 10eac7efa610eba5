package com.telbetra.food.base;

import android.app.Dialog;
import android.content.Context;
import android.view.ViewGroup;

import com.telbetra.food.R;
import com.telbetra.food.utils.ScreenUtils;

/**
 * Dialog whose window width is the screen width times percent.
 * The int is either a theme (R.style.x): callers then set their own content before show(); or a
 * layout (R.layout.x, as ProgressDialog passes): the dialog then uses Style_my_dialog and init()
 * sets that layout as its content.
 */
public class BaseDialog extends Dialog {

    private int layoutResId;
    private double percent;

    public BaseDialog(Context context, int resId, double percent) {
        super(context, isLayout(context, resId) ? R.style.Style_my_dialog : resId);
        this.layoutResId = isLayout(context, resId) ? resId : 0;
        this.percent = percent;
    }

    private static boolean isLayout(Context context, int resId) {
        return "layout".equals(context.getResources().getResourceTypeName(resId));
    }

    /**
     * 设置布局 (only when a layout was given). Subclasses call it from onCreate.
     */
    protected void init() {
        if (layoutResId != 0) {
            setContentView(layoutResId);
        }
    }

    /**
     * The width is applied here, after the content is set: a floating window resets its layout to
     * wrap_content when its content is first set.
     */
    @Override
    protected void onStart() {
        super.onStart();
        getWindow().setLayout((int) (ScreenUtils.getScreenWidth(getContext()) * percent),
                ViewGroup.LayoutParams.WRAP_CONTENT);
    }
}
