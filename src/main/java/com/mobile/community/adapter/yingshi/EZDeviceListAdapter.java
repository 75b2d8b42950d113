/*
 * Fills one camera-list row layout for several unrelated device kinds held as plain Objects.
 * bindItemData first wires the shared click listener onto the setting area. It then picks a branch
 * by runtime type, which sets the name, the offline mask, the arrow icon and the thumbnail. Each
 * clickable view is tagged with the row position, so the one listener passed to setOnClickListener
 * can tell rows apart by view id and tag.
 */
package com.mobile.community.adapter.yingshi;

import android.content.Context;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.jalvono.base.R;
import com.norvivik.SDKCommonDef;
import com.mobile.community.adapter.YJLArrayAdapter;
import com.mobile.community.bean.alinkiot.IOTGateWay;
import com.mobile.community.bean.tc.TCDevices;
import com.mobile.community.bean.yingshi.AJBLightContrl;
import com.mobile.community.utils.imageloader.YjlImageLoader;
import com.mobile.community.utils.imageloader.YjlImageLoaderOption;

/***
 *  设备列表适配器
 */
public class EZDeviceListAdapter extends YJLArrayAdapter<Object> {
    /**
     * Shared by every clickable view in every row. The handler separates them by view id and by
     * the position stored as the view's tag.
     */
    private View.OnClickListener mClickListener;


    public EZDeviceListAdapter(Context context) {
        // Starts with no list (null), and every device kind uses the same row layout.
        super(context,null, R.layout.item_ez_list_camera);
    }

    @Override
    public void bindItemData(View contentView, Object data, ViewHolder holder) {
        setItemListener(holder);
        setItemData(data, holder);
    }

    /**
     * Only wires the setting area when a listener exists. With none, that view is left untouched.
     */
    private void setItemListener(ViewHolder holder) {
        if (mClickListener != null) {
            View setV = holder.getView(R.id.ll_camera_setting);
            setV.setOnClickListener(mClickListener);
            setV.setTag(holder.getPosition());
        }
    }

