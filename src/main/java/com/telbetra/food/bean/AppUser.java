/*
 * Holds one user record as plain mutable fields, each with one getter and one setter and no logic,
 * so every value starts at 0 or null until set. It implements Serializable and holds only
 * primitives and Strings, so Java serialization can write it whole; no serialVersionUID is
 * declared, so the JVM derives one from the class shape.
 */
package com.telbetra.food.bean;

import java.io.Serializable;

public class AppUser implements Serializable {

	private int age;
	private float balance;
	private int bankSum;
	private String mobile;
	private String nick_name;
	private String pay_password;
	private String photo;
	private int sex;
	private String userSign;
	
	public void setAge(int v) {this.age = v;}
	public int getAge() {return this.age;}
	public void setBalance(float v) {this.balance = v;}
	public float getBalance() {return this.balance;}
	public void setBankSum(int v) {this.bankSum = v;}
	public int getBankSum() {return this.bankSum;}
	public void setMobile(String v) {this.mobile = v;}
	public String getMobile() {return this.mobile;}
	/**
	 * Bean tools derive the property name from this accessor pair, so they see nick_name with its
	 * underscore.
	 */
	public void setNick_name(String v) {this.nick_name = v;}
	public String getNick_name() {return this.nick_name;}
	public void setPay_password(String v) {this.pay_password = v;}
	public String getPay_password() {return this.pay_password;}
	public void setPhoto(String v) {this.photo = v;}
	public String getPhoto() {return this.photo;}
	public void setSex(int v) {this.sex = v;}
	public int getSex() {return this.sex;}
	public void setUserSign(String v) {this.userSign = v;}
	public String getUserSign() {return this.userSign;}

}
