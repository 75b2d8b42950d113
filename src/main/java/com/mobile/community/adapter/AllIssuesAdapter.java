/*
 * Shows the list of discussion issues. Each row shows title, content, time, like count and comment
 * count, with optional "hot" and "vote" badges driven by flags. The caller's list is held by
 * reference, and recycled rows reuse a cached ViewHolder.
 */
package com.mobile.community.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalvono.base.R;
import com.mobile.community.bean.VillageIssues;

import java.util.List;

/**
 * 全部议题
 * 
 * 
 */
public class AllIssuesAdapter extends BaseAdapter {

	private Activity mActivity;
	/**
	 * Held by reference; getCount and getView read it live, so it must be non-null.
	 */
	private List<VillageIssues> mVillageIssuesList;

	public AllIssuesAdapter(Activity mActivity, List<VillageIssues> mVillageIssuesList) {
		this.mActivity = mActivity;
		this.mVillageIssuesList = mVillageIssuesList;
	}

	@Override
	public int getCount() {
		return mVillageIssuesList.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position rather than the issue, and the id is the same number.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = mActivity.getLayoutInflater().inflate(R.layout.is_issues_item, parent, false);
			holder = new ViewHolder();
			holder.isIssuesTitleHeat = (TextView) convertView.findViewById(R.id.is_issues_title_heat);
			holder.isIssuesTitleVote = (TextView) convertView.findViewById(R.id.is_issues_title_vote);
			holder.isIssuesTitle = (TextView) convertView.findViewById(R.id.is_issues_title);
			holder.isIssuesContent = (TextView) convertView.findViewById(R.id.is_issues_content);
			holder.isIssuesTime = (TextView) convertView.findViewById(R.id.is_issues_time);
			holder.isIssuesPraise = (TextView) convertView.findViewById(R.id.is_issues_praise);
			holder.isIssuesComment = (TextView) convertView.findViewById(R.id.is_issues_comment);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		VillageIssues mVillageIssues = mVillageIssuesList.get(position);

		// Only a hot level of exactly 1 shows the heat badge, and any other value hides it; both
		// branches are needed because rows are recycled.
		if (mVillageIssues.getHotLevel() == 1) {
			holder.isIssuesTitleHeat.setVisibility(View.VISIBLE);
		} else {
			holder.isIssuesTitleHeat.setVisibility(View.GONE);
		}

		// Same rule as the heat badge: a vote flag of exactly 1 shows it, and anything else hides
		// it.
		if (mVillageIssues.getVoteFlag() == 1) {
			holder.isIssuesTitleVote.setVisibility(View.VISIBLE);
		} else {
			holder.isIssuesTitleVote.setVisibility(View.GONE);
		}

		holder.isIssuesTitle.setText(mVillageIssues.getTitle());
		holder.isIssuesContent.setText(mVillageIssues.getChamberContent());
		holder.isIssuesTime.setText(mVillageIssues.getTime());
		// The numbers are turned into strings first, because TextView.setText(int) would treat
		// them as string resource IDs and fail to resolve, for example 12 as a resource.
		holder.isIssuesPraise.setText(mVillageIssues.getLikeCount() + "");
		holder.isIssuesComment.setText(mVillageIssues.getReviewCount() + "");

		return convertView;
	}

	/**
	 * Holds the seven views that are looked up once at inflation and stored in the row's tag.
	 */
	public static class ViewHolder {
		private TextView isIssuesTitleHeat;
		private TextView isIssuesTitleVote;
		private TextView isIssuesTitle;
		private TextView isIssuesContent;
		private TextView isIssuesTime;

		private TextView isIssuesPraise;
		private TextView isIssuesComment;
	}

}
