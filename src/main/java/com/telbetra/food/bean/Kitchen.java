/*
 * Represents one kitchen with name, addresses, average cost, distance, grade, a count and two
 * photo lists, as Serializable plain fields with paired accessors. No method computes or checks
 * anything, so distance, grade and aver_cost are exactly what was last set, defaulting to 0.
 * Serializing an instance also serializes the kitchenPhotos and menusPhotos lists, which works
 * only when the concrete List objects stored are serializable.
 */
package com.telbetra.food.bean;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so adding or removing a field changes the computed one, and
 * bytes written before the change then fail to load.
 */
public class Kitchen implements Serializable{

	private String auto_address;
	private String detail_address;
	private double aver_cost;
	/**
	 * distance is a double, unlike the float grade, so it keeps about 15 significant digits.
	 */
	private double distance;
	private int entityId;
	private float grade;
	private int id;
	private boolean is_new_user;
	private List<KitchenPhotos> kitchenPhotos;
	private String kitchen_address;
	private String kitchen_name;
	private String kitchen_photo_ids;
	/**
	 * The element type is MenusPhotos, not the MenuPhotos used by Goods; the two classes have the
	 * same fields but are different types and cannot be swapped.
	 */
	private List<MenusPhotos> menusPhotos;
	private boolean persistent;
	private int taste_num;
	private String user_photo;
	
	public void setAuto_address(String v) {this.auto_address = v;}
	public String getAuto_address() {return this.auto_address;}
	public void setDetail_address(String v) {this.detail_address = v;}
	public String getDetail_address() {return this.detail_address;}
	public void setAver_cost(double v) {this.aver_cost = v;}
	public double getAver_cost() {return this.aver_cost;}
	public void setDistance(double v) {this.distance = v;}
	public double getDistance() {return this.distance;}
	public void setEntityId(int v) {this.entityId = v;}
	public int getEntityId() {return this.entityId;}
	public void setGrade(float v) {this.grade = v;}
	public float getGrade() {return this.grade;}
	public void setId(int v) {this.id = v;}
	public int getId() {return this.id;}
	public void setIs_new_user(boolean v) {this.is_new_user = v;}
	public boolean getIs_new_user() {return this.is_new_user;}
	public void setKitchenPhotos(List<KitchenPhotos> v) {this.kitchenPhotos = v;}
	public List<KitchenPhotos> getKitchenPhotos() {return this.kitchenPhotos;}
	public void setKitchen_address(String v) {this.kitchen_address = v;}
	public String getKitchen_address() {return this.kitchen_address;}
	public void setKitchen_name(String v) {this.kitchen_name = v;}
	public String getKitchen_name() {return this.kitchen_name;}
	public void setKitchen_photo_ids(String v) {this.kitchen_photo_ids = v;}
	public String getKitchen_photo_ids() {return this.kitchen_photo_ids;}
	public void setMenusPhotos(List<MenusPhotos> v) {this.menusPhotos = v;}
	public List<MenusPhotos> getMenusPhotos() {return this.menusPhotos;}
	public void setPersistent(boolean v) {this.persistent = v;}
	public boolean getPersistent() {return this.persistent;}
	public void setTaste_num(int v) {this.taste_num = v;}
	public int getTaste_num() {return this.taste_num;}
	public void setUser_photo(String v) {this.user_photo = v;}
	public String getUser_photo() {return this.user_photo;}

}
