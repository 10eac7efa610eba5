/*
 * Collects a contact, phone, picked location and detail text for an address and posts it to the
 * server. When the launching intent carries an "addressItem", the form is prefilled and that
 * item's id is sent as addressId, so the request edits it; otherwise addressId stays -1 and is
 * omitted. Tapping the address text opens AddressSearchActivity for a result, and the Address it
 * returns replaces addressItem, which then supplies the saved auto address and coordinates. Saving
 * runs confirm and, only if it passes, addAddress, which on success returns CALLBACK to the caller
 * and closes.
 */
package com.telbetra.food.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telbetra.food.R;
import com.telbetra.food.base.BaseActivity;
import com.telbetra.food.bean.Address;
import com.telbetra.food.bean.result.BaseResult;
import com.telbetra.food.service.AppUserService;
import com.telbetra.food.service.HttpService;
import com.telbetra.food.service.common.HttpRespListener;
import com.telbetra.food.utils.CheckUtil;
import com.telbetra.food.utils.RegUtils;
import com.telbetra.food.utils.StringUtils;
import com.telbetra.food.utils.ToastUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 新增地址
 */
public class AddAddressActivity extends BaseActivity {

    @Bind(R.id.et_contact)
    EditText etContact;
    @Bind(R.id.et_phone)
    EditText etPhone;
    @Bind(R.id.tv_address)
    TextView tvAddress;
    @Bind(R.id.et_details_address)
    EditText etDetailsAddress;
    @Bind(R.id.rg_label)
    RadioGroup rgLabel;

    /**
     * Holds the location being saved: the edited address at first, then whatever the search screen
     * returns; null in add mode until a location is picked.
     */
    private Address addressItem;
    /**
     * -1 means a new address; any other value is sent as addressId.
     */
    private int addressId = -1;
    /**
     * Serves as the request code for the search screen, as the result code this screen sets after
     * saving, and as the only result code onActivityResult handles.
     */
    public static final int CALLBACK = 2;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_add_address);
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void init() {
        if (getIntent().getSerializableExtra("addressItem") != null) {
            TextView tvTitle = (TextView) findViewById(R.id.tv_title);
            tvTitle.setText("修改地址");
            addressItem = (Address) getIntent().getSerializableExtra("addressItem");
            addressId = addressItem.getId();
            etContact.setText(addressItem.getContact_name());
            etPhone.setText(addressItem.getContact_tel());
            tvAddress.setText(addressItem.getAuto_address());
            etDetailsAddress.setText(addressItem.getDetail_address());
            // Remark type 1 to 3 maps to the child index one lower, e.g. type 2 checks the second
            // radio button; 0 or less checks nothing here.
            if (addressItem.getRemark_type() > 0)
                ((RadioButton) rgLabel.getChildAt(addressItem.getRemark_type() - 1)).setChecked(true);

        }
    }

    @OnClick({R.id.tv_save, R.id.tv_address})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_save:
                if (confirm())
                    addAddress();
                break;
            case R.id.tv_address:
                Intent intent = new Intent(AddAddressActivity.this, AddressSearchActivity.class);
                // In edit mode the stored coordinates are passed along with a different intentFrom
                // tag.
                if (getIntent().getSerializableExtra("addressItem") != null) {
                    intent.putExtra("intentFrom", "EditAddressActivity");
                    intent.putExtra("latitude", addressItem.getLatitude());
                    intent.putExtra("longitude", addressItem.getLongitude());
                } else {
                    intent.putExtra("intentFrom", "AddAddressActivity");
                }
                launchActivityForResult(intent, CALLBACK);
                break;
        }

    }

    /**
     * Checks run in order and only the first failure is toasted, so at most one message appears
     * per tap.
     */
    private boolean confirm() {
        boolean valid = false;
        if (StringUtils.isBlank(etContact.getText().toString())) {
            ToastUtils.show(mActivity, "请输入联系人");
        } else if (!RegUtils.isMobile(etPhone.getText().toString())) {
            ToastUtils.show(mActivity, "请输入正确的手机号码");
        } else if (addressItem == null) {
            ToastUtils.show(mActivity, "请选择地址");
        } else if (StringUtils.isBlank(etDetailsAddress.getText().toString())) {
            ToastUtils.show(mActivity, "请输入详细地址");
        } else {
            valid = true;
        }
        return valid;
    }

    private void addAddress() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("OPT", "11");
        params.put("userSign", AppUserService.get().getUserSign(mActivity));
        if (addressId != -1)
            params.put("addressId", String.valueOf(addressId));

        params.put("name", CheckUtil.getEditText(etContact));
        params.put("mobile", CheckUtil.getEditText(etPhone));
        params.put("autoAddress", addressItem.getAuto_address());
        params.put("detailAddress", CheckUtil.getEditText(etDetailsAddress));
        params.put("longitude", String.valueOf(addressItem.getLongitude()));
        params.put("latitude", String.valueOf(addressItem.getLatitude()));

        // With no button checked the id is -1, which falls to default and leaves remarkType out of
        // the request.
        switch (rgLabel.getCheckedRadioButtonId()) {
            case R.id.rbtn_home:
                params.put("remarkType", "1");
                break;
            case R.id.rbtn_company:
                params.put("remarkType", "2");
                break;
            case R.id.rbtn_hotel:
                params.put("remarkType", "3");
                break;
            default:
                break;
        }

        HttpService.get(mActivity, true).post2Result(params,
                new HttpRespListener<BaseResult>() {
                    @Override
                    public void onSuccess(int statuCode, BaseResult result) {
                        // Status 1 is success; any other status shows the server's message and
                        // keeps the form open.
                        if (statuCode == 1) {
                            toastMsg("操作成功");
                            setResult(CALLBACK);
                            finish();
                        } else {
                            toastMsg(result.getMsg());
                        }
                    }

                    @Override
                    public void onFail(int errorCode, Exception e, String content) {
                        super.onFail(errorCode, e, content);
                    }

                }, BaseResult.class);

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Switches on the result code, not the request code, so only a result of CALLBACK is
        // handled.
        switch (resultCode) {
            case CALLBACK:
                // Without an "address" extra the current addressItem is kept.
                if (data.getSerializableExtra("address") != null) {
                    addressItem = (Address) data.getSerializableExtra("address");
                    tvAddress.setText(addressItem.getAuto_address());
                    etDetailsAddress.setText(addressItem.getDetail_address());

                }

                break;
            default:
                break;
        }
    }

}
