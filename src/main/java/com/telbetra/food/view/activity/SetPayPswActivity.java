/*
 * Collects a six-digit payment password from an on-screen keypad and sends it to the server in one
 * or two steps. In step 1 the user types the current password and presses next, which asks the
 * server to check it. A positive check switches to step 2, where entering the sixth digit of the
 * new password triggers the save at once. Opening the screen with an "intentFrom" extra skips step
 * 1. The typed digits live in mList, and updateUi is the one place that edits that list and
 * redraws the six boxes from it.
 */
package com.telbetra.food.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telbetra.food.R;
import com.telbetra.food.base.BaseActivity;
import com.telbetra.food.bean.result.AppUserResult;
import com.telbetra.food.service.AppUserService;
import com.telbetra.food.service.HttpService;
import com.telbetra.food.service.common.HttpRespListener;
import com.telbetra.food.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SetPayPswActivity extends BaseActivity {

    @Bind(R.id.et_psw1)    EditText etPsw1;
    @Bind(R.id.et_psw2)    EditText etPsw2;
    @Bind(R.id.et_psw3)    EditText etPsw3;
    @Bind(R.id.et_psw4)    EditText etPsw4;
    @Bind(R.id.et_psw5)    EditText etPsw5;
    @Bind(R.id.et_psw6)    EditText etPsw6;
    @Bind(R.id.btn_next)     Button btnNext;
    @Bind(R.id.tv_check_type)    TextView tvCheckType;

    /**
     * Holds the six boxes in display order, so index i of mList is shown in etPsws[i]. The array
     * is filled in init, after binding.
     */
    private EditText[] etPsws;
    /**
     * Concatenation of the six digits, rebuilt each time the sixth digit is entered; both server
     * calls send it.
     */
    private String payPsw;
    private String intentFrom;

    /**
     * Digits entered so far, stored as strings, with at most six.
     */
    private ArrayList<String> mList = new ArrayList<String>();
    /**
     * Starts at 1. When no extra is passed, setStep(1) is never called, so the prompt text and the
     * next button keep the state they have in the layout.
     */
    private int step = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_set_pay_psw);
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void init() {
        // Built here rather than at the field declaration because the bound views are null until
        // ButterKnife.bind has run.
        etPsws = new EditText[]{etPsw1, etPsw2, etPsw3, etPsw4, etPsw5, etPsw6};
        // Any non-null value skips the old-password check. The value is stored but not read again
        // in this class.
        if (getIntent().getStringExtra("intentFrom") != null) {
            intentFrom = getIntent().getStringExtra("intentFrom");
            setStep(2);
        }
    }

    /**
     * key is -1 to delete the last digit, 0 to 9 to append a digit, and anything else (setStep
     * passes -2) only redraws. Example: after pressing 1, 2, 3 the list is [1, 2, 3] and the boxes
     * show 1, 2, 3 followed by three blanks; a delete then leaves [1, 2].
     */
    private void updateUi(int key) {
        switch (key) {
            case -1:
                // A delete on an empty list is ignored instead of removing at index -1.
                if (mList.size() > 0) {
                    mList.remove(mList.size() - 1);
                }
                break;
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
            case 9:
                if (mList.size() < 6) {
                    mList.add(String.valueOf(key));
                } else {
                    break;// a seventh digit is not kept, so nothing is sent again
                }
                // Reaching six digits builds payPsw; for example, [4, 0, 2, 9, 1, 7] gives
                // "402917". In step 1 nothing is sent until next is pressed.
                if (mList.size() == 6) {
                    payPsw = "";
                    for (String psw : mList) {
                        payPsw += psw;
                    }
                    if (step == 2) {
                        setPayPsw();
                    }
                }
                break;
            default:
                break;
        }
        // All boxes are cleared first so that a deleted digit's box goes blank, and then the first
        // mList.size() boxes are refilled.
        for (int i = 0; i < etPsws.length; i++) {
            etPsws[i].setText("");
        }
        for (int i = 0; i < mList.size(); i++) {
            etPsws[i].setText(mList.get(i));
        }
    }

    /**
     * Sets the prompt and the next button's visibility for the given step, and always empties the
     * entered digits so the new password starts blank.
     */
    private void setStep(int step) {
        this.step = step;
        if (step == 1) {
            tvCheckType.setText(getString(R.string.pay_manage_old_check));
            btnNext.setVisibility(View.VISIBLE);
        } else if (step == 2) {
            tvCheckType.setText(getString(R.string.pay_manage_new_check));
            btnNext.setVisibility(View.GONE);
        }
        mList.clear();
        updateUi(-2);
    }

    private void setPayPsw() {
        // Called only from updateUi, when the sixth digit is entered in step 2.
        AppUserService.get(mActivity,true).setUserPayPwd(AppUserService.get().getUserSign(this), payPsw, new HttpRespListener<String>() {
            @Override
            public void onSuccess(int statuCode, String result) {
                // On status 1 the stored user record is refreshed in the background, and the
                // wallet screen opens with FLAG_ACTIVITY_CLEAR_TOP, which removes activities above
                // an existing wallet instance in the task. Any other status shows the reply's
                // "msg" field.
                if (statuCode == 1) {
                    getUserData();
                    toastMsg("设置成功");
                    Intent intent = new Intent(mActivity, WalletActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    launchActivity(intent);
                } else {
                    try {
                        String msg = new JSONObject(result).optString("msg");
                        ToastUtils.show(mActivity, msg);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    private void checkOldPayPsw() {
        // Sends the six typed digits as the old password. It runs only after onClick has confirmed
        // that exactly six digits are entered.
        AppUserService.get(mActivity,true).checkOldPayPwd(AppUserService.get().getUserSign(this), payPsw, new HttpRespListener<String>() {
            @Override
            public void onSuccess(int statuCode, String result) {
                if (statuCode == 1) {
                    try {
                        // optBoolean yields false when the key is missing, so a reply without it
                        // counts as a wrong password.
                        boolean checkResult = new JSONObject(result).optBoolean("checkPayPwd");
                        if (checkResult) {
                            setStep(2);
                        } else {
                            // The wrong digits stay in mList and on screen. Because a seventh
                            // digit is refused, the user must delete them before typing again.
                            ToastUtils.show(mActivity, "原密码错误，请重新输入");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    try {
                        String msg = new JSONObject(result).optString("msg");
                        ToastUtils.show(mActivity, msg);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Fetches the user record with request type "45" and saves it on status 1. Failures are
     * ignored, so the saved copy stays as it was.
     */
    private void getUserData() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("OPT", "45");
        params.put("userSign", AppUserService.get().getUserSign(mActivity));
        HttpService.get(mActivity, false).post2Result(params, new HttpRespListener<AppUserResult>() {

            @Override
            public void onSuccess(int statuCode, AppUserResult result) {
                if (statuCode == 1) {
                    AppUserService.get().saveAppUser(result.getAppUser());
                }
            }

            @Override
            public void onFail(int errorCode, Exception e, String content) {
            }
        }, AppUserResult.class);
    }

    /**
     * One handler serves all keypad keys and the next button. Keys map to the digits 0 to 9 and
     * delete maps to -1, so the key named iv_keyboard_sex yields 6.
     */
    @OnClick({R.id.iv_keyboard_one, R.id.iv_keyboard_two, R.id.iv_keyboard_three, R.id.iv_keyboard_four, R.id.iv_keyboard_five,
            R.id.iv_keyboard_sex, R.id.iv_keyboard_seven, R.id.iv_keyboard_eight, R.id.iv_keyboard_nine, R.id.iv_keyboard_space,
            R.id.iv_keyboard_zero, R.id.iv_keyboard_del, R.id.btn_next})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_keyboard_one:
                updateUi(1);
                break;
            case R.id.iv_keyboard_two:
                updateUi(2);
                break;
            case R.id.iv_keyboard_three:
                updateUi(3);
                break;
            case R.id.iv_keyboard_four:
                updateUi(4);
                break;
            case R.id.iv_keyboard_five:
                updateUi(5);
                break;
            case R.id.iv_keyboard_sex:
                updateUi(6);
                break;
            case R.id.iv_keyboard_seven:
                updateUi(7);
                break;
            case R.id.iv_keyboard_eight:
                updateUi(8);
                break;
            case R.id.iv_keyboard_nine:
                updateUi(9);
                break;
            case R.id.iv_keyboard_zero:
                updateUi(0);
                break;
            case R.id.iv_keyboard_del:
                updateUi(-1);
                break;
            case R.id.btn_next:
                // Next checks the old password only when all six digits are entered. Every path to
                // six digits passes through the step that builds payPsw, so payPsw then holds
                // them.
                if (mList.size() != 6) {
                    toastMsg("请输入完整的密码");
                } else {
                    checkOldPayPsw();
                }
                break;
            default:
                break;
        }
    }
}
