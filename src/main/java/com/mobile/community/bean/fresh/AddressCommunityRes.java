/*
 * Holds community delivery addresses and picks out those with status 1, either as objects or as
 * their short names.
 */
package com.mobile.community.bean.fresh;

import java.util.ArrayList;
import java.util.List;

/**
 * 生鲜下单配送列表返回信息
 */
public class AddressCommunityRes {
	private List<AddressCommunity> infos;

	public List<AddressCommunity> getInfos() {
		return infos;
	}

	public void setInfos(List<AddressCommunity> infos) {
		this.infos = infos;
	}

	/**
	 * Returns a new list on each call; null infos gives an empty list.
	 */
	public List<AddressCommunity> getVailableInfos() {
		ArrayList<AddressCommunity> inList = new ArrayList<>();
		if (infos != null) {
			for (AddressCommunity address : infos) {
				if (address.getStatus() == 1) {
					inList.add(address);
				}
			}
		}

		return inList;
	}

	/**
	 * Uses the same filter and order as getVailableInfos, so array index i matches list index i.
	 */
	public String[] getVailableCommunityShortName() {
		ArrayList<String> names = new ArrayList<>();
		if (infos != null) {
			for (AddressCommunity address : infos) {
				if (address.getStatus() == 1) {
					names.add(address.getShortName());
				}
			}
		}

		String[] nameList = new String[names.size()];
		return names.toArray(nameList);
	}
}
