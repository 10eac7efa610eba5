/*
 * Collects a card number, holder name and phone for a bank card and validates them. It then
 * requests an SMS code for the phone and, on success, opens MsgCheckActivity with the entered
 * values. confirm fills cardNo, name and tel from the inputs and sendCode's callback reads them,
 * so confirm must run first. A bankId in the launching intent switches the screen to editing and
 * is passed on.
 */
package com.telbetra.food.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telbetra.food.R;
import com.telbetra.food.base.BaseActivity;
import com.telbetra.food.service.HttpService;
import com.telbetra.food.service.common.HttpRespListener;
import com.telbetra.food.utils.BankInfoUtils;
import com.telbetra.food.utils.CheckUtil;
import com.telbetra.food.utils.RegUtils;

/**
 * 新增银行卡
 */
public class AddBankcardActivity extends BaseActivity {


    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.et_card)
    EditText etCard;
    @Bind(R.id.et_code)
    EditText etCode;
    @Bind(R.id.et_name)
    EditText etName;
    @Bind(R.id.et_phone)
    EditText etPhone;
    @Bind(R.id.tv_agreement)
    TextView tvAgreement;

    private String cardNo;//银行卡号
    private String name;//姓名
    private String tel;
    private String bankId;//银行卡Id

    /**
     * Writes into etCard as the number in etCode changes. From six characters on it shows the bank
     * name looked up from the full text; below six it shows the card hint string.
     */
    TextWatcher textWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            //根据 银行卡号判断是哪个银行
            if (s.length() >= 6) {
                etCard.setText(BankInfoUtils.getNameOfBank(s.toString()));
            } else if (s.length() < 6) {
                etCard.setText(getString(R.string.add_bankcard_card_hint));
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_add_bankcard);
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void init() {
        // The watcher is attached before the prefill, so setting cardNo in edit mode also fills in
        // the bank name.
        etCode.addTextChangedListener(textWatcher);
        if (getIntent().getStringExtra("bankId") != null) {
            bankId = getIntent().getStringExtra("bankId");
            cardNo = getIntent().getStringExtra("cardNo");
            name = getIntent().getStringExtra("name");
            tvTitle.setText("编辑银行卡信息");
            etCode.setText(cardNo);
            etName.setText(name);
        }
    }

    private void sendCode() {
        HttpService.get(mActivity, true).sendCode(tel, new HttpRespListener<String>() {
            @Override
            public void onSuccess(int statuCode, String result) {
                // Status 1 means the code was sent; any other status shows a generic retry message
                // and stays on this screen.
                if (statuCode == 1) {
                    Intent intent = new Intent(mActivity, MsgCheckActivity.class);
                    // bankId is passed only in edit mode; tel, cardNo and name always go along.
                    if (bankId != null)
                        intent.putExtra("bankId", bankId);
                    intent.putExtra("tel", tel);
                    intent.putExtra("cardNo", cardNo);
                    intent.putExtra("name", name);
                    launchActivity(intent);
                } else {
                    toastMsg("系统异常，请稍候重试");
                }
            }
        });
    }


    @OnClick(R.id.btn_next)
    public void onClick() {
        if (confirm()) {
            sendCode();
        }
    }

    /**
     * Reads all three inputs into fields first, then checks emptiness and format in order,
     * toasting only the first failure. For example, an empty card number stops at the card-number
     * prompt before the name is looked at.
     */
    private boolean confirm() {
        boolean valid = false;
        cardNo = CheckUtil.getEditText(etCode);
        name = CheckUtil.getEditText(etName);
        tel = CheckUtil.getEditText(etPhone);
        if ("".equals(cardNo)) {
            toastMsg("请输入卡号");
        } else if (!RegUtils.isBankNo(cardNo)) {
            toastMsg("请输入正确的银行卡号");
        } else if ("".equals(name)) {
            toastMsg("请输入姓名");
        } else if (!RegUtils.isName(name)) {
            toastMsg("请输入真实的姓名");
        } else if (!RegUtils.isBankNo(cardNo)) {
            toastMsg("请输入正确的银行卡号");
        } else if ("".equals(tel)) {
            toastMsg("请输入手机号码");
        } else if (!RegUtils.isMobile(tel)) {
            toastMsg("请输入正确的手机号码");
        } else {
            valid = true;
        }
        return valid;


    }

}
