package com.telbetra.food.bean;

import java.io.Serializable;

/**
 * A date sent as an object; time is in milliseconds. Fields read 0 when the server sends {}.
 */
public class Time implements Serializable {

	private int hours;
	private int minutes;
	private int seconds;
	private long time;

	public int getHours() {return this.hours;}
	public int getMinutes() {return this.minutes;}
	public int getSeconds() {return this.seconds;}
	public long getTime() {return this.time;}

}
