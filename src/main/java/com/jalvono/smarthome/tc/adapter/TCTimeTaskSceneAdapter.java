/*
 * Supplies scene entries to a list or spinner, reusing the device-linkage row layout and showing
 * only each scene's name through StringUtils.toStringNull.
 */
package com.jalvono.smarthome.tc.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.jalvono.smarthome.R;
import com.jalvono.smarthome.model.tc.TCSenceRes.TCSence;
import com.mobile.community.adapter.YJLArrayAdapter;
import com.mobile.community.utils.StringUtils;

public class TCTimeTaskSceneAdapter extends YJLArrayAdapter<TCSence> {

	public TCTimeTaskSceneAdapter(Context context) {
		super(context, null, R.layout.item_tc_scenelinkage_device);
	}

	@Override
	public void bindItemData(View parentView, TCSence device, ViewHolder holder) {
		((TextView) holder.getView(R.id.device_name_txt)).setText(StringUtils
				.toStringNull(device.getName()));
	}
}
