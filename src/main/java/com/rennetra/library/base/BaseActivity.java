/*
 * Wraps each subclass screen in a shared top-bar layout and runs a fixed setup order from
 * onCreate: loadViewLayout, initBaseView, getData, findViewById, setListener, init. The
 * setContentView override, which loadViewLayout is expected to call, installs the base layout,
 * inflates the subclass layout into its container and binds the bar views. Overridable show and
 * setTitle hooks decide what the bar shows. Left taps go to btnLeftListener, which goes back by
 * default, and right taps go to btnRightListener.
 */
package com.rennetra.library.base;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telbetra.food.R;

public abstract class BaseActivity extends FragmentActivity {

	/**
	 * 上下文
	 */
	protected Activity mActivity;
	/**
	 * 传入的数据
	 */
	protected Bundle mBundle;

	/**
	 * 控件
	 */
	View topLayout;
	RelativeLayout rlLeft;
	Button btnLeft;
	RelativeLayout rlRight;
	Button btnRight;
	ImageView ivRight;
	TextView tvTitle;
	FrameLayout flContainer;

	/**
	 * 左键文本
	 * 
	 * @param leftText
	 */
	protected void setLeftText(String leftText) {
		// Null or empty text leaves the current label unchanged.
		if (!TextUtils.isEmpty(leftText)) {
			btnLeft.setText(leftText);
		}
	}

	protected void setRightText(String rightText) {
		if (!TextUtils.isEmpty(rightText)) {
			btnRight.setText(rightText);
		}
	}

	/**
	 * 左键点击监听
	 * 
	 * @param view
	 */
	protected void btnLeftListener(View view) {
		onBackPressed();
	}

	/**
	 * 右键点击监听
	 * 
	 * @param view
	 */
	protected void btnRightListener(View view) {

	}

	/**
	 * 是否显示顶部导航栏
	 * 
	 * @return
	 */
	protected boolean showTop() {
		return true;
	}

	/**
	 * 是否显示左键
	 * 
	 * @return
	 */
	protected boolean showBtnLeft() {
		return true;
	}

	/**
	 * 是否显示右键
	 * 
	 * @return
	 */
	protected boolean showBtnRight() {
		return false;
	}

	protected boolean showIvRight() {
		return false;
	}

	/** 显示导航栏 */
	private boolean showTop = true;
	/** 显示左边按钮 */
	private boolean showBtnLeft = true;
	/** 显示右边按钮 */
	private boolean showBtnRight = false;
	/** 显示右边Icon */
	private boolean showIvRight = false;

	protected void setIvRightDrawble(ImageView ivRight) {

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mActivity = this;
		initView();
	}

	@Override
	public void setContentView(int layoutResID) {
		// The layout passed in goes inside fl_container, and the base layout becomes the real
		// content view.
		super.setContentView(R.layout.app_base_activity);
		initBaseView(layoutResID);
	}

	protected void initBaseView(int layoutResID) {
		topLayout = findViewById(R.id.app_base_top);
		rlLeft = (RelativeLayout) findViewById(R.id.rlLeft);
		btnLeft = (Button) findViewById(R.id.btnLeft);
		rlRight = (RelativeLayout) findViewById(R.id.rlRight);
		btnRight = (Button) findViewById(R.id.btnRight);
		ivRight = (ImageView) findViewById(R.id.ivRight);
		tvTitle = (TextView) findViewById(R.id.tvTitle);
		flContainer = (FrameLayout) findViewById(R.id.fl_container);

		// Inflated without a parent, so the root's XML layout params are dropped and FrameLayout
		// defaults apply.
		flContainer.addView(View.inflate(this, layoutResID, null));

		rlLeft.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				btnLeftListener(v);
			}
		});

		btnLeft.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				btnLeftListener(v);
			}
		});

		// The button, the icon and rlRight all route to btnRightListener, which does nothing
		// unless overridden.
		btnRight.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				btnRightListener(v);
			}
		});

		ivRight.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				btnRightListener(v);
			}
		});

		rlRight.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				btnRightListener(v);
			}
		});
	}

	/**
	 * 初始化控件
	 */
	private void initView() {
		loadViewLayout();
		// The bar fields are null here unless loadViewLayout called setContentView(int).
		initBaseView();
		// Runs before findViewById and init, so those hooks can read mBundle.
		getData();
		findViewById();
		setListener();
		init();
	}

	/**
	 * activity的布局文件
	 */
	protected abstract void loadViewLayout();

	/**
	 * 初始化基础导航视图
	 */
	protected void initBaseView() {
		showTop = showTop();
		showBtnLeft = showBtnLeft();
		showBtnRight = showBtnRight();
		showIvRight = showIvRight();

		// A null or empty title is shown as a single space.
		if (!TextUtils.isEmpty(setTitle())) {
			tvTitle.setText(setTitle());
		} else {
			tvTitle.setText(" ");
		}

		showOrHideView(showTop, topLayout);
		showOrHideView(showBtnLeft, btnLeft);
		showOrHideView(showBtnLeft, rlLeft);
		// If either right-side hook returns true, the button and the icon are each shown or hidden
		// on their own; with both false, which is the default, the whole rlRight is set GONE.
		if (showBtnRight || showIvRight) {
			showOrHideView(showBtnRight, btnRight);
			showOrHideView(showIvRight, ivRight);
		} else {
			showOrHideView(false, rlRight);
		}
		setIvRightDrawble(ivRight);
	}

	/** 设置顶部标题 */
	protected abstract String setTitle();

	/** 寻找控件 */
	protected abstract void findViewById();

	/** 初始化配置 */
	protected abstract void init();

	/** 设置监听 */
	protected void setListener() {

	}

	/** 初始化数据 */
	public void getData() {
		// getExtras returns null when the intent has no extras, so mBundle may be null.
		mBundle = getIntent().getExtras();
	}

	private void showOrHideView(boolean isShow, View view) {
		if (isShow) {
			view.setVisibility(View.VISIBLE);
		} else {
			// GONE rather than INVISIBLE, so hidden bar items take no layout space.
			view.setVisibility(View.GONE);
		}
	}
}
