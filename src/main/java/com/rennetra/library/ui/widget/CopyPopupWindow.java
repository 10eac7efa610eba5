/*
 * Shows a small popup with a copy button above a text view and tints the view's whole text while
 * the popup is open. showPopupWindow stores the view and its text, applies a background span and
 * places the popup. The copy button copies that stored text and dismisses the popup. dismiss
 * resets the span to transparent. Because the view and text live in fields between these calls,
 * showPopupWindow must run before dismiss or onClick.
 */
package com.rennetra.library.ui.widget;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.BackgroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.telbetra.food.R;

@SuppressLint("NewApi")
public class CopyPopupWindow extends PopupWindow implements View.OnClickListener {

	private Button copyBtn;
	@SuppressWarnings("unused")
	private LayoutInflater inflater;
	private TextView view;
	private String value;
	private Activity rootActivity;
	private int bgColor;

	public CopyPopupWindow(Activity rootActivity) {
		this.rootActivity = rootActivity;
		inflater = (LayoutInflater) rootActivity
				.getSystemService(rootActivity.LAYOUT_INFLATER_SERVICE);
		View conentView = inflater.inflate(R.layout.activity_text_view_copy,
				null);
		this.setContentView(conentView);
		copyBtn = (Button) conentView.findViewById(R.id.copy_btn);
		copyBtn.setOnClickListener(this);
		this.setContentView(conentView);
		// The popup has a fixed size of 70 by 50 dp, converted to pixels; at density 2 this gives
		// 140 by 100.
		this.setWidth(dip2px(rootActivity, 70));
		this.setHeight(dip2px(rootActivity, 50));
		this.setFocusable(true);
		this.setOutsideTouchable(true);
		this.update();
		ColorDrawable dw = new ColorDrawable(Color.TRANSPARENT);
		this.setBackgroundDrawable(dw);
		bgColor = rootActivity.getResources().getColor(R.color.bisque);
	}

	public void showPopupWindow(TextView view) {
		this.view = view;
		// A call while the popup is already showing acts as a toggle and closes it instead.
		if (!this.isShowing()) {
			value = getValue(view);
			setStyle(value, new BackgroundColorSpan(bgColor), 0, value.length());
			int[] location = new int[2];
			view.getLocationOnScreen(location);// 获取控件的在屏幕中的坐标

			WindowManager wm = rootActivity.getWindowManager();
			float textWidth = value.length() * view.getTextSize();
			// The x offset centres the popup over the text's estimated width, capped at the
			// display width. For example, 10 characters at 40px give 400, so a 140px popup gets x
			// = (400 - 140) / 2 = 130. The y offset puts the popup's bottom edge at the view's
			// top.
			int localWidth = (int) ((textWidth > wm.getDefaultDisplay().getWidth()?wm.getDefaultDisplay().getWidth():textWidth) - getWidth()) / 2;
			this.showAtLocation(view, Gravity.NO_GRAVITY,
					localWidth,
					location[1] - getHeight());
		} else {
			this.dismiss();
		}
	}
	@Override
	public void dismiss() {
		setStyle(value, new BackgroundColorSpan(Color.TRANSPARENT), 0, value.length());
		super.dismiss();
	}
	/**
	 * 为文本内容，设置字体样式
	 * 
	 * @param text
	 * @param what
	 * @param s
	 * @param e
	 */
	public void setStyle(String text, Object what, int s, int e) {
		// The builder starts from the plain string, so any spans already on the view's text are
		// replaced by this single span.
		SpannableStringBuilder style = new SpannableStringBuilder(text);
		style.setSpan(what, s, e, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		view.setText(style);
	}

	public String getValue(View view) {
		String value = null;
		if (view instanceof TextView) {
			TextView tv = (TextView) view;
			value = tv.getText().toString();
		}
		return value;
	}

	/**
	 * 点击复制的 Text
	 * 
	 * @param text
	 */
	@SuppressLint("NewApi")
	public void copyText(String text) {
		ClipboardManager cmb = (ClipboardManager) rootActivity
				.getSystemService(rootActivity.CLIPBOARD_SERVICE);
		cmb.setText(text);
	}

	@Override
	public void onClick(View v) {
		copyText(value);
		this.dismiss();
	}

	public int dip2px(Context context, float dpValue) {
		float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before truncating rounds positive values to the nearest pixel.
		return (int) (dpValue * scale + 0.5f);
	}
}
