/*
 * Holds three message texts for the loading, network-error and empty-data states, with a factory
 * that builds a default set.
 */
package com.mobile.community.bean.loading;

public class LoadingTip {
	private String netError;

	private String emptyData;

	private String beginLoading;

	public String getNetError() {
		return netError;
	}

	public void setNetError(String netError) {
		this.netError = netError;
	}

	public String getEmptyData() {
		return emptyData;
	}

	public void setEmptyData(String emptyData) {
		this.emptyData = emptyData;
	}

	public String getBeginLoading() {
		return beginLoading;
	}

	public void setBeginLoading(String beginLoading) {
		this.beginLoading = beginLoading;
	}

	/**
	 * Returns a new instance on each call, so a caller can change its texts without affecting
	 * anyone else's; the begin-loading text gets a blank value and the other two get fixed Chinese
	 * messages.
	 */
	public static LoadingTip createDefaultLoadingTip() {
		LoadingTip tip = new LoadingTip();
		tip.setBeginLoading("");
		tip.setNetError("网络不佳，请稍后再试");
		tip.setEmptyData("这里什么也没有");

		return tip;
	}

}
