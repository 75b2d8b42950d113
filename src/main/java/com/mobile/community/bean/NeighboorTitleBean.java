/*
 * Title entry carrying a page code and a search type. getJumpToIntent maps the page code to an
 * Intent for one of three activities, built with the caller's Context.
 */
package com.mobile.community.bean;

import android.content.Context;
import android.content.Intent;

import com.mobile.community.activity.PersonalPostingActivity;
import com.mobile.community.activity.TalentPostingActivity;
import com.mobile.community.activity.activityevent.InitiatingActivity;

public class NeighboorTitleBean {
	
	private String linkPageCode;
	private String title;
	private String neighborhoodSearchType;
	public String getLinkPageCode() {
		return linkPageCode;
	}
	public void setLinkPageCode(String linkPageCode) {
		this.linkPageCode = linkPageCode;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	/**
	 * Kept between calls. getJumpToIntent only overwrites it on a known code, so an unknown code
	 * returns the Intent from the last successful call, or null if there was none.
	 */
	private Intent jumpToIntent;
	
	// 按页面编码选择跳转页面
	public Intent getJumpToIntent(Context context){
		
		if("T30405".equals(getLinkPageCode())){
			jumpToIntent = new Intent(context, PersonalPostingActivity.class);
		}else if("T30402".equals(getLinkPageCode())){
			// T30402 and T30403 both lead to InitiatingActivity with no extra data, so the target
			// cannot tell them apart from this Intent.
			jumpToIntent = new Intent(context, InitiatingActivity.class);
		}else if("T30403".equals(getLinkPageCode())){
			jumpToIntent = new Intent(context, InitiatingActivity.class);
		}else if("T30404".equals(getLinkPageCode())){
			jumpToIntent = new Intent(context, TalentPostingActivity.class);
		}
		
		return jumpToIntent;
	}
	
	
	public String getNeighborhoodSearchType() {
		return neighborhoodSearchType;
	}
	public void setNeighborhoodSearchType(String neighborhoodSearchType) {
		this.neighborhoodSearchType = neighborhoodSearchType;
	}
	
}
