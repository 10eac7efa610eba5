/*
 * Server base addresses, taken from the food.server system property with a fixed fallback.
 */
package com.rennetra.library.config;

public class Urls {

	/** 服务器的基本地址 */
	public static final String BASE_IMG_URL = System.getProperty("food.server", "http://203.0.113.10"); // -Dfood.server=http://127.0.0.1:PORT
	/**
	 * Resolved once, when the class loads.
	 */
	public static final String BASE_URL = BASE_IMG_URL + "/userAppRequest";
	
}
