/*
 * Read-only holder for one bank card: its id, card number and name.
 */
package com.telbetra.food.bean;

public class Bankcard {

	private String card_no;
	private int id;
	private String name;

	public String getCard_no() {return this.card_no;}
	public int getId() {return this.id;}
	public String getName() {return this.name;}

}
