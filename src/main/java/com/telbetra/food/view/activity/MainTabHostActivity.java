/*
 * Hosts four fragments in a bottom FragmentTabHost and allows the second (order) tab only for a
 * logged-in user. init builds one tab per index from three parallel arrays and installs a change
 * listener. That listener sends a logged-out user to LoginActivity and snaps back to the last
 * recorded tab. A SEE_ORDER string event from the login page sets a flag, and onResumeFragments
 * turns that flag into a switch to the order tab. The back key must be pressed twice within two
 * seconds to end the process. An update path parses version data into a dialog, which swaps to a
 * progress layout while DownloadService fetches and installs the package.
 */
package com.telbetra.food.view.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.FragmentTabHost;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TabHost;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.telbetra.food.R;
import com.telbetra.food.base.App;
import com.telbetra.food.base.BaseActivity;
import com.telbetra.food.bean.Version;
import com.telbetra.food.bean.result.VersionResult;
import com.telbetra.food.service.AppUserService;
import com.telbetra.food.service.DownloadService;
import com.telbetra.food.utils.AppUtils;
import com.telbetra.food.utils.SDCardUtils;
import com.telbetra.food.view.fragment.FoundFragment;
import com.telbetra.food.view.fragment.HomeFragment;
import com.telbetra.food.view.fragment.MeFragment;
import com.telbetra.food.view.fragment.OrderFragment;
import com.google.gson.Gson;

import de.greenrobot.event.EventBus;

import java.text.DecimalFormat;

/**
 * 主页-Tab转换框Activity
 */
public class MainTabHostActivity extends BaseActivity {
    @Bind(android.R.id.tabhost)
    FragmentTabHost tabhost;

    // 四个Fragment界面布局
    private Class[] fragmentArray = {HomeFragment.class, OrderFragment.class, FoundFragment.class, MeFragment.class};
    // tabHost标签图片
    private int[] mImageViewArray = {R.drawable.selector_tab_img_home,
            R.drawable.selector_tab_img_order, R.drawable.selector_tab_img_find,
            R.drawable.selector_tab_img_me};
    // tabHost标签文字
    private String[] mTextviewArray = {"首页", "订单", "发现", "我的"};
    // 当前分页索引
    private int currTab = 0;
    // 文件大小格式化
    private DecimalFormat fnum = new DecimalFormat("##0.00");
    // Handler
    private Handler handler = new Handler(Looper.getMainLooper());

    // 退出软件控制条件
    private long touchTime = 0;
    /**
     * Window in milliseconds: a second back press less than 2000 ms after the first one exits the
     * app.
     */
    private long touchInterval = 2000;

