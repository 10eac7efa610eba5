package com.telbetra.food.bean;

import java.io.Serializable;

/**
 * One dish line of an order. Serializable, because OrderDetail holding it is passed as an extra.
 */
public class Details implements Serializable {

	private String menu_name;
	private int menu_num;
	private float menu_price;

	public String getMenu_name() {return this.menu_name;}
	public int getMenu_num() {return this.menu_num;}
	public float getMenu_price() {return this.menu_price;}

}
