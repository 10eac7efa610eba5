/*
 * Holds one message record with content, type, read flag, relation_id, user_id and a Time, as
 * plain mutable fields with paired accessors; it is not Serializable. msg_type and relation_id are
 * bare ints with no constants or checks here, so an unset instance reads type 0, relation 0 and
 * is_read false.
 */
package com.telbetra.food.bean;

public class Msg {

	private String content;
	private int entityId;
	private int id;
	private boolean is_read;
	private int msg_type;
	private boolean persistent;
	private int relation_id;
	private Time time;
	private int user_id;
	
	public void setContent(String v) {this.content = v;}
	public String getContent() {return this.content;}
	public void setEntityId(int v) {this.entityId = v;}
	public int getEntityId() {return this.entityId;}
	public void setId(int v) {this.id = v;}
	public int getId() {return this.id;}
	/**
	 * Setting is_read changes only this object; nothing in the class stores the change anywhere
	 * else.
	 */
	public void setIs_read(boolean v) {this.is_read = v;}
	public boolean getIs_read() {return this.is_read;}
	public void setMsg_type(int v) {this.msg_type = v;}
	public int getMsg_type() {return this.msg_type;}
	public void setPersistent(boolean v) {this.persistent = v;}
	public boolean getPersistent() {return this.persistent;}
	public void setRelation_id(int v) {this.relation_id = v;}
	public int getRelation_id() {return this.relation_id;}
	public void setTime(Time v) {this.time = v;}
	public Time getTime() {return this.time;}
	public void setUser_id(int v) {this.user_id = v;}
	public int getUser_id() {return this.user_id;}

}
