/*
 * Binds bluetooth door key rows from item_list_door_card_electronic_key. Each bind derives a state
 * index from expiry time, power status and nearness, and that index picks the label text, icon and
 * colour. The adapter is the click listener for both the detail text and the row content. The
 * bound DoorCardPower is kept in each view's tag so onClick knows which item was tapped. Detail
 * taps log an analytics event and open BluetoothDeviceInfoActivity. Content taps go to the
 * optional DoorCardClickListener.
 */
package com.mobile.community.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvono.base.R;
import com.mobile.community.activity.card.BluetoothDeviceInfoActivity;
import com.mobile.community.bean.card.DoorCardPower;
import com.mobile.community.utils.DateUtils;
import com.mobile.community.utils.UmAnaliticsUtils;

public class DoorCardElectronicKeyAdapter extends YJLArrayAdapter<DoorCardPower> implements View.OnClickListener {

    DoorCardClickListener mDoorCardClickListener;


    public void setmDoorCardClickListener(DoorCardClickListener mDoorCardClickListener) {
        this.mDoorCardClickListener = mDoorCardClickListener;
    }

    private Context mContext;
    /**
     * Index 0 is used for every state except "near", which uses index 1.
     */
    private static final int[] drws=new int[]{R.drawable.icon_bluetooth_no_online_new,R.drawable.icon_bluetooth_online_new};
    /**
     * Indexed in the order of the checks in bindItemData: 0 expired, 1 power status 0, 2 near, 3
     * anything else.
     */
    private static final String[] descs=new String[]{"已过期","已禁用","待机","设备不在附近"};

    public DoorCardElectronicKeyAdapter(Context mContext) {
        super(mContext, null, R.layout.item_list_door_card_electronic_key);
        this.mContext = mContext;
    }

    @Override
    public void bindItemData(View view, DoorCardPower item, ViewHolder holder) {
        int index=0;
        ImageView iv_ble_img=holder.getView(R.id.iv_ble_img);
        LinearLayout ll_content=holder.getView(R.id.ll_content);
        TextView tv_device_state=holder.getView(R.id.tv_device_state);
        TextView tv_detail=holder.getView(R.id.tv_detail);
        tv_detail.setOnClickListener(this);
        ll_content.setOnClickListener(this);
        // Tags are reset on every bind, so a recycled view always points at its current item.
        tv_detail.setTag(item);
        ll_content.setTag(item);
        // Despite the name, this holds the key's expiry end in milliseconds. Once now is past it,
        // the state is expired regardless of power or nearness, because the checks run in order:
        // expired, then disabled, then near.
        long currentTimeMillis = item.getExpiryEndTime();
        if (System.currentTimeMillis() > currentTimeMillis) {//判断该门卡是否过期（时分秒）
            index=0;
        } else if (item.getPowerStatus() == 0) {//判断是否有权限
            index=1;
        }else if(item.isNear()){
            index=2;
        }else{
            index=3;
        }

        tv_device_state.setText(descs[index]);
        // Only the near state gets the online icon and the tv_submit colour. Every other state
        // gets the offline icon and yellow_receipt.
        if(index==2){
            iv_ble_img.setImageResource(drws[1]);
            tv_device_state.setTextColor(getColor(R.color.tv_submit));
        }else{
            iv_ble_img.setImageResource(drws[0]);
            tv_device_state.setTextColor(getColor(R.color.yellow_receipt));
        }
        holder.setText(R.id.tv_valid_date, "有效期至 " + DateUtils.yyyymmddFormat(item.getExpiryEndTime()));
        holder.setText(R.id.tv_gate_name, item.getDoorName());

    }
    private int getColor(int colorRes) {
        return getContext().getResources().getColor(colorRes);
    }

    @Override
    public void onClick(View v) {
        if(v.getId()==R.id.tv_detail){
            UmAnaliticsUtils.onEvent( mContext,"YGJ_DZMK_KEYS_DETAIL_0", UmAnaliticsUtils.baseMapObj());
            DoorCardPower doorCardPower=( DoorCardPower)v.getTag();
           BluetoothDeviceInfoActivity.start( mContext, doorCardPower);
        }else if(v.getId()==R.id.ll_content){
            DoorCardPower doorCardPower=( DoorCardPower)v.getTag();
            // Content taps are ignored when no listener is set.
            if(mDoorCardClickListener!=null){
                mDoorCardClickListener.onClickItem(doorCardPower);
            }
        }
    }

    public interface DoorCardClickListener {

        public void onClickItem(DoorCardPower item);

    }

}
