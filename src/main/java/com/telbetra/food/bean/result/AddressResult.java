/*
 * A reply with the common code and message plus a list of addresses, which callers check for null.
 */
package com.telbetra.food.bean.result;

import com.telbetra.food.bean.Address;

import java.util.List;

public class AddressResult extends BaseResult {
    private List<Address> addressList;

    public List<Address> getAddressList() {
        return addressList;
    }
}
