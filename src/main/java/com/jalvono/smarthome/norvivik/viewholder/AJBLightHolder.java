/*
 * Binds one light row of a RecyclerView: a name text and a switch image whose selected state shows
 * on or off. An AppSensorInfo row takes its state from the room device that AJBConfig finds for
 * it. A SensorChildEntity row reads its own device value instead. The switch image forwards the
 * bound object unchanged to the listener, which performs the actual control.
 */
package com.jalvono.smarthome.norvivik.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalvono.smarthome.R;
import com.norvivik.SDKCommonDef;
import com.mobile.community.manager.smartLife.norvivik.AJBConfig;
import com.mobile.community.utils.StringUtils;

public class AJBLightHolder extends RecyclerView.ViewHolder {

    private OnLightControlClickListener mListener;
    private ImageView mCheckBox;
    private TextView mTextView;

    /**
     * Leaves the listener and both views null; bindData relies on the three-argument constructor
     * having set them.
     */
    public AJBLightHolder(View itemView) {
        super(itemView);
    }

    public AJBLightHolder(LayoutInflater inflater, ViewGroup viewGroup, OnLightControlClickListener listener) {
        this(inflater.inflate(R.layout.item_ajb_light_control, viewGroup, false));
        this.mListener = listener;
        mCheckBox = (ImageView) itemView.findViewById(R.id.light_switch_img);
        mTextView = (TextView) itemView.findViewById(R.id.light_name_txt);
    }

    /**
     * Any other object type keeps the row's previous text and state but still gets a click
     * handler.
     */
    public void bindData(final Object object) {
        if (object instanceof SDKCommonDef.AppSensorInfo) {
            SDKCommonDef.AppSensorInfo sensorInfo = (SDKCommonDef.AppSensorInfo) object;
            SDKCommonDef.DeviceEntity deviceEntity = AJBConfig.getInstance().getDeviceInRoom(sensorInfo);
            mTextView.setText(new String(sensorInfo.sensor_name));
            if (deviceEntity != null) {
                // Status 1 means on; without a matching device the image shows the off
                // state.
                mCheckBox.setSelected(deviceEntity.getDevice_status() == 1);
            } else {
                mCheckBox.setSelected(false);
            }
        } else if (object instanceof SDKCommonDef.SensorChildEntity) {
            SDKCommonDef.SensorChildEntity childEntity = (SDKCommonDef.SensorChildEntity) object;
            mTextView.setText(StringUtils.toStringNull(childEntity.device_name));
            // Value 1 selects the switch; any other value shows it off.
            mCheckBox.setSelected(childEntity.getDevice_value() == 1);
        }
        // A new handler is set on every bind, so a recycled row reports the object it currently
        // shows.
        mCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onLightControlClick(object);
                }
            }
        });
    }

    public interface OnLightControlClickListener {
        void onLightControlClick(Object object);
    }
}
