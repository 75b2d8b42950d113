/*
 * Binds each leave-message row: it fills in the portrait, nickname, content, relative time and
 * image, then uses the message type to put a left icon on the content text. A tap on the row opens
 * the social detail screen for the related business item. Every row uses the single layout given
 * to the base adapter in the constructor.
 */
package com.mobile.community.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.jalvono.base.R;
import com.mobile.community.activity.neighborhood.NeighborhoodSocialDetailActivity;
import com.mobile.community.bean.neighborhood.NeighborhoodLeaveMessage;
import com.mobile.community.utils.DateUtils;
import com.mobile.community.utils.imageloader.YjlImageLoaderOption;

/**
 * 圈邦-留言Adapter
 * 
 */
public class NeighborhoodLeaveMessageAdapter extends YJLArrayAdapter<NeighborhoodLeaveMessage> {

    public NeighborhoodLeaveMessageAdapter(Context context) {
        // Every row inflates neighborhood_leave_msg_item; the second argument is passed as null.
        super(context, null, R.layout.neighborhood_leave_msg_item);
    }

    @Override
    public void bindItemData(View convertView, final NeighborhoodLeaveMessage data, ViewHolder holder) {
        holder.loadImage(R.id.neighborhood_msg_item_portrait, data.getPortrait(),
                YjlImageLoaderOption.createSqurePortraitDisplayImageOptions());
        holder.setText(R.id.neighborhood_msg_item_nickname, data.getNickName());
        holder.setText(R.id.neighborhood_msg_item_content, data.getContent());
        holder.setText(R.id.neighborhood_msg_item_time, DateUtils.formatTimelineTime(data.getCreateTime()));
        holder.loadImage(R.id.neighborhood_msg_item_image, data.getImageUrl(),
                YjlImageLoaderOption.createSquareDisplayImageOptions());

        TextView contentView = (TextView) holder.getView(R.id.neighborhood_msg_item_content);
        // Clearing the drawables first matters because recycled rows keep the icon of their
        // previous message, so any type other than 1 and 3 ends up with no icon.
        contentView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        int mesType = data.getMesType();
        if (mesType == 1) {
            // For type 1 the text set above is wiped, and the row shows only the like icon.
            contentView.setText("");
            contentView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_like, 0, 0, 0);
        } else if (mesType == 3) {
            contentView.setCompoundDrawablesWithIntrinsicBounds(
                    R.drawable.ic_money_bag_icon_press, 0, 0, 0);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The numeric type becomes a string by concatenation with "", and false is always
                // passed as the last argument.
                NeighborhoodSocialDetailActivity.start(v.getContext(), data.getType() + "",
                        data.getBusinessId(), false);
            }
        });
    }
}
