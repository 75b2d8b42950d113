/*
 * Binds grid-shop leave messages into rows with a circular portrait, nickname, time, message text
 * and a nine-grid of images. It passes null as the initial list to YJLArrayAdapter.
 */
package com.mobile.community.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalvono.base.R;
import com.mobile.community.bean.gridshop.LeaveMessageItem;
import com.mobile.community.utils.DateUtils;
import com.mobile.community.utils.imageloader.YjlImageLoader;
import com.mobile.community.utils.imageloader.YjlImageLoaderOption;
import com.mobile.community.widgets.NineGridImageView;

import java.util.Date;

public class GridShopLeaveMessageListAdapter extends YJLArrayAdapter<LeaveMessageItem> {

    public GridShopLeaveMessageListAdapter(Context context) {
        super(context, null, R.layout.gs_leave_msg_list_item);
    }

    @Override
    public void bindItemData(View convertView, LeaveMessageItem data, ViewHolder holder) {
        ImageView ivPortrait = (ImageView) holder.getView(R.id.gs_comment_item_portrait); //头像
        TextView tvPhone = (TextView) holder.getView(R.id.gs_comment_item_phone); // 昵称
        TextView tvStartTime = (TextView) holder.getView(R.id.gs_comment_item_time); // 时间
        TextView tvContent = (TextView) holder.getView(R.id.gs_comment_item_content); // 内容
        NineGridImageView nineView = (NineGridImageView) holder.getView(R.id.gs_comment_item_images);

        YjlImageLoader.getInstance().displayImage(data.getPortrait(), ivPortrait, YjlImageLoaderOption.createCircleDisplayImageOptions()); // 头像
        tvPhone.setText(data.getNickname()); // 昵称
        // getTime is subtracted from the current time, so it acts as an age in milliseconds, e.g.
        // 60000 shows the moment one minute before now.
        tvStartTime.setText(DateUtils.format(new Date(System.currentTimeMillis() - data.getTime())));
        tvContent.setText(data.getContents());
        // The message's whole image list goes to the nine-grid view, which lays it out.
        nineView.showImageList(data.getImages());
    }
}
