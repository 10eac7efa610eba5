/*
 * Wraps one OrderDetail as appOrder on top of the BaseResult fields; appOrder is null until set.
 */
package com.telbetra.food.bean.result;

import com.telbetra.food.bean.OrderDetail;

public class OrderDetailResult extends BaseResult {

    private OrderDetail appOrder;

    public OrderDetail getAppOrder() {
        return appOrder;
    }

    public void setAppOrder(OrderDetail appOrder) {
        this.appOrder = appOrder;
    }
}
