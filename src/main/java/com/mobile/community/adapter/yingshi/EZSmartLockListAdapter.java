/*
 * Shows each lock from the device list by its nickname in a single text view.
 */
package com.mobile.community.adapter.yingshi;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.jalvono.base.R;
import com.mobile.community.adapter.YJLArrayAdapter;
import com.mobile.community.bean.alinkiot.IOTLock;

/***
 *  智能门锁设备列表适配器
 */
public class EZSmartLockListAdapter extends YJLArrayAdapter<IOTLock.DeviceListBean> {

    public EZSmartLockListAdapter(Context context) {
        super(context,null, R.layout.item_ez_smart_lock_list);
    }

    @Override
    public void bindItemData(View contentView, IOTLock.DeviceListBean data, ViewHolder holder) {
        TextView nameTxt = holder.getView(R.id.name_txt);
        // A null item leaves the name view untouched, so it keeps whatever text the view already
        // held.
        if (data !=null) {
            nameTxt.setText(data.getNickName());
        }
    }
}
