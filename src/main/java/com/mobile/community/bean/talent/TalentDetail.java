/*
 * Holds one talent post's detail: author name and portrait, title, time, body text, counts for
 * likes, rewards, reviews and reports, like and reward flags, image, like and reward lists, and a
 * share URL. Fields are package-private with plain accessors, so code in the same package can also
 * read and write them directly.
 */
package com.mobile.community.bean.talent;

import java.util.List;

public class TalentDetail {
	int talentId;
	String username;
	String portrait;
	String title;
	/**
	 * Kept as a String, with no parsing in this class.
	 */
	String time;
	String talentContent;
	/**
	 * Counts are stored apart from the lists below. likeCount is not derived from likes.size(), so
	 * a count of 5 beside a two-entry list is kept as given.
	 */
	int likeCount;
	int likeFlag;
	int rewardCount;
	int rewardFlag;
	int reviewCount;
	int reportCount;
	/**
	 * The list setters store the caller's list reference, so later edits to that list show through
	 * the getters.
	 */
	List<TalentDetailImageUrls> imageUrls;
	List<TalentDetailLikes> likes;
	List<TalentDetailRewards> rewards;
	String shareUrl;

	public String getShareUrl() {
		return shareUrl;
	}

	public void setShareUrl(String shareUrl) {
		this.shareUrl = shareUrl;
	}

	public int getTalentId() {
		return talentId;
	}

	public void setTalentId(int talentId) {
		this.talentId = talentId;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getPortrait() {
		return portrait;
	}

	public void setPortrait(String portrait) {
		this.portrait = portrait;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getTalentContent() {
		return talentContent;
	}

	public void setTalentContent(String talentContent) {
		this.talentContent = talentContent;
	}

	public int getLikeCount() {
		return likeCount;
	}

	public void setLikeCount(int likeCount) {
		this.likeCount = likeCount;
	}

	public int getRewardCount() {
		return rewardCount;
	}

	public void setRewardCount(int rewardCount) {
		this.rewardCount = rewardCount;
	}

	public int getReviewCount() {
		return reviewCount;
	}

	public void setReviewCount(int reviewCount) {
		this.reviewCount = reviewCount;
	}

	public int getReportCount() {
		return reportCount;
	}

	public void setReportCount(int reportCount) {
		this.reportCount = reportCount;
	}

	public int getLikeFlag() {
		return likeFlag;
	}

	public void setLikeFlag(int likeFlag) {
		this.likeFlag = likeFlag;
	}

	public int getRewardFlag() {
		return rewardFlag;
	}

	public void setRewardFlag(int rewardFlag) {
		this.rewardFlag = rewardFlag;
	}

	public List<TalentDetailImageUrls> getImageUrls() {
		return imageUrls;
	}

	public void setImageUrls(List<TalentDetailImageUrls> imageUrls) {
		this.imageUrls = imageUrls;
	}

	public List<TalentDetailLikes> getLikes() {
		return likes;
	}

	public void setLikes(List<TalentDetailLikes> likes) {
		this.likes = likes;
	}

	public List<TalentDetailRewards> getRewards() {
		return rewards;
	}

	public void setRewards(List<TalentDetailRewards> rewards) {
		this.rewards = rewards;
	}

}
