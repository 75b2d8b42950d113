/*
 * Response wrapper carrying a list of ParkingCommunity in infos. The getter returns the stored
 * list itself, which is null until set.
 */
package com.mobile.community.bean;

import java.util.List;

public class ParkingCommunityRes {
    
    
    private List<ParkingCommunity> infos;

    public List<ParkingCommunity> getInfos() {
        return infos;
    }

    public void setInfos(List<ParkingCommunity> infos) {
        this.infos = infos;
    }
    
    

}
