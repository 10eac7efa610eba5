/*
 * Holds one review record: a grade, text, a photo id string with its photo list, the menu lines, a
 * reply, and the author's name and photo, as plain fields with paired accessors. Nothing keeps
 * comment_photo_ids in step with photos, or is_reply in step with reply; each field is set on its
 * own. It is not Serializable.
 */
package com.telbetra.food.bean;

import java.util.List;

public class Comment {

	private float comment_grade;
	private String comment_photo_ids;
	private String comment_text;
	private int entityId;
	private int id;
	private boolean is_reply;
	/**
	 * menus and photos are stored by reference, so a caller that mutates a list after setMenus or
	 * setPhotos changes what the getter returns.
	 */
	private List<Menus> menus;
	private int order_id;
	private boolean persistent;
	private List<Photos> photos;
	private Reply reply;
	private Time time;
	private String user_name;
	private String user_photo;
	
	public void setComment_grade(float v) {this.comment_grade = v;}
	public float getComment_grade() {return this.comment_grade;}
	public void setComment_photo_ids(String v) {this.comment_photo_ids = v;}
	public String getComment_photo_ids() {return this.comment_photo_ids;}
	public void setComment_text(String v) {this.comment_text = v;}
	public String getComment_text() {return this.comment_text;}
	public void setEntityId(int v) {this.entityId = v;}
	public int getEntityId() {return this.entityId;}
	public void setId(int v) {this.id = v;}
	public int getId() {return this.id;}
	/**
	 * Because the getter keeps the get prefix, the derived property name is is_reply.
	 */
	public void setIs_reply(boolean v) {this.is_reply = v;}
	public boolean getIs_reply() {return this.is_reply;}
	public void setMenus(List<Menus> v) {this.menus = v;}
	public List<Menus> getMenus() {return this.menus;}
	public void setOrder_id(int v) {this.order_id = v;}
	public int getOrder_id() {return this.order_id;}
	public void setPersistent(boolean v) {this.persistent = v;}
	public boolean getPersistent() {return this.persistent;}
	public void setPhotos(List<Photos> v) {this.photos = v;}
	public List<Photos> getPhotos() {return this.photos;}
	public void setReply(Reply v) {this.reply = v;}
	public Reply getReply() {return this.reply;}
	public void setTime(Time v) {this.time = v;}
	public Time getTime() {return this.time;}
	public void setUser_name(String v) {this.user_name = v;}
	public String getUser_name() {return this.user_name;}
	public void setUser_photo(String v) {this.user_photo = v;}
	public String getUser_photo() {return this.user_photo;}

}
