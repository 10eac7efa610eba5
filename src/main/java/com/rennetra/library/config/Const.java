/*
 * Shared constants: a success code, a message-type key with its order and system values, and a
 * cart-update broadcast action.
 */
package com.rennetra.library.config;

public class Const {
	
	/** 重要常量 **/
	public static final int SUCCESS_CODE = 1;
	
	public static final String KEY_MESSAGE_TYPE = "key_message_type";
	// 订单信息
	public static final int MESSAGE_ORDER = 0;
	// 系统信息
	public static final int MESSAGE_SYSTEM = 1;
	
	/** 仅仅广播跟数据 **/
	public static final String UPDATE_GOODS_CART = "cart_update_goods";//更新购物车数据
	
}
