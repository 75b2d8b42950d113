/*
 * Fills rows of temporary smart-lock passwords with the password, its remaining use count and its
 * effective time. A tap on each row's arrow icon asks the owner, through
 * OnLockTempPwdClickListener, to share that password.
 */
package com.jalvono.smarthome.tc.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.jalvono.smarthome.R;
import com.jalvono.smarthome.model.tc.SmartLockTempPassword;
import com.mobile.community.adapter.YJLArrayAdapter;

/***
 * 智能门锁临时密码
 */
public class TCSmartLockTempPasswordListAdapter extends YJLArrayAdapter<SmartLockTempPassword> {

    public TCSmartLockTempPasswordListAdapter(Context context) {
        super(context, null, R.layout.item_tc_smartlock_temppassword);
    }

    @Override
    public void bindItemData(View view, final SmartLockTempPassword tempPassword, ViewHolder holder) {
        TextView itemName = holder.getView(R.id.tc_tv_smartlock_password);
        TextView itemState = holder.getView(R.id.tc_tv_smartlock_state);
        TextView itemUseTime = holder.getView(R.id.tc_tv_smartlock_use);
        itemName.setText(tempPassword.getTempPWD());
        // The count follows a fixed "可用次数:" label, e.g. a count of 3 shows "可用次数:3".
        itemState.setText("可用次数:" + tempPassword.getEffectiveNum());
        itemUseTime.setText(tempPassword.getEffectTime());
        // A new click handler on every bind keeps a recycled row pointing at the password it now
        // shows; with no listener set, the tap does nothing.
        holder.getView(R.id.tc_iv_arrow_right).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (myLockTempPwdClickListener != null) {
                    myLockTempPwdClickListener.onLockPwdShareClick(tempPassword);
                }
            }
        });
    }


    /**
     * Read when the arrow is tapped, so a listener set after binding still receives clicks.
     */
    OnLockTempPwdClickListener myLockTempPwdClickListener;

    public void setMyLockTempPwdClickListener(OnLockTempPwdClickListener lockTempPwdClickListener) {
        myLockTempPwdClickListener = lockTempPwdClickListener;
    }

    public interface OnLockTempPwdClickListener {
        void onLockPwdShareClick(SmartLockTempPassword tempPassword);
    }
}
