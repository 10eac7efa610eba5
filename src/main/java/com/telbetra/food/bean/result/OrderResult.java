/*
 * A reply with the common code and message plus a list of orders.
 */
package com.telbetra.food.bean.result;

import com.telbetra.food.bean.Order;

import java.util.List;

public class OrderResult extends BaseResult {
    private List<Order> orders;

    public List<Order> getOrders() {
        return orders;
    }
}
