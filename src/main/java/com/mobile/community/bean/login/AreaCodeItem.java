/*
 * Describes one calling-code entry: a phone code, the country's short and full names, and a group
 * name. It also derives a lowercase pinyin key from the country name when that key is first asked
 * for.
 */
package com.mobile.community.bean.login;

import android.text.TextUtils;

import com.mobile.community.utils.LogUtils;
import com.mobile.community.utils.PinyinUtil;

public class AreaCodeItem {
	private String phoneCode;
	private String countryNameShort;
	private String countryName;
	private String groupName;
	private String pinyin;

	public String getPhoneCode() {
		return phoneCode;
	}

	public void setPhoneCode(String phoneCode) {
		this.phoneCode = phoneCode;
	}

	public String getCountryNameShort() {
		return countryNameShort;
	}

	public void setCountryNameShort(String countryNameShort) {
		this.countryNameShort = countryNameShort;
	}

	public String getCountryName() {
		return countryName;
	}

	public void setCountryName(String countryName) {
		this.countryName = countryName;
	}

	public String getGroupName() {
		return groupName;
	}

	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}

	/**
	 * Computes pinyin lazily: if none is stored and countryName is non-empty, it converts the name
	 * with PinyinUtil, lowercases the result and caches it, so a later setCountryName does not
	 * refresh it; it logs on every call and returns "" instead of null.
	 */
	public String getPinyin() {

		if (TextUtils.isEmpty(pinyin) && !TextUtils.isEmpty(countryName)) {
			pinyin = PinyinUtil.getPinyin(countryName).toLowerCase();
		}
		LogUtils.d("pinyin: " + pinyin);

		return pinyin == null ? "" : pinyin;
	}

	public void setPinyin(String pinyin) {
		this.pinyin = pinyin;
	}

}
