/*
 * Wraps one package-private list of Advertisement under infos, with only a getter and a setter.
 */
package com.mobile.community.bean.circle;

import java.util.List;

/**
 *@Description:邻圈广告返回
 */
public class CircleBannerRes {
	
	List<Advertisement> infos;

	public List<Advertisement> getInfos() {
		return infos;
	}

	public void setInfos(List<Advertisement> infos) {
		this.infos = infos;
	}
	
	
	

}
