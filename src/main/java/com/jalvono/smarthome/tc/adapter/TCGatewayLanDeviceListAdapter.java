package com.jalvono.smarthome.tc.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalvono.smarthome.R;
import com.mobile.community.adapter.YJLArrayAdapter;
import com.mobile.community.utils.StringUtils;
import com.brirolor.areasdk.sdk.bean.Machine;

/***
 * 网关扫描adapter
 */
public class TCGatewayLanDeviceListAdapter extends YJLArrayAdapter<Machine> {

    public TCGatewayLanDeviceListAdapter(Context context) {
        super(context, null, R.layout.item_tc_device_list);
    }

    @Override
    public void bindItemData(View view, Machine gatewayModel, ViewHolder holder) {
        TextView itemName = holder.getView(R.id.tc_tv_detector_name);
        TextView isOnline = holder.getView(R.id.tc_tv_not_online);
        TextView itemState = holder.getView(R.id.tc_tv_detector_state);
        ImageView itemImg = holder.getView(R.id.tc_iv_detector_img);
        itemName.setText(StringUtils.toStringNull(gatewayModel.getName()));
        itemState.setText(StringUtils.toStringNull(gatewayModel.getNum()));
        // An icon is chosen only when the gateway number is non-empty. A number starting with "E2"
        // gets the infrared icon and any other gets the gateway icon. A null or empty number
        // clears the image.
        if (!TextUtils.isEmpty(gatewayModel.getNum())) {
            if (gatewayModel.getNum().startsWith("E2")) {
                itemImg.setImageResource(R.drawable.ic_tc_infrared);
            } else {
                itemImg.setImageResource(R.drawable.ic_tc_gateway);
            }
        } else {
            itemImg.setImageDrawable(null);
        }
    }
}
