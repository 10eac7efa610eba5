package com.telbetra.food.bean;

/**
 * A comment photo. photo_url is a path; callers prefix the image host.
 */
public class Photos {

	private String photo_url;

	public String getPhoto_url() {return this.photo_url;}

}
