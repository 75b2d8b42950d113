/*
 * Door card details: a list of DoorCardPower entries and an expiry end time as a long.
 */
package com.mobile.community.bean.card;

import java.util.List;

public class DoorCardInfo {
    private List<DoorCardPower> powerList;
    private long expiryEndTime;

    public List<DoorCardPower> getPowerList() {
        return powerList;
    }

    public long getExpiryEndTime() {
        return expiryEndTime;
    }
}
