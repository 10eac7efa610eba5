/*
 * Lets the user pay an order by balance, Alipay or WeChat, with the order id, total price and
 * kitchen details arriving as intent extras. onClick keeps one of three radio buttons checked. On
 * confirm, balance payment first collects a six-digit password through a popup keypad whose keys
 * also feed onClick, and updateUi then builds the password and calls payOrder. payOrder posts the
 * order, then either refreshes the stored user and opens the order detail, or hands the returned
 * charge to the Ping++ PaymentActivity, whose result arrives in onActivityResult. Back navigation
 * and successful payments both go through toOrderDetail.
 */
package com.telbetra.food.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telbetra.food.R;
import com.telbetra.food.base.BaseActivity;
import com.telbetra.food.bean.KitchenDetail;
import com.telbetra.food.bean.Order;
import com.telbetra.food.bean.result.AppUserResult;
import com.telbetra.food.service.AppUserService;
import com.telbetra.food.service.HttpService;
import com.telbetra.food.service.common.HttpRespListener;
import com.telbetra.food.utils.StringUtils;
import com.telbetra.food.utils.ToastUtils;
import com.pingplusplus.android.PaymentActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PayMethodActivity extends BaseActivity implements View.OnClickListener{
	@Bind(R.id.tv_price) TextView tvPrice;
	@Bind(R.id.rbtn_alipay) RadioButton rbtnAlipay;
	@Bind(R.id.rbtn_wechat) RadioButton rbtnWechat;
	@Bind(R.id.tv_balance) TextView tvBalance;
	@Bind(R.id.rbtn_balance) RadioButton rbtnBalance;
	
	private KitchenDetail kitchenDetail;
	private String orderId;
	private float payPrice;
	/**
	 * Request code matched in onActivityResult to recognise the return from PaymentActivity.
	 */
	private static final int REQUEST_CODE_PAYMENT = 1;
	
	private String payPsw;//支付密码
	/**
	 * Digits entered so far on the popup keypad, at most six, one string per digit; cleared each
	 * time the popup opens.
	 */
	private ArrayList<String> mList=new ArrayList<String>();
	private PopupWindow popupWindow;
	/**
	 * The six display boxes of the current popup, replaced on every showPwdInput call; updateUi
	 * writes mList into them.
	 */
	private EditText[] etPsws;
	@Override
	protected void onCreate(Bundle savedInstanceState){
		setContentView(R.layout.activity_pay_method);
		ButterKnife.bind(this);
		// Layout and ButterKnife binding come before super.onCreate, so the bound fields are
		// already set while the base class's onCreate runs.
		super.onCreate(savedInstanceState);
	}
	
	@Override
	protected void init(){
		// Without a totalPrice extra the method returns early, leaving orderId, kitchenDetail and
		// payPrice unset and both price labels untouched.
		if (getIntent().getStringExtra("totalPrice")==null) {
			return;
		}
		kitchenDetail=(KitchenDetail) getIntent().getSerializableExtra("kitchenDetail");
		orderId=getIntent().getStringExtra("orderId");
		// Float.parseFloat throws NumberFormatException if the extra is not a number.
		payPrice=Float.parseFloat(getIntent().getStringExtra("totalPrice"));
		tvPrice.setText("￥"+StringUtils.get2decimal(payPrice));
		// The balance shown is the locally stored user's, which getUserData refreshes after a
		// balance payment.
		tvBalance.setText("￥"+StringUtils.get2decimal(AppUserService.get().getAppUser().getBalance()));
	}
	
	/**
	 * Unchecks all three options and checks the chosen one, so after any call exactly one payment
	 * method is selected; the confirm branch and payOrder read those checked states.
	 */
	private void checkPayMethod(RadioButton choose){
		rbtnBalance.setChecked(false);
		rbtnAlipay.setChecked(false);
		rbtnWechat.setChecked(false);
		choose.setChecked(true);
	}
	
	@Override
	@OnClick({R.id.llyt_balance, R.id.rbtn_balance, R.id.llyt_alipay, R.id.rbtn_alipay, R.id.llyt_wechat, R.id.rbtn_wechat, R.id.iv_left, R.id.btn_confirm_pay})
	public void onClick(View v){
		// Handles both the ids ButterKnife binds and the popup keypad keys registered in
		// showPwdInput; the keypad's space key has no case and falls to default.
		switch (v.getId()){
		//balance
		case R.id.llyt_balance:
		case R.id.rbtn_balance:
			checkPayMethod(rbtnBalance);
			break;
		//alipay
		case R.id.llyt_alipay:
		case R.id.rbtn_alipay:
			checkPayMethod(rbtnAlipay);
			break;
		//wechat
		case R.id.llyt_wechat:
		case R.id.rbtn_wechat:
			checkPayMethod(rbtnWechat);
			break;
		case R.id.btn_confirm_pay:
			//选择余额支付时验证支付密码，弹出密码输入框，弹出后调用支付接口
			if (rbtnBalance.isChecked()) {
				// An empty stored pay password shows a toast pointing to the wallet screen instead
				// of opening the keypad.
				if ("".equals(AppUserService.get().getAppUser().getPay_password())) {
					ToastUtils.show(mActivity, "请先通过“我的 - 我的钱包”设置支付密码", ToastUtils.LENGTH_LONG);
				} else {
					showPwdInput();
				}
			} else {
				//选择其他支付方式直接调用支付接口
				payOrder();
			}
			break;
		case R.id.iv_left:
			toOrderDetail();
			break;
			//支付密码输入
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

		default:
			break;
		}
	}

	/**
	 * Back goes to the order detail screen through toOrderDetail instead of the default back
	 * behaviour.
	 */
	@Override
	public void onBackPressed(){
		toOrderDetail();
	}


	/**
	 * Builds a new popup keypad on each call, clears mList so entry starts empty, and points every
	 * key at onClick, which forwards digits to updateUi.
	 */
	private void showPwdInput(){
		View view = LayoutInflater.from(mActivity).inflate(R.layout.dialog_pwd_input, null);
		popupWindow = new PopupWindow(view, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		popupWindow.setAnimationStyle(R.style.pop_anim_style);
		mList.clear();
		EditText etPsw1 = (EditText) view.findViewById(R.id.et_psw1);
		EditText etPsw2 = (EditText) view.findViewById(R.id.et_psw2);
		EditText etPsw3 = (EditText) view.findViewById(R.id.et_psw3);
		EditText etPsw4 = (EditText) view.findViewById(R.id.et_psw4);
		EditText etPsw5 = (EditText) view.findViewById(R.id.et_psw5);
		EditText etPsw6 = (EditText) view.findViewById(R.id.et_psw6);
		etPsws = new EditText[]{ etPsw1, etPsw2, etPsw3, etPsw4, etPsw5, etPsw6 };
		ImageView iv_keyboard_one = (ImageView) view.findViewById(R.id.iv_keyboard_one);
		ImageView iv_keyboard_two = (ImageView) view.findViewById(R.id.iv_keyboard_two);
		ImageView iv_keyboard_three = (ImageView) view.findViewById(R.id.iv_keyboard_three);
		ImageView iv_keyboard_four = (ImageView) view.findViewById(R.id.iv_keyboard_four);
		ImageView iv_keyboard_five = (ImageView) view.findViewById(R.id.iv_keyboard_five);
		ImageView iv_keyboard_sex = (ImageView) view.findViewById(R.id.iv_keyboard_sex);
		ImageView iv_keyboard_seven = (ImageView) view.findViewById(R.id.iv_keyboard_seven);
		ImageView iv_keyboard_eight = (ImageView) view.findViewById(R.id.iv_keyboard_eight);
		ImageView iv_keyboard_nine = (ImageView) view.findViewById(R.id.iv_keyboard_nine);
		ImageView iv_keyboard_space = (ImageView) view.findViewById(R.id.iv_keyboard_space);
		ImageView iv_keyboard_zero = (ImageView) view.findViewById(R.id.iv_keyboard_zero);
		ImageView iv_keyboard_del = (ImageView) view.findViewById(R.id.iv_keyboard_del);
		iv_keyboard_one.setOnClickListener(this);
		iv_keyboard_two.setOnClickListener(this);
		iv_keyboard_three.setOnClickListener(this);
		iv_keyboard_four.setOnClickListener(this);
		iv_keyboard_five.setOnClickListener(this);
		iv_keyboard_sex.setOnClickListener(this);
		iv_keyboard_seven.setOnClickListener(this);
		iv_keyboard_eight.setOnClickListener(this);
		iv_keyboard_nine.setOnClickListener(this);
		iv_keyboard_space.setOnClickListener(this);
		iv_keyboard_zero.setOnClickListener(this);
		iv_keyboard_del.setOnClickListener(this);
		
		// 弹窗可获取焦点
		popupWindow.setFocusable(true);
		// 外部点击可以消失
		popupWindow.setOutsideTouchable(true);
		popupWindow.update();
		// A background drawable is set so that, together with setOutsideTouchable, touches outside
		// the popup can dismiss it.
		popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		popupWindow.showAtLocation((View) findViewById(R.id.container), Gravity.BOTTOM, 0, 0);

		// 设置背景颜色变暗
		WindowManager.LayoutParams windowParams = getWindow().getAttributes();
		// Dims the activity to 30% opacity while the keypad is up; the dismiss listener below
		// restores full opacity whether the popup closes by an outside touch or after the sixth
		// digit.
		windowParams.alpha = 0.3f;
		getWindow().setAttributes(windowParams);
		// 弹出窗体消失时触发的Listener
		popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				// 设置背景颜色
				WindowManager.LayoutParams params = getWindow().getAttributes();
				params.alpha = 1f;
				getWindow().setAttributes(params);
			}
		});
	}
	
	/**
	 * key is a digit from 0 to 9, or -1 for delete; any other value only redraws the boxes.
	 */
	private void updateUi(int key) {
		switch (key) {
		case -1:
			/** 删除最后一位 */
			if (mList.size() > 0) {
				mList.remove(mList.size() - 1);
			}
			break;
		case 1:
		case 2:
		case 3:
		case 4:
		case 5:
		case 6:
		case 7:
		case 8:
		case 9:
		case 0:
			/** 输入一位数字，满六位后支付 */
			if (mList.size() < 6) {
				mList.add(String.valueOf(key));
			}
			// On the sixth digit the digits are joined in order, so 1,2,3,4,5,6 gives "123456";
			// the popup then closes and payment starts.
			if (mList.size() == 6) {
				payPsw = "";
				for (String psw : mList) {
					payPsw = payPsw + psw;
				}
				popupWindow.dismiss();
				payOrder();
			}
			break;
		default:
			break;
		}
		// Redraws the boxes: all six are cleared, then the first mList.size() are filled, so after
		// 4 and 7 boxes one and two show 4 and 7 and the rest stay empty.
		for (int i = 0; i < etPsws.length; i++) {
			etPsws[i].setText("");
		}
		for (int i = 0; i < mList.size(); i++) {
			etPsws[i].setText(mList.get(i));
		}
	}
	
	/**支付接口*/
	private void payOrder(){
		// Posts the order with OPT 31. Balance sends type 2 and the collected payPsw, while Alipay
		// and WeChat send type 1 with channel alipay or wx. If no option is checked, neither type
		// nor channel is sent.
		Map<String, String> params=new HashMap<String,String>();
		params.put("OPT", "31");
		params.put("userSign", AppUserService.get().getUserSign(this));
		params.put("orderId", orderId);
		params.put("subJect", "订单支付");
		if (rbtnBalance.isChecked()) {
			params.put("type", "2");
			params.put("payPwd", payPsw);
		} else if (rbtnAlipay.isChecked()) {
			params.put("type", "1");
			params.put("channel", "alipay");
		} else if (rbtnWechat.isChecked()) {
			params.put("type", "1");
			params.put("channel", "wx");
		}
		HttpService.get(mActivity, true).postString(params, new HttpRespListener<String>(){
			@Override
			public void onSuccess(int statuCode, String result){
				if (statuCode == 1) {
					// Balance payments finish on the server: getUserData refreshes the stored user
					// asynchronously while toOrderDetail runs right away, without waiting for it.
					if (rbtnBalance.isChecked()) {
						getUserData();//重新拉取用户信息
						toOrderDetail();
					} else {
						String charge = null;
	                    try {
	                        JSONObject jsonObject = new JSONObject(result);
	                        // optString returns an empty string when the charge key is absent; if
	                        // result is not JSON, charge stays null and PaymentActivity is still
	                        // started.
	                        charge = jsonObject.optString("charge");
	                    } catch (JSONException e) {
	                        e.printStackTrace();
	                    }
	                    Intent intent = new Intent(mActivity, PaymentActivity.class);
	                    intent.putExtra("com.pingplusplus.android.PaymentActivity.CHARGE", charge);
	                    startActivityForResult(intent, REQUEST_CODE_PAYMENT);
					}
				} else {
					// Any status other than 1 shows the server's msg field as a toast and leaves
					// the user on this screen.
					try {
						JSONObject jsonObject = new JSONObject(result);
						String msg = jsonObject.optString("msg");
						ToastUtils.show(mActivity, msg);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
			@Override
			public void onFail(int errorCode, Exception e, String content){
				super.onFail(errorCode, e, content);
			}
		});
	}

	/***获取用户信息*/
	private void getUserData(){
		// OPT 45 fetches the current user; on status 1 the result replaces the stored user, and
		// failures are ignored.
		Map<String, String> params=new HashMap<String,String>();
		params.put("OPT", "45");
		params.put("userSign", AppUserService.get().getUserSign(mActivity));
		HttpService.get(mActivity, false).post2Result(params, new HttpRespListener<AppUserResult>(){
			@Override
			public void onSuccess(int statuCode, AppUserResult result){
				if (statuCode == 1) {
					AppUserService.get().saveAppUser(result.getAppUser());
				}
			}
			@Override
			public void onFail(int errorCode, Exception e, String content){
			}
		}, AppUserResult.class);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	    // Only the return from PaymentActivity with RESULT_OK is handled, and other result codes
	    // are ignored. Only pay_result "success" leaves the screen, while fail, cancel and invalid
	    // just show a toast.
	    if (requestCode == REQUEST_CODE_PAYMENT) {
	        if (resultCode == Activity.RESULT_OK) {
	            String result = data.getExtras().getString("pay_result");
	            if ("success".equals(result)) {
	            	toastMsg("支付成功");
	            	toOrderDetail();
	            } else if ("fail".equals(result)) {
	            	toastMsg("支付失败");
	            } else if("cancel".equals(result)) {
	            	toastMsg("取消支付");
	            } else if("invalid".equals(result)){
	            	toastMsg("支付插件未安装");
	            }
	        }
	    }
	}
	
	/***跳订单详情界面*/
	private void toOrderDetail(){
		// Builds a summary Order from the intent data: orderId must parse as an int or
		// Integer.parseInt throws, payPrice becomes the real price, and kitchenDetail must have
		// been set by init.
		Intent intent=new Intent(mActivity,OrderContentActivity.class);
		Bundle bundle=new Bundle();
		Order orderItem=new Order();
		orderItem.setKitchen_name(kitchenDetail.getKitchen_name());
		orderItem.setId(Integer.parseInt(orderId));
		orderItem.setContact_mobile(kitchenDetail.getContact_mobile());
		orderItem.setReal_price(payPrice);
		orderItem.setCook_photo(kitchenDetail.getUser_photo());
		bundle.putSerializable("orderItem", orderItem);
		intent.putExtras(bundle);
		launchActivity(intent);
	}
}
