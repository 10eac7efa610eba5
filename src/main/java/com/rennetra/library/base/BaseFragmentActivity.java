/*
 * Hides the soft keyboard when the activity stops, records in static flags whether the app has
 * left the foreground, and turns the back key into a press-twice-to-exit gesture. onStop checks
 * the top running task and sets isHomeBack and appIsBack when that task belongs to another
 * package. dispatchKeyEvent keeps touchTime between calls so it can time the second back press.
 */
package com.rennetra.library.base;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import java.util.List;

public class BaseFragmentActivity extends FragmentActivity {

	/** true为夜间模式，false为日间模式 */
	private boolean isNightMode = false;
	protected Drawable drawable;
	/** 停止时是否隐藏输入键盘 */
	private boolean isHide = true;
	public static Class<?> MainActivityClass;
	public static boolean isHomeBack = false;// 记录是否按home键退出
	private static boolean appIsBack = false;// 记录应用程序是否退到后台
	public static Intent intent = null;// 用于判断是否有来自系统消息的intent信息
	private String isPushActivity;// 记录是否是由系统推送切换返回的

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void onStop() {
		super.onStop();
		hideSoftInput();
		ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningTaskInfo> runningTaskInfos = am.getRunningTasks(1);
		if (runningTaskInfos != null && !runningTaskInfos.isEmpty()) {
			// getRunningTasks(1) returns only the topmost task, so a different package there means
			// another app is now in front.
			if (!runningTaskInfos.get(0).topActivity.getPackageName()
					.equals(BaseFragmentActivity.this.getPackageName())) {
				isHomeBack = true;// 监测到按home键退出
				appIsBack = true;// 监测到程序退到后台
			}
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
	}
	
	protected void onRestart() {
		super.onRestart();
	}
	
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (drawable != null) {
			// Clearing the callback drops the drawable's reference to its view before the field is
			// released.
			drawable.setCallback(null);
			drawable = null;
		}
	}

	public void onBackPressed() {
		finish();
	}

	/**
	 * 隐藏输入键盘
	 */
	private void hideSoftInput() {
		// Runs only while isHide is true and some view has focus; isHideSoftInput(false) turns it
		// off.
		if (isHide) {
			if (this != null && getCurrentFocus() != null) {
				if (getWindow() != null) {
					getWindow().getDecorView().clearFocus();
					InputMethodManager im = (InputMethodManager) getApplicationContext()
							.getSystemService(Context.INPUT_METHOD_SERVICE);
					if (im != null) {
						im.hideSoftInputFromWindow(getWindow().getDecorView()
								.getWindowToken(),
								InputMethodManager.HIDE_NOT_ALWAYS);
					}
				}
			}
		}
	}

	/**
	 * 是否隐藏输入键盘
	 * 
	 * @param isHide
	 */
	public void isHideSoftInput(boolean isHide) {
		this.isHide = isHide;
	}

	/** 连续两次点击退出 */
	private long touchTime = 0;
	private long touchInterval = 2000;

	public boolean dispatchKeyEvent(KeyEvent event) {
		// handled starts as true, so a back-down press that only shows the toast is consumed and
		// never reaches super.
		boolean handled = true;
		// 是否触发按键为back键
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			boolean flag = false;
			if (!flag) {
				// With touchInterval at 2000 ms, a first press at 0 shows the toast and sets
				// touchTime. A press at 1500 then sleeps one second and exits the process, while a
				// press at 2500 shows the toast again.
				if (System.currentTimeMillis() - touchTime >= touchInterval) {
					Toast.makeText(this, "\u518d\u6309\u4e00\u6b21\u9000\u51fa",
							Toast.LENGTH_SHORT).show();
					touchTime = System.currentTimeMillis();
				} else {
					try {
						Thread.sleep(1000);
					} catch (InterruptedException e) {
						e.printStackTrace();
					} finally {
						System.exit(1);
					}
					handled = super.dispatchKeyEvent(event);
				}
			}
		} else {
			handled = super.dispatchKeyEvent(event);
		}
		return handled;
	}
}
