/*
 * Fills a popup list with one text row per floor-list item, showing its name and reusing row views
 * through a ViewHolder kept in the tag.
 */
package com.mobile.community.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalvono.base.R;
import com.mobile.community.bean.identicalfloor.FloorListItem;

import java.util.List;

public class IdenticalFlootListviewPopAdapter extends BaseAdapter {

	private Activity mActivity = null;
	private List<FloorListItem> mInfos = null;

	public static class ViewHolder {
		public TextView identicalfPopTags;
	}

	public IdenticalFlootListviewPopAdapter(Activity activity,
			List<FloorListItem> infos) {
		mActivity = activity;
		mInfos = infos;
	}

	@Override
	public int getCount() {
		// The list given to the constructor is kept as it is, so it must be non-null, and changes
		// appear once the adapter is notified.
		return mInfos.size();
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
		ViewHolder holder;
		// The name view is looked up only when a row is first inflated. Recycled rows take it from
		// the holder.
		if (convertView == null) {
			convertView = mActivity.getLayoutInflater().inflate(
					R.layout.identicalf_pop_tags_item, parent, false);
			holder = new ViewHolder();
			holder.identicalfPopTags = (TextView) convertView
					.findViewById(R.id.identicalf_pop_tags);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		FloorListItem info = mInfos.get(position);

		holder.identicalfPopTags.setText(info.getName());

		return convertView;
	}

}
