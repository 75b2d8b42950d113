/*
 * Displays a chat thread in a list, one FloorGroupItem per row. Each row layout holds both a
 * layout for the current user's messages and one for other people's. getView picks one by
 * comparing the item's sender id with the user id read once in the constructor, fills that side's
 * portrait and text, and hides the other. Row views are recycled through a ViewHolder stored in
 * the view tag.
 */
package com.mobile.community.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvono.base.R;
import com.mobile.community.bean.identicalfloor.FloorGroupItem;
import com.mobile.community.common.CommunityApplication;
import com.mobile.community.utils.imageloader.YjlImageLoader;
import com.mobile.community.utils.imageloader.YjlImageLoaderOption;

import java.util.List;

public class IndividualChatAdapter extends BaseAdapter {
    private Activity mActivity;
    private List<FloorGroupItem> mFloorGroupList = null;
    /**
     * Captured when the adapter is built; rows compare against this value, not a fresh lookup.
     */
    private String uID = null;

    public IndividualChatAdapter(Activity context, List<FloorGroupItem> chatlList) {
        this.mActivity = context;
        this.mFloorGroupList = chatlList;
        uID = CommunityApplication.getUid();
    }

    @Override
    public int getCount() {
        // The list passed to the constructor must not be null, since its size is read directly.
        return mFloorGroupList.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself rather than the FloorGroupItem, so callers must look the
        // message up in their own list.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // First use of a row inflates the layout and caches every child view in the tag; later
        // calls reuse that holder instead of searching the tree again.
        if (convertView == null) {
            convertView = mActivity.getLayoutInflater().inflate(R.layout.individual_chat_item, parent, false);
            holder = new ViewHolder();
            holder.othersChatContentLayout = (LinearLayout) convertView.findViewById(R.id
                    .others_chat_content_linear);
            holder.othersItemIv = (ImageView) convertView.findViewById(R.id.others_item_iv);
            holder.othersChatContent = (TextView) convertView.findViewById(R.id.others_chat_content);
            holder.ownChatContentLayout = (LinearLayout) convertView.findViewById(R.id
                    .own_chat_content_layout);
            holder.ownItemIv = (ImageView) convertView.findViewById(R.id.own_item_iv);
            holder.ownChatContent = (TextView) convertView.findViewById(R.id.own_chat_cotent);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        FloorGroupItem floorGroupItem = mFloorGroupList.get(position);
        // equals is called on the sender id, so it must be non-null; a match means the message was
        // sent by the current user.
        if (floorGroupItem.getSenderId().equals(uID)) {
            // Both layouts get an explicit visibility in each branch, because a recycled row may
            // last have shown the other side.
            holder.othersChatContentLayout.setVisibility(View.GONE);
            holder.ownChatContentLayout.setVisibility(View.VISIBLE);
            YjlImageLoader.getInstance().displayImage(floorGroupItem.getPortrait(), holder.ownItemIv,
                    YjlImageLoaderOption.createSqurePortraitDisplayImageOptions());
            holder.ownChatContent.setText(floorGroupItem.getSendContent());
        } else {
            holder.othersChatContentLayout.setVisibility(View.VISIBLE);
            holder.ownChatContentLayout.setVisibility(View.GONE);
            YjlImageLoader.getInstance().displayImage(floorGroupItem.getPortrait(), holder.othersItemIv,
                    YjlImageLoaderOption.createSqurePortraitDisplayImageOptions());
            holder.othersChatContent.setText(floorGroupItem.getSendContent());
        }
        return convertView;
    }

    /**
     * Holds the two sets of views, own and others', so one inflated row can show either kind of
     * message.
     */
    public static class ViewHolder {
        private LinearLayout othersChatContentLayout;
        private ImageView othersItemIv;
        private TextView othersChatContent;
        private LinearLayout ownChatContentLayout;
        private ImageView ownItemIv;
        private TextView ownChatContent;

    }
}
