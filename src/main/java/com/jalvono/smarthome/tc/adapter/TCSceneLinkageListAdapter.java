/*
 * Fills scene linkage rows with an icon, device name, status text, delete button, and either a
 * switch or a seek bar, and forwards user actions to one optional OnSceneItemClickListener. Rows
 * whose device id is 18 use the seek bar and show the status as a percentage. All other rows use
 * the switch, with status 0 meaning off and any other value on. Each handler captures the record
 * bound to that row, so callbacks report the record it currently shows.
 */
package com.jalvono.smarthome.tc.adapter;

import android.content.Context;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalvono.smarthome.R;
import com.jalvono.smarthome.model.tc.TCSceneLinkage;
import com.jalvono.smarthome.utils.TCDevicesImageUrl;
import com.jalvono.smarthome.widget.CustomSeekBar;
import com.mobile.community.adapter.YJLArrayAdapter;
import com.mobile.community.utils.StringUtils;

public class TCSceneLinkageListAdapter extends YJLArrayAdapter<TCSceneLinkage> {

    /**
     * Row callbacks: a switch toggle with the new state, a finished seek-bar drag with the bar's
     * progress value, and a delete tap.
     */
    public interface OnSceneItemClickListener {
        void onCheckedChanged(final boolean isOn, TCSceneLinkage linkage);

        void onSeekBarChanged(int progress, TCSceneLinkage linkage);

        void onDeleteClick(TCSceneLinkage linkage);
    }

    public TCSceneLinkageListAdapter(Context context) {
        super(context, null, R.layout.item_tc_scenelinkage_list);
    }

    private OnSceneItemClickListener mOnSceneItemClickListener;

    public void setOnSceneItemClickListener(OnSceneItemClickListener onSceneItemClickListener) {
        mOnSceneItemClickListener = onSceneItemClickListener;
    }

    @Override
    public void bindItemData(View view, final TCSceneLinkage tcSceneLinkage, ViewHolder holder) {
        ImageView deviceIconImg = holder.getView(R.id.icon_img);
        TextView deviceNameTxt = holder.getView(R.id.device_name_txt);
        TextView statusTxt = holder.getView(R.id.status_txt);
        SwitchCompat switchBtn = holder.getView(R.id.switch_btn);
        CustomSeekBar seekBar = holder.getView(R.id.seek_bar);
        TextView deleteTxt = holder.getView(R.id.delete_txt);

        deviceIconImg.setImageResource(TCDevicesImageUrl.getInstance().getDeviceImageUrl("" + tcSceneLinkage.getType()));
        deviceNameTxt.setText(StringUtils.toStringNull(tcSceneLinkage.getDeviceName()));
        // device 18 is dimmable: show a seek bar (status is a percentage) instead of a switch
        if (tcSceneLinkage.getDeviceID() == 18) {
            switchBtn.setVisibility(View.GONE);
            seekBar.setVisibility(View.VISIBLE);
            // The status is divided by 20 using integer division, so status 60 gives progress 3
            // and status 50 gives progress 2.
            seekBar.setProgress(tcSceneLinkage.getStatus() / 20);

            if (tcSceneLinkage.getStatus() == 0) {
                statusTxt.setText("状态:关");
            } else {
                // Reached only for a non-zero status, e.g. status 40 shows "状态:开40%".
                String status = "状态:开" + tcSceneLinkage.getStatus() + "%";
                statusTxt.setText(tcSceneLinkage.getStatus() == 0 ? "状态:关" : status);
            }
        } else {
            statusTxt.setText(tcSceneLinkage.getStatus() == 0 ? "状态:关" : "状态:开");
            switchBtn.setVisibility(View.VISIBLE);
            seekBar.setVisibility(View.GONE);
            // setChecked runs before the new listener is attached, so a listener left from this
            // row's earlier binding fires; its isPressed check keeps that programmatic change from
            // reaching the callback.
            switchBtn.setChecked(tcSceneLinkage.getStatus() != 0);
        }

        deleteTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnSceneItemClickListener != null) {
                    mOnSceneItemClickListener.onDeleteClick(tcSceneLinkage);
                }
            }
        });

        switchBtn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (!buttonView.isPressed()) {
                    return;
                }
                if (mOnSceneItemClickListener != null) {
                    mOnSceneItemClickListener.onCheckedChanged(isChecked, tcSceneLinkage);
                }
            }
        });

        seekBar.setOnProgressChangedListener(new CustomSeekBar.OnProgressChangedListener() {
            @Override
            public void onChanged(CustomSeekBar seekBar, boolean isFocus, boolean isFinish) {
                // Only a finished user drag is reported, and it passes the bar's raw progress
                // rather than a percentage, e.g. 3 rather than 60.
                if (isFocus && isFinish) {
                    if (mOnSceneItemClickListener != null) {
                        mOnSceneItemClickListener.onSeekBarChanged(seekBar.getProgress(), tcSceneLinkage);
                    }
                }
            }
        });
    }
}
