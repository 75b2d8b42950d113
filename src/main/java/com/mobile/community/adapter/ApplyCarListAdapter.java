/*
 * Shows the cars that can be entered for an activity, using the YJLArrayAdapter base class with a
 * fixed row layout. Each row shows brand and plate number, and a status mark that is visible only
 * for selected cars.
 */
package com.mobile.community.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.jalvono.base.R;
import com.mobile.community.bean.activity.MyCarInfo;

import java.util.List;

/**
 * 报名车辆列表Adapter
 * 
 * 
 * 
 */
public class ApplyCarListAdapter extends YJLArrayAdapter<MyCarInfo> {

	public ApplyCarListAdapter(Context context, List<MyCarInfo> dataList) {
		// The base class inflates this layout for each row and then calls bindItemData.
		super(context, dataList, R.layout.apply_car_fragment_item);
	}

	@Override
	public void bindItemData(View view, MyCarInfo itmeData, ViewHolder holder) {
		// The views are looked up on every bind rather than through the holder, which works but
		// repeats the search for each row.
		TextView txtCarName = (TextView) view.findViewById(R.id.apply_car_list_item_car_name);
		TextView txtCarNum = (TextView) view.findViewById(R.id.apply_car_list_item_carnum);
		TextView txtActionFlag = (TextView) view.findViewById(R.id.apply_car_list_item_status);
		txtCarName.setText(itmeData.getCarBrand());
		txtCarNum.setText(itmeData.getPlateNo());
		if (itmeData.isSelected()) {
			txtActionFlag.setVisibility(View.VISIBLE);
		} else {
			// INVISIBLE rather than GONE keeps the mark's space, so the row layout does not shift
			// when the selection changes.
			txtActionFlag.setVisibility(View.INVISIBLE);
		}
	}
}
