/*
 * Holds one list of ParkingCarRecode entries under infos, with a plain getter and setter and no
 * logic. It is Serializable with a fixed serialVersionUID.
 */
package com.mobile.community.bean.card;

import java.io.Serializable;
import java.util.List;

/**
 *@Description: 停车记录
 */
public class ParkingCarRecodeRes implements Serializable{
	 
    private static final long serialVersionUID = -2396471942249058374L;
    private List<ParkingCarRecode> infos;
	public List<ParkingCarRecode> getInfos() {
		return infos;
	}
	public void setInfos(List<ParkingCarRecode> infos) {
		this.infos = infos;
	}
	
	
}
