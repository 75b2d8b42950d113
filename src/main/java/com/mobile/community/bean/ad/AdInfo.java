/*
 * Holds an ad code with its advertisement entries; reading the entries copies the current code
 * into each one, and toString triggers that copy too.
 */
package com.mobile.community.bean.ad;

import java.util.List;

public class AdInfo {
	private String code;
	private List<AdvertisementInfo> advertisementInfo;
	
	public String getCode() {
		return code;
	}
	public void setCode(String code) {
		this.code = code;
	}
	public List<AdvertisementInfo> getAdvertisementInfo() {
		// Each call rewrites the code on every entry in place; a null list skips this and is
		// returned as null.
		if (advertisementInfo != null) {
			for (AdvertisementInfo model : advertisementInfo) {
				model.setCode(getCode());
			}
		}
		return advertisementInfo;
	}
	public void setAdvertisementInfo(List<AdvertisementInfo> advertisementInfo) {
		this.advertisementInfo = advertisementInfo;
	}
	
	@Override
	public String toString() {
	      StringBuffer strBuf = new StringBuffer();
	      if (getAdvertisementInfo() != null) {
	    	  for (int i = 0; i < advertisementInfo.size(); i++) {
	    		  strBuf.append(advertisementInfo.get(i).toString());
			  }
	      }
	      return  "AdInfo [code=" + code + ", advertisementInfo=" + strBuf.toString() + "]";
	}
	
}
