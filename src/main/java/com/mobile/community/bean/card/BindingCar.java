/*
 * Describes one car by plate number, brand and binding state, with plain getters and setters.
 */
package com.mobile.community.bean.card;

public class BindingCar {
    private String platNumber;
    private String carBrand;
    /**
     * A boxed Boolean, so a missing binding state stays null rather than false. Check for null
     * before unboxing it.
     */
    private Boolean isBinding;

    public String getPlatNumber() {
        return platNumber;
    }

    public void setPlatNumber(String platNumber) {
        this.platNumber = platNumber;
    }

    public String getCarBrand() {
        return carBrand;
    }

    public void setCarBrand(String carBrand) {
        this.carBrand = carBrand;
    }

    public Boolean getIsBinding() {
        return isBinding;
    }

    public void setIsBinding(Boolean isBinding) {
        this.isBinding = isBinding;
    }
}
