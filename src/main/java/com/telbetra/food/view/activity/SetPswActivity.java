/*
 * Sets a new account password from two text fields. A submit click runs confirm, which checks the
 * first entry and whether both entries match. Only then is the first entry sent to the server, and
 * on success the screen closes.
 */
package com.telbetra.food.view.activity;

import android.os.Bundle;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telbetra.food.R;
import com.telbetra.food.base.BaseActivity;
import com.telbetra.food.service.AppUserService;
import com.telbetra.food.service.common.HttpRespListener;
import com.telbetra.food.utils.CheckUtil;
import com.telbetra.food.utils.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class SetPswActivity extends BaseActivity {

    @Bind(R.id.et_new)    EditText etNew;
    @Bind(R.id.et_new_confirm)    EditText etNewConfirm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_set_psw);
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void init() {

    }

    /**
     * Status 1 shows a success toast and finishes the screen. Any other status shows the "msg"
     * field of the reply, and a reply that is not JSON only prints a stack trace.
     */
    private void setUserPwd(String psw){
        AppUserService.get(mActivity,true).setUserPwd(AppUserService.get().getUserSign(this), psw, new HttpRespListener<String>() {
            @Override
            public void onSuccess(int statuCode, String result) {
                if(statuCode == 1){
                    toastMsg("设置成功");
                    finish();
                }else{
                    try {
                        String msg = new JSONObject(result).optString("msg");
                        ToastUtils.show(mActivity,msg);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Checks run in order and stop at the first failure, each with its own toast: empty, shorter
     * than six characters, then not equal to the confirmation. Example: "12345" fails as too
     * short, "123456" with "123457" fails as a mismatch, and "123456" entered twice passes. The
     * confirmation field is only compared and never checked on its own.
     */
    private boolean confirm(){
        boolean valid = false;
        if("".equals(CheckUtil.getEditText(etNew))){
            toastMsg( "请输入新密码");
        }else if(CheckUtil.getEditText(etNew).length()<6){
            toastMsg("密码过短，请重新输入");
        }else if(!CheckUtil.getEditText(etNew).equals(CheckUtil.getEditText(etNewConfirm))){
            toastMsg("两次输入密码不一致，请重新输入");

        }else{
            valid = true;
        }
        return valid;
    }

    @OnClick(R.id.btn_submit)
    public void onClick() {
        if(confirm()){
            setUserPwd(CheckUtil.getEditText(etNew));
        }
    }
}
