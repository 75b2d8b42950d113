/*
 * Binds pending tenant applications into item_review_record rows, starting from an empty list.
 * Every row is labelled "租客" whatever the data says, followed by the applicant's name and phone
 * and the address prefixed with "住址：".
 */
package com.mobile.community.adapter;

import android.content.Context;
import android.view.View;

import com.jalvono.base.R;
import com.mobile.community.bean.bighoursekeeper.ListAduitingCertificationsInfo;

import java.util.ArrayList;

public class ReviewRecordAdapter extends YJLArrayAdapter<ListAduitingCertificationsInfo> {
    public ReviewRecordAdapter(Context context) {
        super(context, new ArrayList<ListAduitingCertificationsInfo>(), R.layout.item_review_record);
    }

    @Override
    public void bindItemData(View convertView, ListAduitingCertificationsInfo data, ViewHolder holder) {
        super.bindItemData(convertView, data, holder);

        // The type label is fixed text and is not read from the record.
        holder.setText(R.id.tv_type, "租客");
        holder.setText(R.id.tv_name, data.getApplyerName());
        holder.setText(R.id.tv_phone, data.getApplyerPhoneNum());
        holder.setText(R.id.tv_address, "住址：" + data.getApplyAddress());
    }
}
