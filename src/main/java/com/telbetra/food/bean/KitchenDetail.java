/*
 * Gathers the full profile of one kitchen: identity, addresses with latitude and longitude,
 * opening times, rest days, fee, status, counts, story, owner nick name and photo, and a photo
 * list. Like Kitchen it is a Serializable set of mutable fields with one getter and one setter
 * each, and it repeats many Kitchen fields without sharing a type, so a change to one class is not
 * reflected in the other. Nothing here validates or derives values; distance is stored on its own
 * and is not computed from latitude and longitude.
 */
package com.telbetra.food.bean;

import java.io.Serializable;
import java.util.List;

public class KitchenDetail implements Serializable{

	private String auto_address;
	/**
	 * open_time and close_time are free Strings, so no format is enforced, and comparing them as
	 * strings orders by characters: "9:00" sorts after "10:00".
	 */
	private String close_time;
	private int commentNum;
	private String contact_mobile;
	private String detail_address;
	private double distance;
	private String eat_type;
	private int entityId;
	private float grade;
	private String hometown;
	private int id;
	private boolean is_open_tomorrow;
	private List<KitchenPhotos> kitchenPhotos;
	private String kitchen_address;
	private String kitchen_name;
	private String kitchen_photo_ids;
	private String kitchen_story;
	/**
	 * Plain doubles with no range check; an unset coordinate reads as 0.0, which cannot be told
	 * apart from a real zero.
	 */
	private double latitude;
	private double longitude;
	private String nick_name;
	private String open_time;
	private boolean persistent;
	/**
	 * rest_days is one String, not a collection, and this class never splits or parses it.
	 */
	private String rest_days;
	private float send_fee;
	/**
	 * status is a bare int with no constants defined here; an unset instance reads 0.
	 */
	private int status;
	private int taste_num;
	private String user_photo;
	
	public void setAuto_address(String v) {this.auto_address = v;}
	public String getAuto_address() {return this.auto_address;}
	public void setClose_time(String v) {this.close_time = v;}
	public String getClose_time() {return this.close_time;}
	public void setCommentNum(int v) {this.commentNum = v;}
	public int getCommentNum() {return this.commentNum;}
	public void setContact_mobile(String v) {this.contact_mobile = v;}
	public String getContact_mobile() {return this.contact_mobile;}
	public void setDetail_address(String v) {this.detail_address = v;}
	public String getDetail_address() {return this.detail_address;}
	public void setDistance(double v) {this.distance = v;}
	public double getDistance() {return this.distance;}
	public void setEat_type(String v) {this.eat_type = v;}
	public String getEat_type() {return this.eat_type;}
	public void setEntityId(int v) {this.entityId = v;}
	public int getEntityId() {return this.entityId;}
	public void setGrade(float v) {this.grade = v;}
	public float getGrade() {return this.grade;}
	public void setHometown(String v) {this.hometown = v;}
	public String getHometown() {return this.hometown;}
	public void setId(int v) {this.id = v;}
	public int getId() {return this.id;}
	public void setIs_open_tomorrow(boolean v) {this.is_open_tomorrow = v;}
	public boolean getIs_open_tomorrow() {return this.is_open_tomorrow;}
	public void setKitchenPhotos(List<KitchenPhotos> v) {this.kitchenPhotos = v;}
	public List<KitchenPhotos> getKitchenPhotos() {return this.kitchenPhotos;}
	public void setKitchen_address(String v) {this.kitchen_address = v;}
	public String getKitchen_address() {return this.kitchen_address;}
	public void setKitchen_name(String v) {this.kitchen_name = v;}
	public String getKitchen_name() {return this.kitchen_name;}
	public void setKitchen_photo_ids(String v) {this.kitchen_photo_ids = v;}
	public String getKitchen_photo_ids() {return this.kitchen_photo_ids;}
	public void setKitchen_story(String v) {this.kitchen_story = v;}
	public String getKitchen_story() {return this.kitchen_story;}
	public void setLatitude(double v) {this.latitude = v;}
	public double getLatitude() {return this.latitude;}
	public void setLongitude(double v) {this.longitude = v;}
	public double getLongitude() {return this.longitude;}
	public void setNick_name(String v) {this.nick_name = v;}
	public String getNick_name() {return this.nick_name;}
	public void setOpen_time(String v) {this.open_time = v;}
	public String getOpen_time() {return this.open_time;}
	public void setPersistent(boolean v) {this.persistent = v;}
	public boolean getPersistent() {return this.persistent;}
	public void setRest_days(String v) {this.rest_days = v;}
	public String getRest_days() {return this.rest_days;}
	public void setSend_fee(float v) {this.send_fee = v;}
	public float getSend_fee() {return this.send_fee;}
	public void setStatus(int v) {this.status = v;}
	public int getStatus() {return this.status;}
	public void setTaste_num(int v) {this.taste_num = v;}
	public int getTaste_num() {return this.taste_num;}
	public void setUser_photo(String v) {this.user_photo = v;}
	public String getUser_photo() {return this.user_photo;}

}
