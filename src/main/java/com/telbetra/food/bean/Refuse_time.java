package com.telbetra.food.bean;

import java.io.Serializable;

/**
 * A date sent as an object; time is in milliseconds. It reads 0 when the server sends {}.
 */
public class Refuse_time implements Serializable {

	private long time;

	public long getTime() {return this.time;}

}
