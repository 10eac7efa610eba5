/*
 * Records one menu line with menu id, name, menu_num, unit price and total price as plain fields
 * with accessors; Comment keeps a list of these. It does not implement Serializable.
 */
package com.telbetra.food.bean;

public class Menus {

	private int cook_id;
	private int id;
	private int menu_id;
	private String menu_name;
	private int menu_num;
	/**
	 * total_price is set on its own and never computed here, so nothing ties it to menu_price or
	 * menu_num; keeping them consistent is up to whoever fills the object.
	 */
	private float menu_price;
	private int order_id;
	private boolean persistent;
	private float total_price;
	
	public void setCook_id(int v) {this.cook_id = v;}
	public int getCook_id() {return this.cook_id;}
	public void setId(int v) {this.id = v;}
	public int getId() {return this.id;}
	public void setMenu_id(int v) {this.menu_id = v;}
	public int getMenu_id() {return this.menu_id;}
	public void setMenu_name(String v) {this.menu_name = v;}
	public String getMenu_name() {return this.menu_name;}
	public void setMenu_num(int v) {this.menu_num = v;}
	public int getMenu_num() {return this.menu_num;}
	public void setMenu_price(float v) {this.menu_price = v;}
	public float getMenu_price() {return this.menu_price;}
	public void setOrder_id(int v) {this.order_id = v;}
	public int getOrder_id() {return this.order_id;}
	public void setPersistent(boolean v) {this.persistent = v;}
	public boolean getPersistent() {return this.persistent;}
	public void setTotal_price(float v) {this.total_price = v;}
	public float getTotal_price() {return this.total_price;}
	
}
