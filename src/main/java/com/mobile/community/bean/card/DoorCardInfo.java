package com.mobile.community.bean.card;

import java.util.List;

public class DoorCardInfo {
    private List<DoorCardPower> powerList;
    private String expiryEndTime;

    public List<DoorCardPower> getPowerList() {
        return powerList;
    }

    public String getExpiryEndTime() {
        return expiryEndTime;
    }
}
