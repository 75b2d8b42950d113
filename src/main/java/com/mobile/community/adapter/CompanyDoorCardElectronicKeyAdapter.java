/*
 * Shows each door card power as a row with a Bluetooth icon, a state text, its expiry date and the
 * door name. It builds on YJLArrayAdapter with the item_list_door_card_electronic_key layout.
 * bindItemData picks one state index and uses it both to choose the text from descs and to choose
 * the icon and colour.
 */
package com.mobile.community.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalvono.base.R;
import com.mobile.community.bean.card.CompanyDoorCardPower;
import com.mobile.community.utils.DateUtils;

public class CompanyDoorCardElectronicKeyAdapter extends YJLArrayAdapter<CompanyDoorCardPower> {

    private Context mContext;
    /**
     * Index 0 is used for every state except standby, which alone gets index 1.
     */
    private static final int[] drws = {R.drawable.icon_bluetooth_no_online, R.drawable.icon_bluetooth_online};
    private static final String[] descs = {"已过期", "已禁用", "待机", "设备不在附近"};

    public CompanyDoorCardElectronicKeyAdapter(Context context) {
        super(context, null, R.layout.item_list_door_card_electronic_key);
        mContext = context;
    }

    @Override
    public void bindItemData(View convertView, CompanyDoorCardPower item, ViewHolder h) {
        ImageView iv = (ImageView) h.getView(R.id.iv_ble_img);
        TextView tvDesc = (TextView) h.getView(R.id.tv_device_state);
        long expiredAt = item.getExpiryEndTime();
        int index;

        // The checks run in a fixed order, so the first match wins and an expired card reports
        // index 0 even if its status is 0. The end time is compared with System.currentTimeMillis,
        // so it is read as epoch milliseconds. An end time equal to now still counts as valid,
        // because the test is strictly greater.
        if (System.currentTimeMillis() > expiredAt) {
            index = 0;
        } else if (item.getStatus() == 0) {
            index = 1;
        } else if (item.isNear()) {
            index = 2;
        } else {
            index = 3;
        }
        tvDesc.setText(descs[index]);

        // Only the standby state, index 2, gets the online icon and the tv_submit colour.
        if (index == 2) {
            iv.setImageResource(drws[1]);
            tvDesc.setTextColor(getColor(R.color.tv_submit));
        } else {
            iv.setImageResource(drws[0]);
            tvDesc.setTextColor(getColor(R.color.yellow_receipt));
        }

        h.setText(R.id.tv_valid_date, "有效期至 " + DateUtils.yyyymmddFormat(item.getExpiryEndTime()));
        h.setText(R.id.tv_gate_name, item.getDoorName());
    }

    private int getColor(int id) {
        return getContext().getResources().getColor(id);
    }
}
