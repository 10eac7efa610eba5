package com.telbetra.food.bean;

/**
 * A date sent as an object, as Time.
 */
public class Cook_confirm_time extends Time {
}
