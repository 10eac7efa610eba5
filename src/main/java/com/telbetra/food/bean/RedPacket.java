package com.telbetra.food.bean;

import java.io.Serializable;

/**
 * Serializable, because it is passed back as the "redBag" extra.
 * status: 2 used, 3 expired.
 */
public class RedPacket implements Serializable {

	private float condition_money;
	private Time effective_time;
	private int id;
	private boolean is_new_user;
	/**
	 * float, not double: SubmitOrderActivity adds money to a float price and puts it as a float
	 * extra, which RedPacketActivity reads with getFloatExtra.
	 */
	private float money;
	private String name;
	private int status;

	public float getCondition_money() {return this.condition_money;}
	public Time getEffective_time() {return this.effective_time;}
	public int getId() {return this.id;}
	public boolean getIs_new_user() {return this.is_new_user;}
	public float getMoney() {return this.money;}
	public String getName() {return this.name;}
	public int getStatus() {return this.status;}

}
