package com.telbetra.food.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * The searched addresses, stored as JSON in preferences. The list starts empty, never null.
 */
public class HistoryAddress {

	private List<Address> addresses = new ArrayList<Address>();

	public void setAddresses(List<Address> v) {this.addresses = v;}
	public List<Address> getAddresses() {return this.addresses;}

}
