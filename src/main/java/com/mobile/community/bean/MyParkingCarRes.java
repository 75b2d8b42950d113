/*
 * Response wrapper that carries a list of MyParkingCar objects in infos; it is null until setInfos
 * is called.
 */
package com.mobile.community.bean;

import java.util.List;

public class MyParkingCarRes {
    
    private List<MyParkingCar> infos;

    public List<MyParkingCar> getInfos() {
        return infos;
    }

    public void setInfos(List<MyParkingCar> infos) {
        this.infos = infos;
    }
    

}
