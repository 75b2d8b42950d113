/*
 * Fills the shared device-list row from a TCSubDevice, setting its name and an icon looked up by
 * device type.
 */
package com.jalvono.smarthome.tc.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalvono.smarthome.R;
import com.jalvono.smarthome.model.tc.TCSubDevice;
import com.jalvono.smarthome.utils.TCDevicesImageUrl;
import com.mobile.community.adapter.YJLArrayAdapter;

/***
 * 添加设备列表adapter
 */
public class TCDeviceListAdapter extends YJLArrayAdapter<TCSubDevice> {
    public TCDeviceListAdapter(Context context) {
        super(context, null, R.layout.item_tc_device_list);
    }

    @Override
    public void bindItemData(View view, TCSubDevice tcSubDevice, ViewHolder holder) {
        TextView itemName = holder.getView(R.id.tc_tv_detector_name);
        TextView isOnline = holder.getView(R.id.tc_tv_not_online);
        TextView itemState = holder.getView(R.id.tc_tv_detector_state);
        ImageView itemImg = holder.getView(R.id.tc_iv_detector_img);
        itemName.setText(tcSubDevice.getName());
        // The type is concatenated to an empty string to form the lookup key, e.g. type 12 becomes
        // "12".
        itemImg.setImageResource(TCDevicesImageUrl.getInstance().getDeviceImageUrl("" + tcSubDevice.getType()));
    }
}
