/*
 * Holds one order record: cook_id with kitchen name and cook photo, contact mobile, an EatTime,
 * eat_type, real_price and status, as Serializable mutable fields with paired accessors. eat_type
 * is an int here but a String in KitchenDetail, so copying between them needs a conversion. status
 * is also a bare int with no constants in this class.
 */
package com.telbetra.food.bean;

import java.io.Serializable;

public class Order implements Serializable{

	private String contact_mobile;
	private int cook_id;
	private String cook_photo;
	/**
	 * Serializing an Order also writes this eat_time object when it is not null, so its class must
	 * be Serializable, or writing fails with NotSerializableException.
	 */
	private EatTime eat_time;
	private int eat_type;
	private int entityId;
	private int id;
	private String kitchen_name;
	private boolean persistent;
	private float real_price;
	private int status;
	
	public void setContact_mobile(String v) {this.contact_mobile = v;}
	public String getContact_mobile() {return this.contact_mobile;}
	public void setCook_id(int v) {this.cook_id = v;}
	public int getCook_id() {return this.cook_id;}
	public void setCook_photo(String v) {this.cook_photo = v;}
	public String getCook_photo() {return this.cook_photo;}
	public void setEat_time(EatTime v) {this.eat_time = v;}
	public EatTime getEat_time() {return this.eat_time;}
	public void setEat_type(int v) {this.eat_type = v;}
	public int getEat_type() {return this.eat_type;}
	public void setEntityId(int v) {this.entityId = v;}
	public int getEntityId() {return this.entityId;}
	public void setId(int v) {this.id = v;}
	public int getId() {return this.id;}
	public void setKitchen_name(String v) {this.kitchen_name = v;}
	public String getKitchen_name() {return this.kitchen_name;}
	public void setPersistent(boolean v) {this.persistent = v;}
	public boolean getPersistent() {return this.persistent;}
	public void setReal_price(float v) {this.real_price = v;}
	public float getReal_price() {return this.real_price;}
	public void setStatus(int v) {this.status = v;}
	public int getStatus() {return this.status;}

}
