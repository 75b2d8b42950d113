/*
 * Inflates rows of the news_list_item layout with an empty holder and binds no data to them.
 */
package com.mobile.community.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.jalvono.base.R;
import com.mobile.community.bean.VillageIssues;

import java.util.List;

public class NewsListAdapter extends BaseAdapter {
	private Activity mActivity;
	private List<VillageIssues> mVillageIssuesList = null;

	public static class ViewHolder {

	}

	public NewsListAdapter(Activity context, List<VillageIssues> villageIssuesList) {
		mActivity = context;
		mVillageIssuesList = villageIssuesList;
	}

	@Override
	public int getCount() {
		// The row count is fixed at five.
		return 5;
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new row is inflated and tagged with a holder only when there is no view to recycle; a
		// recycled view keeps its existing tag.
		if (convertView == null) {
			convertView = mActivity.getLayoutInflater().inflate(R.layout.news_list_item, parent, false);
			ViewHolder holder = new ViewHolder();
			convertView.setTag(holder);
		} else {
			ViewHolder holder = (ViewHolder) convertView.getTag();
		}

		return convertView;
	}

}
