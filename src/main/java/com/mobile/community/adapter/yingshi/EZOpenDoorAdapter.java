/*
 * Renders one unlock-record row for four record sources, picked by runtime type. Each branch fills
 * the user, unlock-method, date and time views. The method comes from a source-specific code or
 * label. The date shows 今天 or 昨天 instead of the formatted date when the time falls on today or
 * yesterday. Every source is first converted to epoch milliseconds before the shared DateUtils
 * helpers run.
 */
package com.mobile.community.adapter.yingshi;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.jalvono.base.R;
import com.norvivik.SDKCommonDef;
import com.mobile.community.adapter.YJLArrayAdapter;
import com.mobile.community.bean.alinkiot.IOTOpenDoorRecord;
import com.mobile.community.bean.tc.TCSmartLockOpen;
import com.mobile.community.bean.yingshi.EZOpenDoorRecords;
import com.mobile.community.utils.DateUtils;
import com.mobile.community.utils.StringUtils;

import java.util.Date;

public class EZOpenDoorAdapter extends YJLArrayAdapter<Object> {

    public EZOpenDoorAdapter(Context context) {
        super(context,null, R.layout.item_ez_open_door);
    }

    @Override
    public void bindItemData(View contentView, Object data, ViewHolder holder) {
        TextView usernameTxt = holder.getView(R.id.username_txt);
        TextView opentypeTxt = holder.getView(R.id.open_type_txt);
        TextView dateTxt = holder.getView(R.id.date_txt);
        TextView timeTxt = holder.getView(R.id.time_txt);
        usernameTxt.setVisibility(View.VISIBLE);
        if (data instanceof EZOpenDoorRecords.EZOpenDoorRecord) {
            EZOpenDoorRecords.EZOpenDoorRecord ezOpenDoorRecord = (EZOpenDoorRecords.EZOpenDoorRecord) data;
            usernameTxt.setText(StringUtils.toStringNull(ezOpenDoorRecord.getLockUserName()));
            // Codes other than 0, 1 and 2 all read as temporary-password unlocks, so an unknown
            // code is never shown blank.
            int opentype = ezOpenDoorRecord.getOpenType();
            String openTypeStr = "指纹开门";
            //开门类型:0-指纹开门、1-密码开门、2-刷卡开门，3-临时密码
            if (opentype==0) {
                openTypeStr = "指纹开门";
            }else if (opentype==1) {
                openTypeStr = "密码开门";
            }else if (opentype==2) {
                openTypeStr = "刷卡开门";
            }else {
                openTypeStr = "临时密码开门";
            }
            opentypeTxt.setText(openTypeStr);
            // getOpenTime() is used directly as epoch milliseconds for the today/yesterday checks
            // and both format calls.
            boolean isToday = DateUtils.isToday(new Date(ezOpenDoorRecord.getOpenTime()));
            boolean isYesterday = DateUtils.isYesterday(new Date(ezOpenDoorRecord.getOpenTime()));
            String opendateStr = DateUtils.yyyymmddFormat(ezOpenDoorRecord.getOpenTime());
            // Today is checked before yesterday. Older records keep the string from
            // yyyymmddFormat.
            if (isToday) {
                opendateStr = "今天";
            }else if (isYesterday) {
                opendateStr = "昨天";
            }
            dateTxt.setText(opendateStr);
            String openTimeStr = DateUtils.hhmmssFormat(ezOpenDoorRecord.getOpenTime());
            timeTxt.setText(openTimeStr);
        }else if (data instanceof IOTOpenDoorRecord) {
            IOTOpenDoorRecord iotOpenDoorRecord = (IOTOpenDoorRecord) data;
            // The user id arrives as text. A null or empty id becomes 0, and a non-numeric one
            // throws NumberFormatException.
            String i = iotOpenDoorRecord.getUserId();
            int vi = 0;
            if(!TextUtils.isEmpty(i)) {
                vi = Integer.parseInt(i);
            }
            // Zero-padded to three digits, so id "7" shows as 007 and an empty id as 000. Ids
            // above 999 print in full.
            String usernametext = String.format("%03d", vi);

            usernameTxt.setText(usernametext);
            // Unlike the user id, the user type is parsed without an empty check, so null or empty
            // text throws. Its table starts at 1, not 0 as in the cloud records.
            int opentype = Integer.parseInt(iotOpenDoorRecord.getUserType());
            String openTypeStr = "指纹开门";
            //开门类型：1-指纹开门、2-密码开门、3-刷卡开门，4-钥匙开门，其他-临时密码开门
            if (opentype==1) {
                openTypeStr = "指纹开门";
            }else if (opentype==2) {
                openTypeStr = "密码开门";
            }else if (opentype==3) {
                openTypeStr = "刷卡开门";
            }else if (opentype==4) {
                openTypeStr = "钥匙开门";
            }else {
                openTypeStr = "临时密码开门";
            }
            opentypeTxt.setText(openTypeStr);
            // getWhen() holds epoch seconds as text. Multiplying by 1000 in long arithmetic gives
            // milliseconds, so "1600000000" becomes 1600000000000.
            long openTime = Long.parseLong(iotOpenDoorRecord.getWhen()) * 1000;
            boolean isToday = DateUtils.isToday(new Date(openTime));
            boolean isYesterday = DateUtils.isYesterday(new Date(openTime));
            String opendateStr = DateUtils.yyyymmddFormat(openTime);
            if (isToday) {
                opendateStr = "今天";
            }else if (isYesterday) {
                opendateStr = "昨天";
            }
            dateTxt.setText(opendateStr);
            String openTimeStr = DateUtils.hhmmssFormat(openTime);
            timeTxt.setText(openTimeStr);
        }  else if (data instanceof SDKCommonDef.DeviceEventinfo) {
            SDKCommonDef.DeviceEventinfo iotOpenDoorRecord = (SDKCommonDef.DeviceEventinfo) data;
            usernameTxt.setText(StringUtils.toStringNull(iotOpenDoorRecord.fingerprint_name));
            // Event types not listed in the switch leave the method text empty rather than falling
            // back to a default. A null EventType throws in the enum switch.
            String openTypeStr="";
            switch (iotOpenDoorRecord.EventType){
                case E_ALARM_PASS_OPEN:
                    openTypeStr = "密码开门";
                    break;
                case E_ALARM_FINGERPRINT_OPEN:
                    openTypeStr = "指纹开门";
                    break;
                case E_ALARM_RF_OPEN:
                    openTypeStr = "刷卡开门";
                    break;
                case E_ALARM_MACHINE_OPEN:
                    openTypeStr = "钥匙开门";
                    break;
                case E_ALARM_REMOTE_OPEN_DOOR:
                    openTypeStr = "远程开门";
                    break;
                case E_ALARM_HANDLEBAR_OPEN_DOOR:
                    openTypeStr = "把手开门";
                    break;
            }
            opentypeTxt.setText(openTypeStr);
            // event_time is a formatted string, parsed back to milliseconds with the yyyy-MM-dd
            // HH:mm:ss pattern before the same today/yesterday logic runs.
            String opentimeshow = iotOpenDoorRecord.event_time;
            long openTime = DateUtils.getTimeStampByDate(opentimeshow,"yyyy-MM-dd HH:mm:ss");
            boolean isToday = DateUtils.isToday(new Date(openTime));
            boolean isYesterday = DateUtils.isYesterday(new Date(openTime));
            String opendateStr = DateUtils.yyyymmddFormat(openTime);
            if (isToday) {
                opendateStr = "今天";
            }else if (isYesterday) {
                opendateStr = "昨天";
            }
            dateTxt.setText(opendateStr);
            String openTimeStr = DateUtils.hhmmssFormat(openTime);
            timeTxt.setText(openTimeStr);
        } else if (data instanceof TCSmartLockOpen) {
            TCSmartLockOpen tcSmartLockOpen = (TCSmartLockOpen) data;
            // Only this branch hides the username; it is made visible for every row before the
            // branches run.
            usernameTxt.setVisibility(View.GONE);
            tcSmartLockOpen.getOpenType();
            // The method text is the bean's own label, not a lookup in a code table.
            opentypeTxt.setText(tcSmartLockOpen.getLabel());
            boolean isToday = DateUtils.isToday(new Date(tcSmartLockOpen.getOpenTime()));
            boolean isYesterday = DateUtils.isYesterday(new Date(tcSmartLockOpen.getOpenTime()));
            // This branch passes Date objects to the format helpers, while the others pass raw
            // milliseconds.
            String opendateStr = DateUtils.yyyymmddFormat(new Date(tcSmartLockOpen.getOpenTime()));
            if (isToday) {
                opendateStr = "今天";
            }else if (isYesterday) {
                opendateStr = "昨天";
            }
            dateTxt.setText(opendateStr);
            String openTimeStr = DateUtils.hhmmssFormat(new Date(tcSmartLockOpen.getOpenTime()));
            timeTxt.setText(openTimeStr);
        }
    }

}
