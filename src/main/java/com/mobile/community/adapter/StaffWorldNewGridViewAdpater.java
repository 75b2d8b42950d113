/*
 * Shows staff groups in a grid. Each cell shows the group name, its count followed by "人", and up
 * to eight portraits taken from the group's employee list. The title and count views are cached in
 * a ViewHolder, while the portrait views are found again on every bind.
 */
package com.mobile.community.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalvono.base.R;
import com.mobile.community.bean.activity.StaffHomepage;
import com.mobile.community.bean.activity.StaffWorldInfo;
import com.mobile.community.utils.imageloader.YjlImageLoader;
import com.mobile.community.utils.imageloader.YjlImageLoaderOption;

import java.util.List;

public class StaffWorldNewGridViewAdpater extends BaseAdapter {
	private List<StaffWorldInfo> mStaffWorldInfos;
	private Activity mActivity;

	public StaffWorldNewGridViewAdpater(List<StaffWorldInfo> mStaffWorldInfos,
			Activity activity) {
		super();
		this.mStaffWorldInfos = mStaffWorldInfos;
		this.mActivity = activity;
	}

	@Override
	public int getCount() {
		return mStaffWorldInfos.size();
	}

	@Override
	public Object getItem(int position) {
		return mStaffWorldInfos.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (null == convertView) {
			convertView = mActivity.getLayoutInflater().inflate(
					R.layout.item_list_staff_world_new_head, parent, false);

			holder = new ViewHolder();

			holder.title = (TextView) convertView.findViewById(R.id.title);
			holder.count = (TextView) convertView.findViewById(R.id.count);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// The text views come from the holder, while the portrait views are looked up again below
		// on every bind.
		StaffWorldInfo info = mStaffWorldInfos.get(position);
		holder.title.setText(info.getName());
		holder.count.setText(info.getCount() + "人");

		List<StaffHomepage> staffHomepageList = info.getEmployee();

		// the layout holds eight portrait slots: staff_info_0 .. staff_info_7
		for (int i = 0; i < 8; i++) {
			// Portrait ids are found by name, e.g. i = 3 looks up "staff_info_3".
			ImageView img = (ImageView) convertView.findViewById(mActivity
					.getResources().getIdentifier("staff_info_" + i, "id",
							mActivity.getPackageName()));
			// Groups with fewer than eight employees leave the rest INVISIBLE so the grid keeps
			// its shape; with more than eight, only the first eight are shown.
			if (staffHomepageList != null && i < staffHomepageList.size()) {
				img.setVisibility(View.VISIBLE);
				YjlImageLoader.getInstance().displayImage(
						staffHomepageList.get(i).getPortraitImgUrl(), img,
						YjlImageLoaderOption.createSquareDisplayImageOptions());
			} else {
				img.setVisibility(View.INVISIBLE);
			}
		}
		return convertView;
	}

	public class ViewHolder {
		private TextView title;
		private TextView count;
	}

}
