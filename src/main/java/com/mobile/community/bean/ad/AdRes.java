/*
 * Wraps a list of AdInfo groups, initially empty rather than null, and renders them as
 * concatenated text or as Gson JSON.
 */
package com.mobile.community.bean.ad;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class AdRes {
	private List<AdInfo> infos = new ArrayList<AdInfo>();

	public List<AdInfo> getInfos() {
		return infos;
	}

	public void setInfos(List<AdInfo> infos) {
		this.infos = infos;
	}
	
	@Override
	public String toString() {
	      StringBuffer strBuf = new StringBuffer();
	      if (infos != null) {
	    	  for (int i = 0; i < infos.size(); i++) {
	    		  strBuf.append(infos.get(i).toString());
			  }
	      }
	      // An empty or null list yields an empty string; each group's toString also stamps its
	      // code into its entries.
	      return  strBuf.toString();
	}
	
	   public String toJson() {
	        final Gson gson = new Gson();
	        return gson.toJson(this);
	    }
}
