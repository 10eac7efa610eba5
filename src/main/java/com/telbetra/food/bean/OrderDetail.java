/*
 * Holds one order's data as a serializable bean. Each setter stores its argument as given and each
 * getter returns it, with no checks, conversion or computed values. Primitive fields read as 0 or
 * 0.0, and object fields read as null until set. Callers must therefore null-check the time
 * objects, strings and details list.
 */
package com.telbetra.food.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Serializing an instance also serializes every non-null field. So the time field types, the list
 * and its Details elements must be serializable, or writing the object throws
 * NotSerializableException. With no explicit serialVersionUID, the JVM derives one from the class
 * shape. Adding, removing or retyping a field therefore makes earlier serialized copies
 * unreadable.
 */
public class OrderDetail implements Serializable {
    private Complete_time complete_time;
    private Cook_confirm_time cook_confirm_time;
    private int cook_id;
    private List<Details> details;
    private double distance;
    private EatTime eat_time;
    private int eat_type;
    private int id;
    private String pay_no;
    private Pay_time pay_time;
    private int pay_type;
    private double real_price;
    private Refuse_time refuse_time;
    private String remark;
    /**
     * Unlike the double price fields this is a float, so summing it with them widens it: a
     * send_fee of 0.1f becomes 0.10000000149011612 as a double.
     */
    private float send_fee;
    private int status;
    private Succ_time succ_time;
    private Time time;
    /**
     * Stored apart from details and total_price: no method here counts or sums the list, so the
     * caller keeps these values consistent.
     */
    private int total_count;
    private double total_price;
    private String user_auto_address;
    private String user_detail_address;
    private String user_name;
    private String user_tel;

    public void setComplete_time(Complete_time complete_time){
        this.complete_time = complete_time;
    }
    public Complete_time getComplete_time(){
        return this.complete_time;
    }
    public void setCook_confirm_time(Cook_confirm_time cook_confirm_time){
        this.cook_confirm_time = cook_confirm_time;
    }
    public Cook_confirm_time getCook_confirm_time(){
        return this.cook_confirm_time;
    }
    public void setCook_id(int cook_id){
        this.cook_id = cook_id;
    }
    public int getCook_id(){
        return this.cook_id;
    }
    /**
     * Stores the caller's list reference itself, so later changes the caller makes to that list
     * show through getDetails.
     */
    public void setDetails(List<Details> details){
        this.details = details;
    }
    /**
     * Returns the stored list object, not a copy, so adding to or clearing it changes this order's
     * details; it is null if setDetails was never called.
     */
    public List<Details> getDetails(){
        return this.details;
    }
    public void setDistance(double distance){
        this.distance = distance;
    }
    public double getDistance(){
        return this.distance;
    }
    public void setEat_time(EatTime eat_time){
        this.eat_time = eat_time;
    }
    public EatTime getEat_time(){
        return this.eat_time;
    }
    public void setEat_type(int eat_type){
        this.eat_type = eat_type;
    }
    public int getEat_type(){
        return this.eat_type;
    }
    public void setId(int id){
        this.id = id;
    }
    public int getId(){
        return this.id;
    }
    public void setPay_no(String pay_no){
        this.pay_no = pay_no;
    }
    public String getPay_no(){
        return this.pay_no;
    }
    public void setPay_time(Pay_time pay_time){
        this.pay_time = pay_time;
    }
    public Pay_time getPay_time(){
        return this.pay_time;
    }
    public void setPay_type(int pay_type){
        this.pay_type = pay_type;
    }
    public int getPay_type(){
        return this.pay_type;
    }
    public void setReal_price(double real_price){
        this.real_price = real_price;
    }
    public double getReal_price(){
        return this.real_price;
    }
    public void setRefuse_time(Refuse_time refuse_time){
        this.refuse_time = refuse_time;
    }
    public Refuse_time getRefuse_time(){
        return this.refuse_time;
    }
    public void setRemark(String remark){
        this.remark = remark;
    }
    public String getRemark(){
        return this.remark;
    }
    /**
     * Passing a double here needs an explicit cast, which rounds it to the nearest float.
     */
    public void setSend_fee(float send_fee){
        this.send_fee = send_fee;
    }
    public float getSend_fee(){
        return this.send_fee;
    }
    public void setStatus(int status){
        this.status = status;
    }
    public int getStatus(){
        return this.status;
    }
    public void setSucc_time(Succ_time succ_time){
        this.succ_time = succ_time;
    }
    public Succ_time getSucc_time(){
        return this.succ_time;
    }
    public void setTime(Time time){
        this.time = time;
    }
    public Time getTime(){
        return this.time;
    }
    public void setTotal_count(int total_count){
        this.total_count = total_count;
    }
    public int getTotal_count(){
        return this.total_count;
    }
    public void setTotal_price(double total_price){
        this.total_price = total_price;
    }
    public double getTotal_price(){
        return this.total_price;
    }
    public void setUser_auto_address(String user_auto_address){
        this.user_auto_address = user_auto_address;
    }
    public String getUser_auto_address(){
        return this.user_auto_address;
    }
    public void setUser_detail_address(String user_detail_address){
        this.user_detail_address = user_detail_address;
    }
    public String getUser_detail_address(){
        return this.user_detail_address;
    }
    public void setUser_name(String user_name){
        this.user_name = user_name;
    }
    public String getUser_name(){
        return this.user_name;
    }
    public void setUser_tel(String user_tel){
        this.user_tel = user_tel;
    }
    public String getUser_tel(){
        return this.user_tel;
    }

}
