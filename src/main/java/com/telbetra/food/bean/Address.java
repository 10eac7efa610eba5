/*
 * Holds one delivery address: the typed text parts, the contact person and phone, and the map
 * point. The fields are plain, with accessors and no checks on any value.
 */
package com.telbetra.food.bean;

import java.io.Serializable;

/**
 * Serializable, because it is passed between screens as the "address" and "addressItem" extras.
 * remark_type: 1 home, 2 company, 3 hotel.
 */
public class Address implements Serializable {

	private String area_address;
	private String auto_address;
	private String contact_name;
	private String contact_tel;
	private String detail_address;
	/**
	 * Has a getter only, and nothing in this class sets the id.
	 */
	private int id;
	/**
	 * Latitude and longitude are plain doubles with no range check.
	 */
	private double latitude;
	private double longitude;
	/**
	 * Has a getter only, like id.
	 */
	private int remark_type;

	public void setArea_address(String v) {this.area_address = v;}
	public String getArea_address() {return this.area_address;}
	public void setAuto_address(String v) {this.auto_address = v;}
	public String getAuto_address() {return this.auto_address;}
	public void setContact_name(String v) {this.contact_name = v;}
	public String getContact_name() {return this.contact_name;}
	public void setContact_tel(String v) {this.contact_tel = v;}
	public String getContact_tel() {return this.contact_tel;}
	public void setDetail_address(String v) {this.detail_address = v;}
	public String getDetail_address() {return this.detail_address;}
	public int getId() {return this.id;}
	public void setLatitude(double v) {this.latitude = v;}
	public double getLatitude() {return this.latitude;}
	public void setLongitude(double v) {this.longitude = v;}
	public double getLongitude() {return this.longitude;}
	public int getRemark_type() {return this.remark_type;}

}
