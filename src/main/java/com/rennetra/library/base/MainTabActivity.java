/*
 * Builds a tab screen from four subclass hooks: classes, icons, names and a show-name flag.
 * onCreate reads all four before init sets up the FragmentTabHost. Each index i becomes one tab
 * whose tag is mTabNames[i], whose indicator shows mTabImgs[i] and whose fragment is
 * mTabClasses[i].
 */
package com.rennetra.library.base;

import android.os.Bundle;
import android.support.v4.app.FragmentTabHost;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;

import com.telbetra.food.R;
import com.telbetra.food.utils.ToastUtils;

/**
 * 主函数的基本界面
 */
public abstract class MainTabActivity extends BaseFragmentActivity {

	FragmentTabHost mTabHost;
	/** 是否显示tab名称 */
	private boolean isShowName = false;
	/** tab的标题 */
	private String[] mTabNames;
	/** tab的图标 */
	private int[] mTabImgs;
	/** tab对应的页面 */
	private Class<?>[] mTabClasses;
	/** 布局生成器 */
	private LayoutInflater layoutInflater;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main_tab);
		
		mTabClasses = initTabClasses();
		mTabImgs = initTabImgs();
		mTabNames = initTabNames();
		isShowName = initShowName();
		
		// The arrays and flag must be assigned before this call, since getTabItemView reads
		// mTabImgs, mTabNames and isShowName.
		init();
	}

	/**
	 * 配置界面
	 */
	private void init() {
		layoutInflater = LayoutInflater.from(this);
		mTabHost = (FragmentTabHost) findViewById(android.R.id.tabhost);
		mTabHost.setup(this, getSupportFragmentManager(), R.id.realtabcontent);
		
		// The tab count comes from mTabClasses alone, so the name and icon arrays must be at least
		// as long. For example, two names with three classes fails at i = 2.
		int count = mTabClasses.length;
		TabHost.TabSpec tabSpec = null;
		for (int i = 0; i < count; i++) {
			tabSpec = mTabHost.newTabSpec(mTabNames[i]).setIndicator(
					getTabItemView(i));
			mTabHost.addTab(tabSpec, mTabClasses[i], null);
			mTabHost.getTabWidget().getChildAt(i)
					.setBackgroundResource(R.drawable.app_tab_bg);
		}
		
		mTabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
			@Override
			public void onTabChanged(String tabId) {
				// Each tab switch shows a toast with the new tab's tag.
				ToastUtils.show(MainTabActivity.this, "tabId=>" + tabId,
						ToastUtils.LENGTH_SHORT);
			}
		});
		mTabHost.setCurrentTab(0);
	}

	private View getTabItemView(int index) {
		// A new indicator view is inflated without a parent for every tab.
		View view = layoutInflater.inflate(R.layout.app_tab_indicator, null);
		
		ImageView ivTabIcon = (ImageView) view.findViewById(R.id.iv_tab_icon);
		ivTabIcon.setImageResource(mTabImgs[index]);
		TextView tvTabTitle = (TextView) view.findViewById(R.id.tv_tab_title);
		if (isShowName) {
			tvTabTitle.setText(mTabNames[index]);
		} else {
			tvTabTitle.setVisibility(View.GONE);
		}
		
		return view;
	}

	/**
	 * tab的名称
	 * 
	 * @return
	 */
	protected abstract String[] initTabNames();

	/**
	 * tab的图标
	 * 
	 * @return
	 */
	protected abstract int[] initTabImgs();

	/**
	 * tab的界面类型
	 * 
	 * @return
	 */
	protected abstract Class<?>[] initTabClasses();

	/**
	 * tab的文字是否显示
	 * 
	 * @return
	 */
	protected abstract boolean initShowName();
}
