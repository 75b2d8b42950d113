/*
 * Review statistics: a preformatted good-rate string plus the total review count and the count for
 * each category.
 */
package com.mobile.community.bean;

public class CommentStatustucs {

	/**
	 * The good rate arrives as a ready-made string; nothing here computes it from the counts or
	 * checks that the category counts add up to totalReview.
	 */
	private String goodRateStr;
	private int totalReview;
	private int satisfyReview;
	private int normalReview;
	private int notSatisfyReview;
	public String getGoodRateStr() {
		return goodRateStr;
	}
	public void setGoodRateStr(String goodRateStr) {
		this.goodRateStr = goodRateStr;
	}
	public int getTotalReview() {
		return totalReview;
	}
	public void setTotalReview(int totalReview) {
		this.totalReview = totalReview;
	}
	public int getSatisfyReview() {
		return satisfyReview;
	}
	public void setSatisfyReview(int satisfyReview) {
		this.satisfyReview = satisfyReview;
	}
	public int getNormalReview() {
		return normalReview;
	}
	public void setNormalReview(int normalReview) {
		this.normalReview = normalReview;
	}
	public int getNotSatisfyReview() {
		return notSatisfyReview;
	}
	public void setNotSatisfyReview(int notSatisfyReview) {
		this.notSatisfyReview = notSatisfyReview;
	}
}
