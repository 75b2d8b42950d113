/*
 * Fills one list row for each sensor. It picks an icon by sensor type, shows the sensor name and
 * an offline label, and shows the arming state of the sensor's camera. That state is looked up by
 * `ipc_uuid` in the shared `AJBConfig` singleton, so it is the camera's state, not the sensor's
 * own. Each branch sets both visibility or both text and color, so a reused row never keeps the
 * last row's state.
 */
package com.jalvono.smarthome.norvivik.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalvono.smarthome.R;
import com.norvivik.SDKCommonDef;
import com.mobile.community.adapter.YJLArrayAdapter;
import com.mobile.community.manager.smartLife.norvivik.AJBConfig;

public class AJBDeviceListAdapter extends YJLArrayAdapter<SDKCommonDef.AppSensorInfo> {

    public AJBDeviceListAdapter(Context context) {
        // Starts with a null list and no rows. The list fragment fills it later through
        // `replaceAll` and updates it with `remove` and `notifyDataSetChanged`.
        super(context, null, R.layout.item_ajb_device_list);
    }


    @Override
    public void bindItemData(View itemView, SDKCommonDef.AppSensorInfo data, ViewHolder holder) {
        TextView tvDetectorName = (TextView) holder.getView(R.id.tv_detector_name);
        TextView tvNotOnline = (TextView) holder.getView(R.id.tv_not_online);

        TextView tvDetectorState = (TextView) holder.getView(R.id.tv_detector_state);
        ImageView imageView = (ImageView) holder.getView(R.id.iv_detector_img);
        if (data != null) {
            // `E_LIGHT_CONTROL` and `E_LIGHT_CONTROL_FOUR` share one icon. Any type not listed
            // here, such as a new sensor kind, gets the generic sensors icon.
            switch (data.type) {
                case E_LIGHT_CONTROL:
                case E_LIGHT_CONTROL_FOUR:
                    imageView.setBackgroundResource(R.drawable.ic_ajb_list_light);
                    break;
                case E_LIGHT_CONTROL_TWO:
                    imageView.setBackgroundResource(R.drawable.ic_ajb_list_light_two);
                    break;
                case E_LIGHT_CONTROL_THREE:
                    imageView.setBackgroundResource(R.drawable.ic_ajb_list_light_three);
                    break;
                case E_SMART_CODELOCK:
                    imageView.setBackgroundResource(R.drawable.ic_ajb_list_smartlock);
                    break;
                case E_MAGNETIC_DOOR:
                    imageView.setBackgroundResource(R.drawable.ic_ajb_list_magnetic_door);
                    break;
                case E_INFRARED_DETECTOR:
                    imageView.setBackgroundResource(R.drawable.ic_ajb_list_infared_detector);
                    break;
                case E_EMERGENCY_BUTTON:
                    imageView.setBackgroundResource(R.drawable.ic_ajb_list_emergency_btn);
                    break;
                case E_GAS:
                    imageView.setBackgroundResource(R.drawable.ic_ajb_list_gas);
                    break;
                case E_SMOKE_DETECTOR:
                    imageView.setBackgroundResource(R.drawable.ic_ajb_list_smoke);
                    break;
                case E_WATER_SENSOR:
                    imageView.setBackgroundResource(R.drawable.ic_ajb_list_water);
                    break;
                default:
                    imageView.setBackgroundResource(R.drawable.ic_ajb_sensors);
                    break;
            }

            // `sensor_name` is a byte array decoded with the platform default charset. The
            // fragment stores renamed sensors with `getBytes()`, which uses the same charset, so
            // the text comes back unchanged.
            tvDetectorName.setText(new String(data.sensor_name));
            // A `false` status shows the "不在线" (offline) label. A `true` status hides it with
            // `GONE`, so the name takes up the freed space.
            if (data.getStatus()) {
                tvNotOnline.setVisibility(View.GONE);
            } else {
                tvNotOnline.setVisibility(View.VISIBLE);
                tvNotOnline.setText("不在线");
            }
            // Every sensor under the same camera shows the same state text. When the fragment arms
            // or disarms, it updates this config entry and calls `notifyDataSetChanged`, so all
            // rows redraw together.
            SDKCommonDef.IpcInfomation ipcInfomation = AJBConfig.getInstance().getIPCByID(data.ipc_uuid);
            if (ipcInfomation.getSafe_status()) {
                tvDetectorState.setText("防护中");
                tvDetectorState.setTextColor(getContext().getResources().getColor(R.color.main_blue));
            } else {
                tvDetectorState.setText("暂停防护");
                tvDetectorState.setTextColor(getContext().getResources().getColor(R.color.gray_text));
            }
        }
    }
}
