/*
 * Reply to saving an address, carrying just the id given to it; nothing here assigns it.
 */
package com.mobile.community.bean.gridshop;

public class SaveAddressRes {
    private int addressId;

    public int getAddressId() {
        return addressId;
    }
}
