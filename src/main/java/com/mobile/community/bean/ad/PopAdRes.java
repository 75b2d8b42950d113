/*
 * Holds popup ads as PopupAd objects and converts the library's PopupAdResp.PopupAd list into that
 * form.
 */
package com.mobile.community.bean.ad;

import com.jalvono.advertisement.model.PopupAdResp;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class PopAdRes {
	private List<PopupAd> infos;

	public List<PopupAd> getInfos() {
		return infos;
	}

	public void setInfos(List<PopupAd> infos) {
		this.infos = infos;
	}
	
	public static List<PopupAd> convertPopupAd(List<PopupAdResp.PopupAd> infos) {
		if (infos == null) {
			return null;
		}
		final Gson gson = new Gson();
		// Converts by a JSON round-trip, so values carry over only where field names match; null
		// input returns null.
		String json = gson.toJson(infos);
		return gson.fromJson(json, new TypeToken<List<PopupAd>>(){}.getType());
	}
	
}
