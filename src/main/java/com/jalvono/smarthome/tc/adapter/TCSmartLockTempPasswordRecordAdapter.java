/*
 * Shows temporary smart-lock password records as list rows. The constructor fixes the row layout
 * and starts with no items. bindItemData then fills each row with the password, the usage limit,
 * the creation time and the state text.
 */
package com.jalvono.smarthome.tc.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.jalvono.smarthome.R;
import com.jalvono.smarthome.model.tc.SmartLockTempPassword;
import com.mobile.community.adapter.YJLArrayAdapter;
import com.mobile.community.utils.StringUtils;

public class TCSmartLockTempPasswordRecordAdapter extends
		YJLArrayAdapter<SmartLockTempPassword> {

	public TCSmartLockTempPasswordRecordAdapter(Context context) {
		super(context, null, R.layout.item_tc_smartlock_temppassword_record);
	}

	@Override
	public void bindItemData(final View parentView, final SmartLockTempPassword record,
			ViewHolder holder) {
		TextView passwordTxt = (TextView) holder.getView(R.id.tc_tv_smartlock_password);
		TextView stateTxt = (TextView) holder.getView(R.id.tc_tv_smartlock_state);
		TextView useTxt = (TextView) holder
				.getView(R.id.tc_tv_smartlock_use);
		TextView statusTxt = (TextView) holder.getView(R.id.tc_tv_smartlock_status);
		passwordTxt.setText(record.getTempPWD());
		// With more than one allowed use, a 4-hour validity note follows the count after a
		// full-width space. For example, 3 shows the count plus the note, while 1 or 0 shows the
		// count alone.
		if (record.getEffectiveNum() > 1) {
			stateTxt.setText("可用" + record.getEffectiveNum() + "次\u30004小时内有效");
		} else {
			stateTxt.setText("可用" + record.getEffectiveNum() + "次");
		}
		useTxt.setText( "生成时间:" + record.getEffectTime());
		statusTxt.setText(StringUtils.toStringNull(record.getStateTxt()));
	}

	OnLockTempPwdClickListener myLockTempPwdClickListener;

	public void setMyLockTempPwdClickListener(OnLockTempPwdClickListener myLockTempPwdClickListener) {
		this.myLockTempPwdClickListener = myLockTempPwdClickListener;
	}

	public interface OnLockTempPwdClickListener {
		void onLockPwdShareClick(SmartLockTempPassword temppwd);
	}
}
