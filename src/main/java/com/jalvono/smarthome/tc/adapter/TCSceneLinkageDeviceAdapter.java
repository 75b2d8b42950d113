/*
 * Fills a scene-linkage device row that shows only the sub-device's name, passed through
 * StringUtils.toStringNull before display.
 */
package com.jalvono.smarthome.tc.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.jalvono.smarthome.R;
import com.jalvono.smarthome.model.tc.TCSubDevice;
import com.mobile.community.adapter.YJLArrayAdapter;
import com.mobile.community.utils.StringUtils;

public class TCSceneLinkageDeviceAdapter extends YJLArrayAdapter<TCSubDevice> {
    public TCSceneLinkageDeviceAdapter(Context context) {
        super(context, null, R.layout.item_tc_scenelinkage_device);
    }

    @Override
    public void bindItemData(View view, TCSubDevice tcSubDevice, ViewHolder holder) {
        TextView deviceNameTxt = holder.getView(R.id.device_name_txt);
        deviceNameTxt.setText(StringUtils.toStringNull(tcSubDevice.getName()));
    }
}
