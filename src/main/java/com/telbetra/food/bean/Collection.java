/*
 * Carries one saved-entry record that ties a cook_id to a kitchen name, address, distance, photo
 * id string and photo list, as mutable fields with paired accessors and no checks. It does not
 * implement Serializable, so Java serialization rejects an instance.
 */
package com.telbetra.food.bean;

import java.util.List;

/**
 * Inside this package the simple name Collection means this class, not java.util.Collection,
 * unless that interface is imported by name.
 */
public class Collection {

	private int cook_id;
	private double distance;
	private int entityId;
	private int id;
	private List<KitchenPhotos> kitchenPhotos;
	private String kitchen_address;
	private String kitchen_name;
	private String kitchen_photo_ids;
	private boolean persistent;
	private Time time;
	
	public void setCook_id(int v) {this.cook_id = v;}
	public int getCook_id() {return this.cook_id;}
	public void setDistance(double v) {this.distance = v;}
	public double getDistance() {return this.distance;}
	public void setEntityId(int v) {this.entityId = v;}
	public int getEntityId() {return this.entityId;}
	public void setId(int v) {this.id = v;}
	public int getId() {return this.id;}
	/**
	 * The list reference is stored as given, not copied, so later changes made by the caller show
	 * through getKitchenPhotos.
	 */
	public void setKitchenPhotos(List<KitchenPhotos> v) {this.kitchenPhotos = v;}
	public List<KitchenPhotos> getKitchenPhotos() {return this.kitchenPhotos;}
	public void setKitchen_address(String v) {this.kitchen_address = v;}
	public String getKitchen_address() {return this.kitchen_address;}
	public void setKitchen_name(String v) {this.kitchen_name = v;}
	public String getKitchen_name() {return this.kitchen_name;}
	public void setKitchen_photo_ids(String v) {this.kitchen_photo_ids = v;}
	public String getKitchen_photo_ids() {return this.kitchen_photo_ids;}
	public void setPersistent(boolean v) {this.persistent = v;}
	/**
	 * The boolean getter uses the get prefix rather than is; JavaBeans introspection still accepts
	 * this for a primitive boolean property.
	 */
	public boolean getPersistent() {return this.persistent;}
	public void setTime(Time v) {this.time = v;}
	public Time getTime() {return this.time;}

}
