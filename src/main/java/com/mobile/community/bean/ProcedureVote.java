/*
 * Wraps a VoteInfos list that starts empty, so getInfos gives null only after setInfos(null).
 */
package com.mobile.community.bean;

import java.util.ArrayList;
import java.util.List;

public class ProcedureVote {
	
	private List<VoteInfos> infos = new ArrayList<VoteInfos>();

	public List<VoteInfos> getInfos() {
		return infos;
	}

	public void setInfos(List<VoteInfos> infos) {
		this.infos = infos;
	}
}
