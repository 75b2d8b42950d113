/*
 * Holds one private list of MyCircle, imported from the parent bean package, under infos with
 * plain accessors.
 */
package com.mobile.community.bean.circle;

import com.mobile.community.bean.MyCircle;

import java.util.List;

/**
 *@Description: 个人圈子
 */
public class MyCircleRes {
	
	private List<MyCircle> infos;

	public List<MyCircle> getInfos() {
		return infos;
	}

	public void setInfos(List<MyCircle> infos) {
		this.infos = infos;
	}

	

}
