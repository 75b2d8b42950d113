/*
 * Fills rows of a visitor authorization history list from IntelligooAuthorityInfo items. Each row
 * shows the visitor name, the expiry end time formatted through DateUtils, a fixed "二维码" label in
 * the validity field, and a status icon picked from the status code.
 */
package com.mobile.community.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalvono.base.R;
import com.mobile.community.bean.card.IntelligooAuthorityInfo;
import com.mobile.community.utils.DateUtils;

/**
 * 历史授权
 */
public class IntelligooVisitorAuthListAdapter extends YJLArrayAdapter<IntelligooAuthorityInfo> {

    public IntelligooVisitorAuthListAdapter(Context context) {
        super(context, null, R.layout.item_intelligoo_auth_list);
    }

    @Override
    public void bindItemData(View convertView, IntelligooAuthorityInfo item, ViewHolder viewHolder) {
        final TextView visitorName = (TextView) viewHolder.getView(R.id.tv_visitor_name);
        final TextView visitingTime = (TextView) viewHolder.getView(R.id.tv_visiting_time);
        final TextView tvValidityPeriod = (TextView) viewHolder.getView(R.id.tv_validity_period);

        final ImageView ivStatusImg = (ImageView) viewHolder.getView(R.id.iv_status_img);

        // Set on every bind, so recycled rows always show the same label.
        tvValidityPeriod.setText("二维码");

        visitorName.setText(item.getVisitName());
        visitingTime.setText(DateUtils.yyyymmddFormat(item.getExpiryEndTime()));

        int statu = item.getStatus();

        // Status codes 1 to 4 each have their own icon; any other value, including 0 or negative,
        // falls through to the fifth.
        if (statu == 1) {
            ivStatusImg.setImageResource(R.drawable.visitor_status_small_1_new);
        } else if (statu == 2) {
            ivStatusImg.setImageResource(R.drawable.visitor_status_small_2_new);
        } else if (statu == 3) {
            ivStatusImg.setImageResource(R.drawable.visitor_status_small_3_new);

        } else if (statu == 4) {
            ivStatusImg.setImageResource(R.drawable.visitor_status_small_4_new);

        } else {
            ivStatusImg.setImageResource(R.drawable.visitor_status_small_5_new);

        }

    }

}
