/*
 * Implements the user account operations: login by code or password, profile and password changes,
 * avatar upload and logout, plus local storage of the signed-in user. Each request is a parameter
 * map whose "OPT" entry selects the server operation, and it is sent through HttpService. On
 * success the returned user is saved as JSON in a preference file, which getAppUser, isLogin and
 * getUserSign read back. Logout sends no request and only clears that file, so being logged in
 * means a stored user exists.
 */
package com.telbetra.food.service.impl;

import android.content.Context;

import com.telbetra.food.base.App;
import com.telbetra.food.bean.AppUser;
import com.telbetra.food.bean.result.AppUserResult;
import com.telbetra.food.bean.result.UploadAvatarResult;
import com.telbetra.food.service.AppUserService;
import com.telbetra.food.service.HttpService;
import com.telbetra.food.service.UploadService;
import com.telbetra.food.service.common.HttpRespListener;
import com.telbetra.food.service.common.MyCallBack;
import com.telbetra.food.utils.CheckUtil;
import com.telbetra.food.utils.PreferencesUtils;
import com.telbetra.food.utils.ToastUtils;
import com.google.gson.Gson;
import com.rennetra.library.config.Config;
import com.rennetra.library.framework.common.Json4Object;
import com.rennetra.library.framework.http.HttpLoadingListener;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class AppUserServiceImpl extends AppUserService {

    /**
     * Name of the preference file that holds the user; clearAppUser empties this whole file.
     */
    public static final String KEY_PRE_APP_USER = "key_pre_app_user";
    /**
     * Key of the user JSON inside that file.
     */
    public static final String KEY_APP_USER = "key_app_user";

    @Override
    public void login(String mobile, String codeOrPwd,int types, final MyCallBack callBack) {
        Map<String,String> map = new HashMap<String, String>();
        map.put("OPT",1+"");
        map.put("mobile",mobile);
        // A types value of 1 sends the value as "code" with type 1; any other value sends it as
        // "pwd" with type 2.
        if(types==1){
            map.put("type",1+"");
            map.put("code",codeOrPwd);
        }else{
            map.put("type",2+"");
            map.put("pwd",codeOrPwd);
        }
        HttpService.get(mCcontext,isShow).post2Result(map, new HttpRespListener<AppUserResult>() {
            @Override
            public void onSuccess(int statuCode, AppUserResult content) {
                if(callBack==null){
                    return;
                }
                // Status 1 is treated as success; any other status goes to onFail with the
                // server's code and message.
                if (statuCode == 1) {
                    // The user must be saved first, because the push alias below reads the mobile
                    // number back from the stored user.
                    saveAppUser(content.getAppUser());
                    callBack.onSuccess(content.getCode(),"登录成功");
                    App.getInstance().getPushAgent().setExclusiveAlias(AppUserService.get().getAppUser().getMobile(),"USERMOBILE");
                } else {
                    callBack.onFail(content.getCode(),null,content.getMsg());
                }
            }

            @Override
            public void onFail(int errorCode, Exception error, String content) {
                // The toast is shown even when no callback was given.
                ToastUtils.show(Config.context,"网络异常");
                if(callBack!=null){
                    callBack.onFail(errorCode,error,content);
                }
            }
        },AppUserResult.class);

    }

    @Override
    public void loginByCode(String mobile, String code,  MyCallBack callBack) {
        login(mobile, code,1, callBack);
    }

    @Override
    public void loginByPwd(String mobile, String pwd,  MyCallBack callBack) {
        login(mobile, pwd,2, callBack);
    }

    @Override
    public void logout(final MyCallBack callBack) {
        // Only the stored user is removed, and code 1 is reported.
        clearAppUser();
        if(callBack!=null){
            callBack.onSuccess(1,"你已经退出");
        }
    }

    @Override
    public void uploadHead(String userSign, File uploadfile, final MyCallBack callBack) {
        UploadService.get().updateAvatar(uploadfile, new HttpLoadingListener<UploadAvatarResult>() {
            @Override
            public void onSuccess(int status, UploadAvatarResult data) {
                // Unlike login, the callback runs before the new user is saved, so a callback that
                // reads getAppUser still sees the previous user.
                if(status==1){
                    callBack.onSuccess(data.getCode(),"上传成功");
                    saveAppUser(data.getAppUser());
                }else{
                    callBack.onFail(data.getCode(),null,data.getMsg());
                }
            }

            @Override
            public void onFailure(int errorCode, String errorMsg) {
                callBack.onFail(errorCode,null,errorMsg);
            }
        });
    }

    @Override
    public void setUserData(String userSign, String nickName, String sex, String age, final MyCallBack callBack) {
        Map<String,String> map = new HashMap<String, String>();
        map.put("OPT",4+"");
        map.put("userSign",userSign);
        map.put("nickName",nickName);
        // "女" maps to sex 0; every other value, including null, maps to 1.
        if("女".equals(sex)){
            map.put("sex",0+"");
        }else{
            map.put("sex",1+"");
        }
        map.put("age",age);
        HttpService.get(mCcontext,isShow).post2Result(map, new HttpRespListener<AppUserResult>() {
            @Override
            public void onSuccess(int statuCode, AppUserResult userResult) {
                if(callBack==null){
                    return;
                }
                if(statuCode == 1){
                    saveAppUser(userResult.getAppUser());
                    callBack.onSuccess(userResult.getCode(),"设置成功");
                }else{
                    callBack.onFail(userResult.getCode(),null,userResult.getMsg());
                }
            }

            @Override
            public void onFail(int errorCode, Exception error, String content) {
                ToastUtils.show(Config.context,"网络异常");
                if(callBack!=null){
                    callBack.onFail(errorCode,error,content);
                }
            }
        },AppUserResult.class);
    }

    /**
     * Goes through postString, so the listener receives the response as a string rather than as a
     * parsed result.
     */
    @Override
    public void setUserPwd(String userSign, String pwd, HttpRespListener listener) {
        Map<String,String> map = new HashMap<String, String>();
        map.put("OPT",5+"");
        map.put("userSign",userSign);
        map.put("pwd",pwd);
        HttpService.get(mCcontext,isShow).postString(map,listener);
    }

    @Override
    public void setUserPayPwd(String userSign, String payPwd, HttpRespListener listener) {
        Map<String,String> map = new HashMap<String, String>();
        map.put("OPT",6+"");
        map.put("userSign",userSign);
        map.put("payPwd",payPwd);
        HttpService.get(mCcontext,isShow).postString(map,listener);
    }

    @Override
    public void checkOldPayPwd(String userSign,String payPwd,HttpRespListener listener){
        Map<String,String> map = new HashMap<String, String>();
        // OPT 51 checks the current pay password; the listener decides from the response code.
        map.put("OPT",51+"");
        map.put("userSign",userSign);
        map.put("payPwd",payPwd);
        HttpService.get(mCcontext,isShow).postString(map,listener);
    }

    @Override
    public void saveAppUser(AppUser appUser) {
        // A null user is ignored, so a success reply without a user leaves the stored one
        // unchanged.
        if(appUser!=null){
            saveAppUser(Json4Object.toJson(appUser));
        }
    }

    @Override
    public AppUser getAppUser() {
        // The empty default means no user is stored, and null is then returned.
        String appUserJson = PreferencesUtils.getPreference(Config.context, KEY_PRE_APP_USER, KEY_APP_USER,"");
        AppUser user = null;
        if(!CheckUtil.isEmptyString(appUserJson)){
            Gson gson = new Gson();
            user = gson.fromJson(appUserJson, AppUser.class);
        }
        return user;
    }

    @Override
    public void saveAppUser(String appUserJson) {
        PreferencesUtils.setPreferences(Config.context, KEY_PRE_APP_USER, KEY_APP_USER, appUserJson);
    }

    @Override
    public void clearAppUser() {
        PreferencesUtils.clearPreference(Config.context, KEY_PRE_APP_USER);
    }

    @Override
    public String getUserSign(Context context) {
        AppUser user = getAppUser();
        // Returns "" when no user is stored.
        return user==null?"":user.getUserSign();
    }

    @Override
    public boolean isLogin() {
        AppUser user = getAppUser();
        // Logged in means getAppUser found and parsed a stored user.
        return user!=null?true:false;
    }
}
