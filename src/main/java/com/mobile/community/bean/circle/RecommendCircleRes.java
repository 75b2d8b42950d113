/*
 * Holds one package-private list of RecommendCircle under infos, which is null until setInfos is
 * called.
 */
package com.mobile.community.bean.circle;

import java.util.List;

/**
 *@Description: 推荐星圈
 */
public class RecommendCircleRes {
	List<RecommendCircle> infos;

	public List<RecommendCircle> getInfos() {
		return infos;
	}

	public void setInfos(List<RecommendCircle> infos) {
		this.infos = infos;
	}
	

}
