/*
 * Response with a list of CarCard entries, an int sysType and a tips text for the no-card case.
 */
package com.mobile.community.bean.card;

import java.util.List;

public class CarCardRes {
    private List<CarCard> carCards;
    private int sysType;
    private String noCardTips;

    public List<CarCard> getCarCards() {
        return carCards;
    }

    public int getSysType() {
        return sysType;
    }

    public String getNoCardTips() {
        return noCardTips;
    }
}
