/*
 * Binds a caller-supplied list of StaffWorldServiceInfo records to rows that show a square
 * portrait image, a name and a like count. The list reference is kept as passed, so edits the
 * caller makes to it show up after the next notifyDataSetChanged. getCount and getView both read
 * it directly, so it must not be null. Rows are recycled through a ViewHolder kept in each row
 * view's tag.
 */
package com.mobile.community.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalvono.base.R;
import com.mobile.community.bean.activity.StaffWorldServiceInfo;
import com.mobile.community.utils.imageloader.YjlImageLoader;
import com.mobile.community.utils.imageloader.YjlImageLoaderOption;

import java.util.List;

public class StaffWorldServiceCenterAdapter extends BaseAdapter {

	private Activity mActivity = null;
	private List<StaffWorldServiceInfo> mStaffWorldServiceInfos = null;
	
	public StaffWorldServiceCenterAdapter(Activity activity, List<StaffWorldServiceInfo> staffWorldServiceInfos) {
		super();
		mActivity = activity;
		mStaffWorldServiceInfos = staffWorldServiceInfos;
	}
	
	@Override
	public int getCount() {
		return mStaffWorldServiceInfos.size();
	}

	@Override
	public Object getItem(int position) {
		return mStaffWorldServiceInfos.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0, so item ids cannot tell rows apart.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			// Inflating with a null parent drops the list's layout params. The holder is stored as
			// the tag below so a recycled view skips the findViewById lookups.
			convertView = LayoutInflater.from(mActivity).inflate(R.layout.item_list_staff_world_service_center, null);
			holder = new ViewHolder();
			holder.imageview_icon = (ImageView) convertView.findViewById(R.id.imageview_icon);
			holder.name = (TextView) convertView.findViewById(R.id.name);
			holder.count = (TextView) convertView.findViewById(R.id.count);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		StaffWorldServiceInfo staffWorldServiceInfo = mStaffWorldServiceInfos.get(position);
		YjlImageLoader.getInstance().displayImage(staffWorldServiceInfo.getPortraitImgKey(), holder.imageview_icon, YjlImageLoaderOption.createSquareDisplayImageOptions());
		holder.name.setText(staffWorldServiceInfo.getName());
		// Appending to an empty string turns the count into text, so a numeric count is not passed
		// to setText(int), which would read it as a string resource id.
		holder.count.setText("" + staffWorldServiceInfo.getLikeCount());
		
		return convertView;
	}
	
	public static class ViewHolder {
		private ImageView imageview_icon;
		private TextView name;
		private TextView count;
	}

}
