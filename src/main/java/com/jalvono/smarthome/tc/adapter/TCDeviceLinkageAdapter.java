/*
 * Fills device linkage rows with a device name, scene name, status text, a switch and a delete
 * button, and forwards user actions to one optional OnDeviceLinkageItemClickListener. Status 0
 * means off and any other value means on, for both the text and the switch. Each handler captures
 * the record bound to that row, and nothing happens when no listener is set.
 */
package com.jalvono.smarthome.tc.adapter;

import android.content.Context;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.jalvono.smarthome.R;
import com.jalvono.smarthome.model.tc.TCDeviceLinkage;
import com.mobile.community.adapter.YJLArrayAdapter;
import com.mobile.community.utils.StringUtils;

public class TCDeviceLinkageAdapter extends YJLArrayAdapter<TCDeviceLinkage> implements CompoundButton.OnCheckedChangeListener {

    /**
     * Row callbacks. onCheckedChanged gets the switch's new state and that row's record;
     * onDeleteClick gets the record whose delete text was tapped.
     */
    public interface OnDeviceLinkageItemClickListener {

        void onCheckedChanged(final boolean isOn, TCDeviceLinkage linkage);

        void onDeleteClick(TCDeviceLinkage linkage);
    }

    public TCDeviceLinkageAdapter(Context context) {
        super(context, null, R.layout.item_tc_device_linkage);
    }

    /**
     * One listener shared by every row. Handlers read this field when they fire, not when the row
     * is bound, so it can be set or replaced after binding.
     */
    private OnDeviceLinkageItemClickListener mOnDeviceLinkageItemClickListener;

    public void setOnDeviceLinkageItemClickListener(OnDeviceLinkageItemClickListener onDeviceLinkageItemClickListener) {
        mOnDeviceLinkageItemClickListener = onDeviceLinkageItemClickListener;
    }

    @Override
    public void bindItemData(View convertView, final TCDeviceLinkage linkage, ViewHolder holder) {
        TextView deviceNameTxt = holder.getView(R.id.device_name_txt);
        TextView sceneNameTxt = holder.getView(R.id.scene_name_txt);
        TextView statusTxt = holder.getView(R.id.status_txt);
        SwitchCompat switchBtn = holder.getView(R.id.switch_btn);
        TextView deleteTxt = holder.getView(R.id.delete_txt);

        deviceNameTxt.setText(StringUtils.toStringNull(linkage.getDeviceName()));
        sceneNameTxt.setText("情景:" + StringUtils.toStringNull(linkage.getSceneName()));

        statusTxt.setText(linkage.getDevStatus() == 0 ? "状态:关" : "状态:开");
        switchBtn.setChecked(linkage.getDevStatus() != 0);

        // A fresh click handler is attached on every bind so that a recycled row reports the
        // record it currently shows.
        deleteTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnDeviceLinkageItemClickListener != null) {
                    mOnDeviceLinkageItemClickListener.onDeleteClick(linkage);
                }
            }
        });

        switchBtn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // only react to user touches, not to setChecked during binding
                if (!buttonView.isPressed()) {
                    return;
                }
                if (mOnDeviceLinkageItemClickListener != null) {
                    mOnDeviceLinkageItemClickListener.onCheckedChanged(isChecked, linkage);
                }
            }
        });
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (!buttonView.isPressed()) {
            return;
        }

        switch (buttonView.getId()) {
            case R.id.week1_cb:

                break;
            case R.id.week2_cb:

                break;
            case R.id.week3_cb:
                break;
            case R.id.week4_cb:
                break;
            case R.id.week5_cb:
                break;
            case R.id.week6_cb:
                break;
            case R.id.week7_cb:
                break;
            default:
                break;
        }
    }
}
