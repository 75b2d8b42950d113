/*
 * Holds a card's car-binding details: community code, operator mobile number, card number, an
 * enable switch and the list of BindingCar entries. Every value is set and read directly.
 */
package com.mobile.community.bean.card;

import java.util.List;

public class BindCarRes {
    private String communityCode;
    private String operatorMobile;
    private String cardNumber;
    /**
     * A boxed Boolean, so it has three states: null when unset, true or false. Using a null value
     * directly in an if throws NullPointerException.
     */
    private Boolean isEnableCarBinding;
    /**
     * Stored as the caller's reference and null until set.
     */
    private List<BindingCar> bindingCars;

    public String getCommunityCode() {
        return communityCode;
    }

    public void setCommunityCode(String communityCode) {
        this.communityCode = communityCode;
    }

    public String getOperatorMobile() {
        return operatorMobile;
    }

    public void setOperatorMobile(String operatorMobile) {
        this.operatorMobile = operatorMobile;
    }

    public String getCardNumber() {
        return cardNumber;
    }

    public void setCardNumber(String cardNumber) {
        this.cardNumber = cardNumber;
    }

    public Boolean getIsEnableCarBinding() {
        return isEnableCarBinding;
    }

    public void setIsEnableCarBinding(Boolean isEnableCarBinding) {
        this.isEnableCarBinding = isEnableCarBinding;
    }

    public List<BindingCar> getBindingCars() {
        return bindingCars;
    }

    public void setBindingCars(List<BindingCar> bindingCars) {
        this.bindingCars = bindingCars;
    }
}
