/*
 * Binds completed certification records into item_review_record_over rows showing relation type,
 * address, name, phone and a validity line. The validity line follows the same ten-year rule as
 * the added-review rows, but it measures from createDate rather than a begin date and joins the
 * two dates with "至".
 */
package com.mobile.community.adapter;

import android.content.Context;
import android.view.View;

import com.jalvono.base.R;
import com.mobile.community.bean.bighoursekeeper.UserCetificationInfosEx;
import com.mobile.community.utils.DateUtils;

import java.util.ArrayList;

public class ReviewRecordOverAdapter extends YJLArrayAdapter<UserCetificationInfosEx> {
    public ReviewRecordOverAdapter(Context context) {
        super(context, new ArrayList<UserCetificationInfosEx>(), R.layout.item_review_record_over);
    }

    @Override
    public void bindItemData(View convertView, UserCetificationInfosEx data, ViewHolder holder) {
        super.bindItemData(convertView, data, holder);
        //relationTypeDesc
        holder.setText(R.id.tv_type, data.getRelationTypeDesc());
        holder.setText(R.id.tv_address, "住址：" + data.getLateAddress());
        /**
         * 有效期起止年份相差超过10年时按长期有效处理，不显示有效期
         * */
        if (data.getValidDate() > 0 && data.getCreateDate() > 0) {
            String yearEng=DateUtils.yyyy(data.getValidDate());
            String yearBeg=DateUtils.yyyy(data.getCreateDate());
            if (Integer.valueOf(yearEng)-Integer.valueOf(yearBeg)>10) {
                holder.setVisibility(R.id.tv_date, false);
            } else {
                holder.setText(R.id.tv_date
                        , "指定有效期：" + DateUtils.yyyymmdd22(data.getCreateDate()) + "至" + DateUtils.yyyymmdd22(data.getValidDate()));
                holder.setVisibility(R.id.tv_date, true);
            }
        }  else {
            holder.setVisibility(R.id.tv_date, false);
        }

        // Name and phone are set whatever branch the validity check took.
        holder.setText(R.id.tv_name, data.getApplyerName());
        holder.setText(R.id.tv_phone, data.getApplyerPhoneNum());

    }
}
