package com.telbetra.food.bean;

/**
 * A static page; content is HTML.
 */
public class News {

	private String content;

	public String getContent() {return this.content;}

}
