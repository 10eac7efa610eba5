/*
 * Process-wide static settings and device details, kept in mutable fields: update version info,
 * display and traffic modes, install status, screen metrics, version info, HTTP headers and an app
 * ID. Non-final fields without an initializer start at Java defaults (0, false or null) until
 * other code assigns them. Every reader sees the same shared values.
 */
package com.rennetra.library.config;

import android.telephony.TelephonyManager;

import java.util.Map;

/**
 * installStatus starts at INSTALL_STATUS_NO_CHANGE (0); INSTALL_STATUS_NEW and
 * INSTALL_STATUS_UPDATE are the other two defined values.
 */
public class Env {

	/**
	 * These are lower-case literals, so equals comparisons against them are case-sensitive.
	 */
	public static final String ON = "on";
	public static final String OFF = "off";

	/** 最新版本号 */
	public static int latestVersionCode = 0;
	/** 最新版本名称 */
	public static String latestVersionName = "1.0.0";
	/** 更新后提示信息 */
	public static String latestVersionRemind = "";
	/** 最新版本下载地址 */
	public static String latestVersionApk = "";
	
	/** 显示夜间模式 */
	public static boolean isNightMode = false;
	/** 是否省流量模式 */
	public static boolean isSaveFlow = false;
	/** 右侧菜单滑动 */
	public static boolean isRightOpen = false;
	/** 安装状态 */
	public static int installStatus = 0;
	/** 正常状态 */
	public static final int INSTALL_STATUS_NO_CHANGE = 0;
	/** 新安装状态 */
	public static final int INSTALL_STATUS_NEW = 1;
	/** 更新状态 */
	public static final int INSTALL_STATUS_UPDATE = 2;
	/**************** 判断APP当前是否在后台运行 *******************/
	public static boolean appRunning = false;
	/** 夜间模式之WebView */
	public static final String webViewNight = "&night";
	/** 从local是否发送地址 */
	public static boolean isLocation = false;
	/** 是否新运行的应用 */
	public static boolean isAppNew = true;
	
	/** 替换头像的操作 */
	public static final String ORIGINAL_AVATAR = "original_avatar";
	/**
	 * Together with ORIGINAL_AVATAR, these make three distinct string keys used for avatar
	 * replacement.
	 */
	public static final String CROP_AVATAR = "crop_avatar";
	public static final String USER_AVATAR = "user_avatar";
	
    /***********************************
     * package name
     ******************************************/
    /* 安装包名 */
    public static String packageName;
    /***********************************
     * 用于手机
     *******************************************/
    /* 显示屏参数 */
    /** 屏幕宽度 */
    public static int screenWidth;
    /** 屏幕高度 */
    public static int screenHeight;
    /** 屏幕密度 */
    public static float density;
    /** 侧边菜单栏上偏移距离 */
    public static int leftMenuHeight;
    /** 点击后侧边栏滑动的距离 */
    public static int lefMenuOffset;
    /** 点击后侧边栏滑动的距离 */
    public static int rightMenuOffset;
    /** 启动页下方的动画高度 */
    public static int laucherSoomthHeight;
    /** topBarHeight */
    public static int topBannerHeight;
    /** 记录Tab的高度 */
    public static int tabHeight;
    /** statusBarHeight */
    public static int statusBarHeight;
    /** 记录info页大图的高度 */
    public static int INFO_FOCUS_HEIGHT;
    /***********************************
     * Log
     *******************************************/
    public static String logTagPrefix;
    /***********************************
     * 手机
     *******************************************/
    /** 版本号 */
    public static int versionCode;
    /** 版本名称 */
    public static String versionName;

    /** 附加的HTTP请求头 **/
    public static Map<String, String> additionalHttpHeaders;
    /**
     * Like additionalHttpHeaders, this stays null until assigned, so it must be set before use.
     */
    public static TelephonyManager telephonyManager;
    /** App统一ID */
    public static int appID;
    
}
