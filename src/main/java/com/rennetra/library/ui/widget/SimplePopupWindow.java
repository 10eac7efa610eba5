/*
 * Static factories for focusable popups that close when touched outside. One factory wraps its
 * content; the other takes the given dimensions.
 */
package com.rennetra.library.ui.widget;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

public class SimplePopupWindow {
	
	public static PopupWindow createPopupWindow(Context context,View popview) {
		PopupWindow popupWindow = new PopupWindow(popview,
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		// The background drawable is set together with outside-touchable so that a touch outside
		// the popup dismisses it.
		popupWindow.setBackgroundDrawable(new BitmapDrawable(
				context.getResources()));
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		popupWindow.setFocusable(true);
		
		return popupWindow;
	}

	/**
	 * Same setup as the wrap-content factory, except the caller's width and height go straight to
	 * the PopupWindow.
	 */
	public static PopupWindow createPopupWindow(Context context,View popview,int width,int height) {
		PopupWindow popupWindow = new PopupWindow(popview,
				width,
				height);
		popupWindow.setBackgroundDrawable(new BitmapDrawable(
				context.getResources()));
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		popupWindow.setFocusable(true);
		
		return popupWindow;
	}
}
