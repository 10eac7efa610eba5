/*
 * A text view that opens a copy popup above itself when long-pressed. During construction each
 * instance builds its own CopyPopupWindow and registers itself as its long-click listener. On a
 * long press it hands itself to that popup, which highlights the text and can copy it to the
 * clipboard.
 */
package com.rennetra.library.ui.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public class CommonTextView extends TextView implements View.OnLongClickListener{

	private Context context;
	private CopyPopupWindow copyPopupWindow;
	@SuppressWarnings("unused")
	private ImageView rightImg;
	@SuppressWarnings("unused")
	private ImageView leftImg;
	public CommonTextView(Context context) {
		super(context);
		initView(context);
	}
	public CommonTextView(Context context, AttributeSet attrs) {
		super(context,attrs);
		initView(context);
	}
	
	public CommonTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context);

	}

	/**
	 * 类的初始化，长按时弹出复制窗口
	 * 
	 * @param context
	 */
	public void initView(Context context) {
		this.context=context;
		this.setOnLongClickListener(this);
		// The context is cast to Activity, so this view must be created with an Activity context,
		// not an application one.
		copyPopupWindow = new CopyPopupWindow((Activity)context);
	}	
	@Override
	public boolean onLongClick(View v) {
		copyPopupWindow.showPopupWindow(this);
		// Returning false leaves the long click unconsumed, so other long-press handling can still
		// run.
		return false;
	}
}