    private void setItemData(Object data, ViewHolder holder) {

        // Branches are tested in order by runtime type. An object that matches none of them leaves
        // every view in the row as it was.
        if (data instanceof IOTGateWay) {
            IOTGateWay gatewayInfo = (IOTGateWay) data;
            // A gateway counts as offline only when its online-state value is exactly "off". Any
            // other value, null included, is shown as online. getOnlineState() itself must not be
            // null.
            boolean isMask = ("off".equals(gatewayInfo.getOnlineState().getValue()));
            // Offline rows show the mask and make its help button clickable, tagged with the
            // position like the other clickable views.
            if (isMask) {
                holder.setVisibility(R.id.ll_camera_mask, true);
                View colV = holder.getView(R.id.bt_view_help);
                colV.setOnClickListener(mClickListener);
                colV.setTag(holder.getPosition());
            }else{
                holder.setVisibility(R.id.ll_camera_mask, false);
            }
            // The mode tag is hidden in every branch.
            holder.setVisibility(R.id.iv_mode_tag, false);
            holder.setText(R.id.tv_device_name, gatewayInfo.getNickName());
            ImageButton ib_camera_setting = holder.getView(R.id.ib_camera_setting);
            ib_camera_setting.setBackgroundResource(R.drawable.gray_arrow);
            // Holds the gateway's thumbnail address, which is passed straight to the image loader.
            String deviceId = gatewayInfo.getThumbnail();
            ImageView  iv_camera_img = holder.getView(R.id.iv_camera_img);
            iv_camera_img.setOnClickListener(mClickListener);
            iv_camera_img.setTag(holder.getPosition());
            YjlImageLoader.getInstance().displayImage(deviceId,
                    iv_camera_img, YjlImageLoaderOption.createRectangleDisplayImageOptions());
        }else if (data instanceof SDKCommonDef.IpcInfomation) {

            SDKCommonDef.IpcInfomation deviceInfo = (SDKCommonDef.IpcInfomation) data;
            // Cameras use a boolean online flag instead of a string state; false shows the mask.
            boolean isMask = (!deviceInfo.getOnline());
            if (isMask) {
                holder.setVisibility(R.id.ll_camera_mask, true);
                View colV = holder.getView(R.id.bt_view_help);
                colV.setOnClickListener(mClickListener);
                colV.setTag(holder.getPosition());
            }else{
                holder.setVisibility(R.id.ll_camera_mask, false);
            }
            holder.setVisibility(R.id.iv_mode_tag, false);
            holder.setText(R.id.tv_device_name, deviceInfo.name);
            ImageButton ib_camera_setting = holder.getView(R.id.ib_camera_setting);
            ib_camera_setting.setBackgroundResource(R.drawable.gray_arrow);
            String deviceId = "drawable://" + R.drawable.ic_ajb_ipc_list_bg;
            ImageView  iv_camera_img = holder.getView(R.id.iv_camera_img);
            iv_camera_img.setOnClickListener(mClickListener);
            iv_camera_img.setTag(holder.getPosition());
            YjlImageLoader.getInstance().displayImage(deviceId,
                    iv_camera_img, YjlImageLoaderOption.createRectangleDisplayImageOptions());
        }  else if (data instanceof AJBLightContrl) {

            // Light controllers never show the mask, and both the name and the image URL come from
            // the bean.
            AJBLightContrl deviceInfo = (AJBLightContrl) data;
            holder.setVisibility(R.id.ll_camera_mask, false);
            holder.setVisibility(R.id.iv_mode_tag, false);
            holder.setText(R.id.tv_device_name, deviceInfo.getTitle());
            ImageButton ib_camera_setting = holder.getView(R.id.ib_camera_setting);
            ib_camera_setting.setBackgroundResource(R.drawable.gray_arrow);
            ImageView  iv_camera_img = holder.getView(R.id.iv_camera_img);
            iv_camera_img.setOnClickListener(mClickListener);
            iv_camera_img.setTag(holder.getPosition());
            YjlImageLoader.getInstance().displayImage(deviceInfo.getImgUrl(),
                    iv_camera_img, YjlImageLoaderOption.createRectangleDisplayImageOptions());
        }  else if (data instanceof SDKCommonDef.AppSensorInfo) {

            // Sensors never show the mask, and all of them share one bundled drawable as their
            // image.
            SDKCommonDef.AppSensorInfo deviceInfo = (SDKCommonDef.AppSensorInfo) data;
            holder.setVisibility(R.id.ll_camera_mask, false);
            holder.setVisibility(R.id.iv_mode_tag, false);
            holder.setText(R.id.tv_device_name, new String(deviceInfo.sensor_name));
            ImageButton ib_camera_setting = holder.getView(R.id.ib_camera_setting);
            ib_camera_setting.setBackgroundResource(R.drawable.gray_arrow);
            String deviceId = "drawable://" + R.drawable.ic_ajb_smartlock_bg;
            ImageView  iv_camera_img = holder.getView(R.id.iv_camera_img);
            iv_camera_img.setOnClickListener(mClickListener);
            iv_camera_img.setTag(holder.getPosition());
            YjlImageLoader.getInstance().displayImage(deviceId,
                    iv_camera_img, YjlImageLoaderOption.createRectangleDisplayImageOptions());
        }else if (data instanceof TCDevices) {

            TCDevices deviceInfo = (TCDevices) data;
            holder.setVisibility(R.id.ll_camera_mask, false);
            holder.setVisibility(R.id.iv_mode_tag, false);
            holder.setText(R.id.tv_device_name, deviceInfo.getNickName());
            ImageButton ib_camera_setting = holder.getView(R.id.ib_camera_setting);
            ib_camera_setting.setBackgroundResource(R.drawable.gray_arrow);
            String deviceId = "";
            // The icon is chosen by type code. The camera, cat's-eye and infrared codes get their
            // own drawables, and any other code falls back to the gateway icon. A null type code
            // throws in this first comparison.
            if (deviceInfo.getTypeCode().equals("TC.DEVICE.CAMERA")) {
                deviceId = "drawable://" + R.drawable.ic_tc_camera_list;
            }else if (deviceInfo.getTypeCode().equals("TC.DEVICE.CATSEYE")) {
                deviceId = "drawable://" + R.drawable.ic_tc_cateye_list;
            }else if ("TC.DEVICE.INFRARED".equals(deviceInfo.getTypeCode())) {
                deviceId = "drawable://" + R.drawable.ic_tc_infrared_list;
            }else {
                deviceId = "drawable://" + R.drawable.ic_tc_gateway_list;
            }

            ImageView  iv_camera_img = holder.getView(R.id.iv_camera_img);
            iv_camera_img.setOnClickListener(mClickListener);
            iv_camera_img.setTag(holder.getPosition());
            YjlImageLoader.getInstance().displayImage(deviceId, iv_camera_img
                    , YjlImageLoaderOption.createRectangleDisplayImageOptions());
        }
    }

    /**
     * Must be set before rows are bound for the setting area to get it. The image and help views
     * take whatever value the field holds at bind time, null included.
     */
    public void setOnClickListener(View.OnClickListener listener) {
        mClickListener = listener;
    }


}
