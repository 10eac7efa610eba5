/*
 * Holds one photo URL with cook_id, ids and a Time as Serializable mutable fields; Goods keeps a
 * list of these. It is field for field the same as KitchenPhotos and MenusPhotos but shares no
 * type with them, so an instance of one cannot be assigned to another.
 */
package com.telbetra.food.bean;

import java.io.Serializable;

public class MenuPhotos implements Serializable{

	private int cook_id;
	private int entityId;
	private int id;
	private boolean persistent;
	private String photo_url;
	private Time time;
	
	public void setCook_id(int v) {this.cook_id = v;}
	public int getCook_id() {return this.cook_id;}
	public void setEntityId(int v) {this.entityId = v;}
	public int getEntityId() {return this.entityId;}
	public void setId(int v) {this.id = v;}
	public int getId() {return this.id;}
	public void setPersistent(boolean v) {this.persistent = v;}
	public boolean getPersistent() {return this.persistent;}
	public void setPhoto_url(String v) {this.photo_url = v;}
	public String getPhoto_url() {return this.photo_url;}
	public void setTime(Time v) {this.time = v;}
	public Time getTime() {return this.time;}
	
}
