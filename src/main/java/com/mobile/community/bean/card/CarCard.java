/*
 * Groups one card owner, one car card item, a list of occupant cars and a tip text, and can be
 * written with Java serialization. getOccupantCars exposes at most three cars as a fresh list, and
 * equals compares two cards only by their car card item.
 */
package com.mobile.community.bean.card;

import com.mobile.community.utils.CollectionUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CarCard implements Serializable {
    /**
     * A fixed serial version keeps objects serialized before a compatible change of this class
     * readable afterwards.
     */
    private static final long serialVersionUID = 2636613079821876875L;
    private CardOwner owner;
    private CarCardItem carCard;
    private List<OccupantCar> occupantCars;
    private String noCarTips;

    public CardOwner getOwner() {
        return owner;
    }

    public void setOwner(CardOwner owner) {
        this.owner = owner;
    }

    public CarCardItem getCarCard() {
        return carCard;
    }

    public void setCarCard(CarCardItem carCard) {
        this.carCard = carCard;
    }

    // Returns at most the first three occupant cars
    public List<OccupantCar> getOccupantCars() {
        // Copies into a new list on every call, so changing the result never touches the stored
        // list. With five cars it returns the first three; with two it returns both; when getSize
        // reports zero it returns an empty list, not null.
        List<OccupantCar> cars = new ArrayList<OccupantCar>();
        if (CollectionUtils.getSize(occupantCars) > 0 ) {
            for (int i = 0; i < 3 && i < CollectionUtils.getSize(occupantCars); i++) {
                cars.add(occupantCars.get(i));
            }
        }
        return cars;
    }

    public void setOccupantCars(List<OccupantCar> occupantCars) {
        this.occupantCars = occupantCars;
    }

    public String getNoCarTips() {
        return noCarTips;
    }

    public void setNoCarTips(String noCarTips) {
        this.noCarTips = noCarTips;
    }

    @Override
    public boolean equals(Object o) {
        // Two cards are equal when both car card items are null, or when CarCardItem.equals
        // accepts them; owner, occupant cars and tip text are ignored.
        if (o != null && o instanceof CarCard) {
            CarCard carCard = (CarCard)o;
            if (carCard.getCarCard() == null || getCarCard() == null){
                if (carCard.getCarCard() == null && getCarCard() == null){
                    return true;
                }
                return false;
            }
            return carCard.getCarCard().equals(getCarCard());
        }
        return false;
    }
}
