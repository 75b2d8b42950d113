/*
 * Fills one row of the shared device-list layout from a scanned camera FunDevice, setting the
 * device name, serial number and icon.
 */
package com.jalvono.smarthome.tc.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalvono.smarthome.R;
import com.jalvono.smarthome.tc.tcsdk.support.models.FunDevice;
import com.jalvono.smarthome.utils.TCDevicesImageUrl;
import com.mobile.community.adapter.YJLArrayAdapter;
import com.mobile.community.utils.StringUtils;

/***
 * 摄像机扫描adapter
 */
public class TCCamerLanDeviceListAdapter extends YJLArrayAdapter<FunDevice> {
    public TCCamerLanDeviceListAdapter(Context context) {
        super(context, null, R.layout.item_tc_device_list);
    }

    @Override
    public void bindItemData(View view, FunDevice funDevice, ViewHolder holder) {
        TextView itemName = holder.getView(R.id.tc_tv_detector_name);
        TextView isOnline = holder.getView(R.id.tc_tv_not_online);
        TextView itemState = holder.getView(R.id.tc_tv_detector_state);
        ImageView itemImg = holder.getView(R.id.tc_iv_detector_img);
        // The name text is looked up from the string resource id that the device type supplies, so
        // the row shows the app's own label for that type.
        itemName.setText(getContext().getString(funDevice.getDevType().getTypeStrId()));
        itemState.setText(StringUtils.toStringNull(funDevice.getDevSn()));
        // The icon lookup key is the type index turned into a string, e.g. index 3 becomes "3",
        // and the returned resource id is set on the image.
        itemImg.setImageResource(TCDevicesImageUrl.getInstance().getDeviceImageUrl(funDevice.getDevType().getDevIndex() + ""));
    }
}
