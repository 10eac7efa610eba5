/*
 * Declares user operations: the login forms, logout, and reading, caching and clearing the
 * logged-in AppUser. It also covers profile and avatar updates, the user sign, and pay and login
 * passwords. Outcomes come back through MyCallBack or HttpRespListener arguments; only getAppUser,
 * isLogin and getUserSign return values directly. Both static get methods return one shared
 * AppUserServiceImpl built on first use. The two-argument form also records a context and display
 * flag in public static fields.
 */
package com.telbetra.food.service;

import android.content.Context;

import com.telbetra.food.bean.AppUser;
import com.telbetra.food.service.common.HttpRespListener;
import com.telbetra.food.service.common.MyCallBack;
import com.telbetra.food.service.impl.AppUserServiceImpl;

import java.io.File;

//用户服务模块
public abstract class AppUserService {

    // 密码登录
    public abstract void loginByPwd(String username, String password, MyCallBack loginSuccess);

    // 验证码登录
    public abstract void loginByCode(String username, String code, MyCallBack loginSuccess);

    // 登录业务
    public abstract void login(String username, String password, int userType, MyCallBack loginSuccess);

    // 注销业务
    public abstract void logout(MyCallBack logoutSuccess);

    // 获取登录用户
    public abstract AppUser getAppUser();

    // 缓存登录用户
    public abstract void saveAppUser(AppUser appUser);

    // 缓存登录用户
    public abstract void saveAppUser(String json);

    // 是否已经登录
    public abstract boolean isLogin();

    // 清除登录用户
    public abstract void clearAppUser();

    // 更新用户信息
    public abstract void setUserData(String Authorization, String nickName, String sex, String age, MyCallBack updateSuccess);

    //上传头像
    public abstract void uploadHead(String Authorization, File imageFile, MyCallBack uploadSuccess);

    //获取用户sign
    public abstract String getUserSign(Context context);

    // 核对原交易密码是否正确
    public abstract void checkOldPayPwd(String userSign, String password, HttpRespListener httpRespListener);

    // 设置用户交易密码
    public abstract void setUserPayPwd(String userSign, String password, HttpRespListener httpRespListener);

    // 设置用户密码
    public abstract void setUserPwd(String userSign, String password, HttpRespListener httpRespListener);


    /**
     * Shared by both get methods: whichever runs first creates it, and later calls return that
     * same object.
     */
    private static AppUserService service;
    public static AppUserService get(Context context, boolean isShow) {

        // Runs on every call, even when the instance already exists, so these fields reflect the
        // latest caller; calling only get() leaves mCcontext null and isShow false.
        mCcontext = context;
        AppUserService.isShow = isShow;

        if(service == null)
            service = new AppUserServiceImpl();

        return service;
    }

    public static AppUserService get() {

        if(service == null)
            service = new AppUserServiceImpl();

        return service;
    }

    public static Context mCcontext;

    public static boolean isShow;

}
