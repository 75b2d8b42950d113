/*
 * Binds feedback records into list rows showing the type name, the creation time formatted by
 * DateUtils, the content and a reply-state label.
 */
package com.mobile.community.adapter;

import android.content.Context;
import android.view.View;

import com.jalvono.base.R;
import com.mobile.community.bean.suggestion.MyRecord;
import com.mobile.community.utils.DateUtils;

/**
 * Description: 反馈记录
 */
public class MyRecordAdapter extends YJLArrayAdapter<MyRecord> {

    private Context mContext;

    public MyRecordAdapter(Context context) {
        super(context, null, R.layout.myrecord_list_item);
        mContext = context;
    }

    @Override
    public void bindItemData(View itemView, MyRecord data, ViewHolder holder) {
        holder.setText(R.id.tv_record_type, data.getTypeName());
        holder.setText(R.id.tv_record_time,
                DateUtils.yyyymmddhhmmFormat(data.getCreateTime()));
        int state = data.getStatus();
        // The label is made visible first because a recycled row may have been hidden by a record
        // with another status.
        holder.setVisibility(R.id.tv_record_state, true);
        if (state == 0) {// 未回复
            String stateText = mContext.getResources().getString(R.string.suggestion_not_reply);
            holder.setText(R.id.tv_record_state, stateText);
        } else if (state == 1) {// 已回复
            String stateText = mContext.getResources().getString(R.string.suggestion_replied);
            holder.setText(R.id.tv_record_state, stateText);
        } else {
            // Any status other than 0 or 1 hides the state label instead of leaving old text on a
            // recycled row.
            holder.setVisibility(R.id.tv_record_state, false);
        }
        holder.setText(R.id.tv_record_content, data.getContent());
    }

}
