/*
 * Binds each family car record into a list row showing brand and plate number, with a status label
 * shown only when the use flag is 1.
 */
package com.mobile.community.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.jalvono.base.R;
import com.mobile.community.bean.FamilyCarInfo;

import java.util.List;

public class FamilCarAdpater extends YJLArrayAdapter<FamilyCarInfo> {

	public FamilCarAdpater(Context context, List<FamilyCarInfo> datas) {
		super(context, datas, R.layout.apply_car_fragment_item);
	}

	@Override
	public void bindItemData(View cView, FamilyCarInfo item,
			YJLArrayAdapter.ViewHolder holder) {
		TextView car_brand_name = (TextView) cView.findViewById(R.id.apply_car_list_item_car_name);
		TextView car_brand_number = (TextView) cView.findViewById(R.id.apply_car_list_item_carnum);
		TextView car_status_used = (TextView) cView.findViewById(R.id.apply_car_list_item_status);
		car_brand_name.setText(item.getCarBrand());
		car_brand_number.setText(item.getPlateNo());
		// Any other flag value uses INVISIBLE rather than GONE, so the label's space stays
		// reserved and rows line up either way.
		if (item.getUseFlag() ==1) {
			car_status_used.setVisibility(View.VISIBLE);
		} else {
			car_status_used.setVisibility(View.INVISIBLE);
		}
		
	}

  

}
