/*
 * Shows map point-of-interest search results, one row each, with the POI's name as the title and
 * its address below. The list passed in is held by reference and read on every getCount and
 * getView call, and rows reuse a cached ViewHolder.
 */
package com.mobile.community.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalvono.base.R;
import com.baidu.mapapi.search.core.PoiInfo;

import java.util.List;

public class AddressSearchAdapter extends BaseAdapter {

	private Activity mActivity;
	private List<PoiInfo> mPoiInfoList = null;
	/**
	 * Keeps the caller's list rather than a copy, so the list must be non-null and must only be
	 * changed together with notifyDataSetChanged.
	 */
	public AddressSearchAdapter(Activity mActivity
			, List<PoiInfo> mPoiInfoList) {
		this.mActivity = mActivity;
		this.mPoiInfoList = mPoiInfoList;
	}

	@Override
	public int getCount() {
		return mPoiInfoList.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position, not the PoiInfo, so callers need to look the entry up in their own
		// list.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if(convertView == null){
			// Inflates against the parent without attaching, so the list view itself adds the row
			// and the layout params of the row's root are kept.
			convertView = mActivity.getLayoutInflater().inflate(R.layout.address_search_item, parent,false);
			holder = new ViewHolder();
			holder.addressSearchTitle = (TextView) convertView.findViewById(R.id.address_search_title);
			holder.searchAddress = (TextView) convertView.findViewById(R.id.search_address);
			
			
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}

		
		// Reads the public name and address fields of the SDK's PoiInfo directly.
		PoiInfo mPoiInfo = mPoiInfoList.get(position);
		holder.addressSearchTitle.setText(mPoiInfo.name);
		holder.searchAddress.setText(mPoiInfo.address);
		
		return convertView;
	}

	public static class ViewHolder {
		private TextView addressSearchTitle;
		private TextView searchAddress;
	}
}