    // 更新
    private View mDialogView1;
    /**
     * Progress layout shown once the user accepts the update. It is inflated in promptUpdate
     * together with progressBar and mTvProgress, which the download callbacks write to.
     */
    private View mDialogView2;
    private ProgressBar progressBar;
    private TextView mTvProgress;
    private Dialog dialog;
    /**
     * Set by checkVersionUpdate before promptUpdate reads it; the dialog text, the forced flag and
     * the download URL all come from here.
     */
    private Version version;
    // 从订单页登录后，回来时显示订单页
    private boolean seeOrder;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Layout and view binding come before super.onCreate, so tabhost is already set by the
        // time the base class's onCreate runs.
        setContentView(R.layout.activity_tabhost);
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
        //注册事件总线
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //注销事件总线
        EventBus.getDefault().unregister(this);
        //清理图片内存
        AppUtils.clearFrescoCache();
    }

    /**
     * Called by EventBus on the main thread for every posted String; any string other than
     * SEE_ORDER is ignored.
     */
    public void onEventMainThread(String evenStr) {
        // 登录页还在上面，回到本页时再切换
        if (LoginActivity.SEE_ORDER.equals(evenStr)) {
            seeOrder = true;
        }
    }

    @Override
    protected void onResumeFragments() {
        super.onResumeFragments();
        // The flag is cleared before switching, so each SEE_ORDER event leads to one jump to index
        // 1, the tab whose tag is mTextviewArray[1].
        if (seeOrder) {
            seeOrder = false;
            tabhost.setCurrentTab(1);
        }
    }

    @Override
    protected void init() {
        //初始化fragmentTabHost
        tabhost.setup(this, getSupportFragmentManager(), R.id.realtabcontent);
        // 去掉底部的横线
        tabhost.getTabWidget().setDividerDrawable(null);

        // 点击事件拦截
        tabhost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
            @Override
            public void onTabChanged(String tabId) {
                // Tab tags are the label strings, so this matches the order tab at index 1.
                // currTab is written only in the else branch, so it always holds the last tab
                // other than the order tab.
                if (tabId.equals(mTextviewArray[1])) {
                    // 判断是否登录，未登录，跳转登陆
                    if (!AppUserService.get().isLogin()) {
                        Intent intent = new Intent(mActivity, LoginActivity.class);
                        intent.putExtra("intentFrom", "ORDER");
                        launchActivity(intent);
                        // 如果没有登录，设置当前选中索引为原来索引
                        tabhost.setCurrentTab(currTab);
                    }
                } else {
                    // 没拦截事件，当前索引即选中的索引
                    currTab = tabhost.getCurrentTab();
                }
            }
        });

        // 得到fragment的个数
        int count = fragmentArray.length;
        // The three arrays are parallel by index, so the image and label arrays need at least as
        // many entries as fragmentArray.
        for (int i = 0; i < count; i++) {
            // 为每一个Tab按钮设置图标、文字和内容
            TabHost.TabSpec tabSpec = tabhost.newTabSpec(mTextviewArray[i]).setIndicator(getTabItemView(i));
            // 将Tab按钮添加进Tab选项卡中
            tabhost.addTab(tabSpec, fragmentArray[i], null);
        }

        // Only the exact value "order" selects tab 1. This switch goes through the listener above,
        // so a logged-out user is sent to login and kept on tab 0.
        String intentFrom = getIntent().getStringExtra("intentForm");
        if ("order".equals(intentFrom)) {
            tabhost.setCurrentTab(1);
        }
    }

    /**
     * 检查版本更新
     */
    private void checkVersionUpdate() {
        // 使用固定的版本数据
        String json = "{\"version\":{\"downloadUrl\":\"http://14.215.93.25/apk.r1.market.hiapk.com/data/upload/apkres/2016/5_31/11/com.xuhai.tiger_113303.apk\",\"versionCode\":\"1.0.1\",\"content\":\"1、修改bug\\n2、优化界面\",\"isForced\":true},\"code\":1,\"msg\":\"请求成功\"}";
        // Gson maps the fixed JSON onto VersionResult; isForced is true in it, so the prompt hides
        // the later button.
        VersionResult versionResult = new Gson().fromJson(json, VersionResult.class);
        version = versionResult.getVersion();
        // version must be assigned first, because promptUpdate reads it immediately.
        promptUpdate();
    }

    /**
     * 下载版本
     */
    private void downloadNewVersion() {
        // The file is saved under SDCardUtils.getSDPath(). On success, result is handed to
        // installApk and the dialog is then closed.
        DownloadService.get().downloadFile(version.getDownloadUrl(),
                SDCardUtils.getSDPath(), new DownloadService.DownloadListener() {
                    @Override
                    public void onSuccess(int statuCode, String result) {
                        SDCardUtils.installApk(mActivity, result);
                        dialog.dismiss();
                    }

                    @Override
                    public void onProcess(int statuCode, final long currentLen, final long length) {
                        // Lengths are cast to int for the ProgressBar, so both max and progress
                        // are counted in bytes.
                        progressBar.setMax((int) length);
                        progressBar.setProgress((int) currentLen);
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                // Converts bytes to megabytes with two decimals: currentLen
                                // 1572864 and length 3145728 give "1.50M/3.00M".
                                mTvProgress.setText(fnum.format(currentLen / 1024f / 1024f) + "M/" + fnum.format(length / 1024f / 1024f) + "M");
                            }
                        });
                    }

                    @Override
                    public void onFailure(int statuCode, String result) {
                    }
                });
    }

    /**
     * 初始化Tab标签
     */
    private View getTabItemView(int index) {
        // Inflated with no parent, because the tab widget attaches it as the indicator. The icon
        // selector and label come from the same index of the parallel arrays.
        View view = LayoutInflater.from(this).inflate(R.layout.tab_item_view, null);
        ImageView ivTabIcon = (ImageView) view.findViewById(R.id.iv_tab_icon);
        ivTabIcon.setImageResource(mImageViewArray[index]);
        TextView tvTabTxt = (TextView) view.findViewById(R.id.tv_tab_txt);
        tvTabTxt.setText(mTextviewArray[index]);
        return view;
    }

    /**
     * 重写系统方法- 监听用户按钮
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only the back key's down event is handled here; its up event and every other key go to
        // the default dispatch.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            boolean flag = false;
            if (!flag) {
                // Example: a press at time 10000 stores touchTime 10000. A press at 11500 is 1500
                // ms later, under 2000, so it exits, while a press at 12500 would toast again.
                // touchTime starts at 0, so the first press always toasts.
                if (System.currentTimeMillis() - touchTime >= touchInterval) {
                    toastMsg("再按一次退出");
                    touchTime = System.currentTimeMillis();
                } else {
                    try {
                        // Sleeps one second on the calling thread. The finally block then closes
                        // every activity tracked by App and ends the process with status 1, even
                        // if the sleep was interrupted.
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    } finally {
                        // 结束整个程序，所有的activity都会被全部关掉
                        App.getInstance().releaseAllActivity();
                        System.exit(1);
                    }
                    return super.dispatchKeyEvent(event);
                }
            }
            // Returning true consumes the first press, so that press does not close the activity.
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * 提示用户版本更新
     */
    private void promptUpdate() {
        // The dialog swaps between two layouts: the prompt in mDialogView1 and the download
        // progress in mDialogView2.
        dialog = new Dialog(this, R.style.Style_my_dialog);
        mDialogView1 = LayoutInflater.from(this).inflate(R.layout.dialog_common, null, false);

        TextView tip = (TextView) mDialogView1.findViewById(R.id.tv_title);
        TextView type = (TextView) mDialogView1.findViewById(R.id.tv_content);
        TextView back = (TextView) mDialogView1.findViewById(R.id.btn_false);
        TextView next = (TextView) mDialogView1.findViewById(R.id.btn_true);

        tip.setText("版本更新");
        type.setGravity(Gravity.LEFT);
        // A forced update hides the later button. With setCancelable(false) below, the user then
        // has no other way to close the dialog.
        if (version.getIsForced()) {
            back.setVisibility(View.GONE);
        }
        type.setText(version.getVersionCode() + "更新\n\n" + version.getContent());
        back.setText("稍后更新");
        next.setText("立即更新");

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        // mDialogView2 is read when the button is clicked, not when the listener is created, so
        // assigning it further down is enough.
        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 切换布局，后台下载
                dialog.setContentView(mDialogView2);
                downloadNewVersion();
            }
        });

        // Inflated before show, so progressBar and mTvProgress are non-null by the time the
        // download callbacks start.
        mDialogView2 = LayoutInflater.from(this).inflate(R.layout.dialog_download, null, false);
        progressBar = (ProgressBar) mDialogView2.findViewById(R.id.progressBar);
        mTvProgress = (TextView) mDialogView2.findViewById(R.id.tv_progress);

        dialog.setCancelable(false);
        dialog.setContentView(mDialogView1);
        dialog.show();
    }
}
