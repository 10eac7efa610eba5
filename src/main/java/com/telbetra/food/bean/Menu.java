/*
 * Pairs a menu id with menuNum held as a String, unlike the int menu_num in Menus, so no numeric
 * check is made.
 */
package com.telbetra.food.bean;

public class Menu {

	private int menuId;
	private String menuNum;
	
	public void setMenuId(int v) {this.menuId = v;}
	public int getMenuId() {return this.menuId;}
	public void setMenuNum(String v) {this.menuNum = v;}
	public String getMenuNum() {return this.menuNum;}
	
}
