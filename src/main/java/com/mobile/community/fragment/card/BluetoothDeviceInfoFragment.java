/*
 * Shows the details of one access-control device key passed in the intent, either as a
 * DoorCardPower or as a CompanyDoorCardPower under separate extra keys. initContentViews fills the
 * expiry date, type label, serial and name from whichever object is present. Expiry is checked
 * before the disabled status, so a key that is both expired and disabled shows only the expired
 * notice. If both extras are present, the company block runs second and overwrites the same views.
 */
package com.mobile.community.fragment.card;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.jalvono.base.R;
import com.mobile.community.bean.card.CompanyDoorCardPower;
import com.mobile.community.bean.card.DoorCardPower;
import com.mobile.community.fragment.BaseNewFragment;
import com.mobile.community.utils.DateUtils;
import com.mobile.community.widgets.TitleHeadLayout;

import java.util.HashMap;

/**
 * 蓝牙设备详情
 */
public class BluetoothDeviceInfoFragment extends BaseNewFragment {

    /**
     * Intent extra key for a personal DoorCardPower.
     */
    public static final String DOOR_DEVICE_INFO="door_device_info";
    /**
     * Intent extra key for a CompanyDoorCardPower.
     */
    public static final String COMPANY_DOOR_DEVICE_INFO="company_door_device_info";

    private DoorCardPower doorCardPower;
    private CompanyDoorCardPower companyDoorCardPower;
    //门禁设备类型编号 -> 显示名称
    private HashMap<String,String> deviceType=new HashMap<>();
    {
        // This instance initializer fills the type-code map for every new fragment before the
        // constructor body runs. No label is stored for code "8", so that code has no entry.
        deviceType.put("1","门禁读头");
        deviceType.put("2","一体机");
        deviceType.put("3","梯控读头");
        deviceType.put("4","无线联网锁");
        deviceType.put("5","蓝牙小模块");
        deviceType.put("6","门禁控制器");
        deviceType.put("7","触摸开关门禁");
        deviceType.put("9","二维码设备");
    }

    @Override protected int getContentLayoutId() {
        return R.layout.fragment_bluetooth_device_info;
    }

    public static BluetoothDeviceInfoFragment newInstance() {
        return new BluetoothDeviceInfoFragment();
    }

    @Override
    protected void initHeaderView(TitleHeadLayout headLayout) {
        headLayout.hideRighLayout();
        headLayout.setTitleText("设备信息");
        headLayout.setOnTitleHeadItemClickListener(new TitleHeadLayout.OnTitleHeadItemClickListener() {
            @Override
            public void onBackClickListener() {
                getActivity().finish();
            }

            @Override
            public void onRightClickListener() {

            }
        });
    }

    @Override
    protected void initIntentParam(Intent intent) {
        doorCardPower=intent.getParcelableExtra(DOOR_DEVICE_INFO);
        companyDoorCardPower=intent.getParcelableExtra(COMPANY_DOOR_DEVICE_INFO);
    }

    @Override protected void initContentViews(@Nullable Bundle savedInstanceState) {
        if (doorCardPower!=null){
            // Expiry end time in milliseconds, compared against the wall clock.
            long endTime = doorCardPower.getExpiryEndTime();
            long currentTime = System.currentTimeMillis();
            TextView tv_device_date = (TextView) mContentView.findViewById(R.id.tv_device_date);
            TextView tvDoorCardTips=(TextView)mContentView.findViewById(R.id.tv_door_card_tips);
            // The comparison is strict. With endTime 1000 and currentTime 1001 the key is expired
            // and the date gets the expired suffix. When the two are equal, the key is still
            // treated as valid.
            if (currentTime > endTime) {
                tvDoorCardTips.setVisibility(View.VISIBLE);
                tv_device_date.setText(DateUtils.yyyymmddFormat(endTime) + "(已过期)");
                tvDoorCardTips.setText("您的"+doorCardPower.getEquipmentName()+"钥匙已过期，无法正常使用！请前往管理处续期");
            } else if (doorCardPower.getPowerStatus() == 0) {
                tvDoorCardTips.setVisibility(View.VISIBLE);
                tv_device_date.setText(DateUtils.yyyymmddFormat(endTime));
                tvDoorCardTips.setText("您的"+doorCardPower.getEquipmentName()+"钥匙已被禁用，无法正常使用！请前往管理处处理");
            } else {
                tv_device_date.setText(DateUtils.yyyymmddFormat(endTime));
            }

            TextView tv_device_type = (TextView) mContentView.findViewById(R.id.tv_device_type);
            // Codes without a map entry return null, and TextView shows null as empty text.
            tv_device_type.setText(deviceType.get(doorCardPower.getEquipmentType()));

            TextView tv_device_serial=(TextView)mContentView.findViewById(R.id.tv_device_serial);
            tv_device_serial.setText(doorCardPower.getEquipmentCode());

            TextView tv_device_name=(TextView)mContentView.findViewById(R.id.tv_device_name);
            tv_device_name.setText(doorCardPower.getEquipmentName());

        }

        // Same layout and rules as the personal block, except that the disabled check uses
        // getStatus. Because the views are shared, these values win when both objects were
        // supplied.
        if (companyDoorCardPower!=null){
            long endTime = companyDoorCardPower.getExpiryEndTime();
            long currentTime = System.currentTimeMillis();
            TextView tv_device_date = (TextView) mContentView.findViewById(R.id.tv_device_date);
            TextView tvDoorCardTips=(TextView)mContentView.findViewById(R.id.tv_door_card_tips);
            if (currentTime > endTime) {
                tvDoorCardTips.setVisibility(View.VISIBLE);
                tv_device_date.setText(DateUtils.yyyymmddFormat(endTime) + "(已过期)");
                tvDoorCardTips.setText("您的"+companyDoorCardPower.getEquipmentName()+"钥匙已过期，无法正常使用！请前往管理处续期");
            } else if (companyDoorCardPower.getStatus() == 0) {
                tvDoorCardTips.setVisibility(View.VISIBLE);
                tv_device_date.setText(DateUtils.yyyymmddFormat(endTime));
                tvDoorCardTips.setText("您的"+companyDoorCardPower.getEquipmentName()+"钥匙已被禁用，无法正常使用！请前往管理处处理");
            } else {
                tv_device_date.setText(DateUtils.yyyymmddFormat(endTime));
            }

            TextView tv_device_type = (TextView) mContentView.findViewById(R.id.tv_device_type);
            tv_device_type.setText(deviceType.get(companyDoorCardPower.getEquipmentType()));

            TextView tv_device_serial=(TextView)mContentView.findViewById(R.id.tv_device_serial);
            tv_device_serial.setText(companyDoorCardPower.getEquipmentCode());

            TextView tv_device_name=(TextView)mContentView.findViewById(R.id.tv_device_name);
            tv_device_name.setText(companyDoorCardPower.getEquipmentName());
        }
    }

    @Override
    public boolean onBackPressed() {
        // Finishes the host activity first, then returns whatever the base handler reports.
        getActivity().finish();
        return super.onBackPressed();
    }
}
