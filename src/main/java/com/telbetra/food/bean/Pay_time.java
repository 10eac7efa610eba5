package com.telbetra.food.bean;

/**
 * A date sent as an object, as Time.
 */
public class Pay_time extends Time {
}
