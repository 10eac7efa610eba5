/*
 * Describes one item with name, description, price, supply, sales count and photos, as mutable
 * fields with accessors only. It is Serializable and menuPhotos holds MenuPhotos, which is
 * Serializable too, but the List interface itself is not, so writing an instance also needs the
 * concrete list stored here to be serializable.
 */
package com.telbetra.food.bean;

import java.io.Serializable;
import java.util.List;

public class Goods implements Serializable {

	private String description;
	private int entityId;
	private int id;
	private List<MenuPhotos> menuPhotos;
	private String menu_name;
	private String menu_photo_ids;
	private boolean persistent;
	/**
	 * A float keeps about seven significant digits, so a value such as 0.1f is held as an
	 * approximation.
	 */
	private float price;
	private int remain_day;
	private int supply;
	private int total_sale;
	
	public void setDescription(String v) {this.description = v;}
	public String getDescription() {return this.description;}
	public void setEntityId(int v) {this.entityId = v;}
	public int getEntityId() {return this.entityId;}
	public void setId(int v) {this.id = v;}
	public int getId() {return this.id;}
	public void setMenuPhotos(List<MenuPhotos> v) {this.menuPhotos = v;}
	public List<MenuPhotos> getMenuPhotos() {return this.menuPhotos;}
	public void setMenu_name(String v) {this.menu_name = v;}
	public String getMenu_name() {return this.menu_name;}
	/**
	 * The id string and the menuPhotos list are separate fields; setting one never updates the
	 * other.
	 */
	public void setMenu_photo_ids(String v) {this.menu_photo_ids = v;}
	public String getMenu_photo_ids() {return this.menu_photo_ids;}
	public void setPersistent(boolean v) {this.persistent = v;}
	public boolean getPersistent() {return this.persistent;}
	public void setPrice(float v) {this.price = v;}
	public float getPrice() {return this.price;}
	public void setRemain_day(int v) {this.remain_day = v;}
	public int getRemain_day() {return this.remain_day;}
	public void setSupply(int v) {this.supply = v;}
	public int getSupply() {return this.supply;}
	public void setTotal_sale(int v) {this.total_sale = v;}
	public int getTotal_sale() {return this.total_sale;}

}
