/*
 * Fills device alarm rows with the alarm content, a type label and the creation time. Only the
 * integer alarm type is transformed: getAlarmTypeString turns it into a fixed Chinese label before
 * it is prefixed and shown. The other fields are set as they come from the record.
 */
package com.jalvono.smarthome.tc.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.jalvono.smarthome.R;
import com.jalvono.smarthome.model.tc.TCDeviceAlarm;
import com.mobile.community.adapter.YJLArrayAdapter;

/***
 * 设备报警列表adapter
 */
public class TCDeviceAlarmListAdapter extends YJLArrayAdapter<TCDeviceAlarm> {
    public TCDeviceAlarmListAdapter(Context context) {
        super(context, null, R.layout.item_tc_device_alarm_list);
    }

    @Override
    public void bindItemData(View view, TCDeviceAlarm tcDeviceAlarm, ViewHolder holder) {
        TextView itemName = holder.getView(R.id.tc_tv_alarm_name);
        TextView itemState = holder.getView(R.id.tc_tv_alarm_type);
        TextView itemUseTime = holder.getView(R.id.tc_tv_alarm_time);
        itemName.setText(tcDeviceAlarm.getAlarmContent());
        // The label gets a fixed "类型:" prefix, so type 3 shows as "类型:防拆报警".
        itemState.setText("类型:" + getAlarmTypeString(tcDeviceAlarm.getAlarmType()));
        itemUseTime.setText(tcDeviceAlarm.getCreateTime());
    }

    /**
     * Maps alarm codes 1 through 10 to fixed labels. Zero, a negative value or any unlisted code
     * falls to the default case and keeps the unknown-type label assigned first, so the result is
     * never null.
     */
    private String getAlarmTypeString(int alarmType) {
        String alarmTypeStr = "未知类型";
        switch (alarmType) {
            case 1:
                alarmTypeStr = "感应报警";
                break;
            case 2:
                alarmTypeStr = "低电压报警";
                break;
            case 3:
                alarmTypeStr = "防拆报警";
                break;
            case 4:
                alarmTypeStr = "开门/窗报警";
                break;
            case 5:
                alarmTypeStr = "关门/窗报警";
                break;
            case 6:
                alarmTypeStr = "故障报警";
                break;
            case 7:
                alarmTypeStr = "非法开门报警";
                break;
            case 8:
                alarmTypeStr = "门未关报警";
                break;
            case 9:
                alarmTypeStr = "10A计量插座 - 功率异常";
                break;
            case 10:
                alarmTypeStr = "16A计量插座 - 功率异常";
                break;
            default:
                break;
        }
        return alarmTypeStr;
    }
}
