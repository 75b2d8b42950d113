/*
 * Binds repair requests into list rows showing the content, the creation time inserted into a
 * format string resource, and an acceptance label.
 */
package com.mobile.community.adapter;

import android.content.Context;
import android.view.View;

import com.jalvono.base.R;
import com.mobile.community.bean.bighoursekeeper.ServiceInfo;
import com.mobile.community.utils.DateUtils;

public class MyRepairAdapter extends YJLArrayAdapter<ServiceInfo> {

	private Context mContext;

	public MyRepairAdapter(Context context) {
		super(context, null, R.layout.my_repair_item_fragment);
		mContext = context;
	}

	@Override
	public void bindItemData(View itemView, ServiceInfo data,
                             ViewHolder holder) {
		super.bindItemData(itemView, data, holder);
		// 报修
		holder.setText(R.id.tv_house_repair, data.getContent());
		// 预约时间
		String time = DateUtils.yyyymmddhhmmssFormat(Long.parseLong(data
                .getCreateTime()));
		holder.setText(
                R.id.tv_appointments_time,
                String.format(
						mContext.getString(R.string.my_repair_appointments_time),
                        time));
		// 受理状态
		if (data.getAcceptStatus() == 0) {
			holder.setText(R.id.tv_accepts_state,
                    mContext.getString(R.string.my_repair_not_to_accept));
		} else {
			holder.setText(R.id.tv_accepts_state,
                    mContext.getString(R.string.my_repair_has_been_accept));
		}
	}

}
