/*
 * Renders a group chat message list in which each message fills either the own-message layout or
 * the others layout of the same row. The choice comes from comparing the sender id with the user
 * id read once in the constructor. A time line label appears on the first message and on any
 * message sent more than thirty minutes after the one before it. The list passed in is kept by
 * reference, so changes the caller makes show up after the adapter is refreshed.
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
import com.mobile.community.utils.ChatMsgDateUtil;
import com.mobile.community.utils.imageloader.YjlImageLoader;
import com.mobile.community.utils.imageloader.YjlImageLoaderOption;

import java.util.Date;
import java.util.List;

public class FloorGroupChatAdapter extends BaseAdapter {
    private Activity mActivity = null;

    private List<FloorGroupItem> mFloorGroupList = null;
    /**
     * Read once at construction; a later change of user is not picked up by this adapter.
     */
    private String uID = null;
    
    /**
     * 30*60*1000 = 1,800,000, compared with differences of send times, so send times are treated
     * as milliseconds.
     */
    private static final int MSG_DELTA_TIME = 30 * 60 * 1000;
    
    /**
     * Both layouts live in one row layout, so the holder keeps both sets of views and getView
     * shows one and hides the other.
     */
    public static class ViewHolder {
    	private LinearLayout othersChatContentLayout;
        private ImageView othersItemIv;
        private TextView othersRoom;
        private TextView othersNickname;
        private TextView othersChatContent;

        private LinearLayout ownChatContentLayout;
        private ImageView ownItemIv;
        private TextView ownRoom;
        private TextView ownNickname;
        private TextView ownChatContent;
        private TextView timeLineView;
    }

    public FloorGroupChatAdapter(Activity activity, List<FloorGroupItem> list) {
        mActivity = activity;
        mFloorGroupList = list;
        uID = CommunityApplication.getUid();
    }

    @Override
    public int getCount() {
        return mFloorGroupList.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, not the message.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (null == convertView) {
            convertView = mActivity.getLayoutInflater().inflate(
            		R.layout.floor_group_chat_item, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.othersChatContentLayout = (LinearLayout) convertView.findViewById(R.id.others_chat_content_linear);
            viewHolder.othersItemIv = (ImageView) convertView.findViewById(R.id.others_item_iv);
            viewHolder.othersRoom = (TextView) convertView.findViewById(R.id.others_room);
            viewHolder.othersNickname = (TextView) convertView.findViewById(R.id.others_nickname);
            viewHolder.othersChatContent = (TextView) convertView.findViewById(R.id.others_chat_content);
            
            viewHolder.ownChatContentLayout = (LinearLayout) convertView.findViewById(R.id.own_chat_content_layout);
            viewHolder.ownItemIv = (ImageView) convertView.findViewById(R.id.own_item_iv);
            viewHolder.ownRoom = (TextView) convertView.findViewById(R.id.own_room);
            viewHolder.ownNickname = (TextView) convertView.findViewById(R.id.own_nickname);
            viewHolder.ownChatContent = (TextView) convertView.findViewById(R.id.own_chat_cotent);
            viewHolder.timeLineView = (TextView) convertView.findViewById(R.id.chat_timeline);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        FloorGroupItem item = mFloorGroupList.get(position);
        // The label is reset to GONE first so a reused row never carries over the last message's
        // visibility. The text is worked out against the current time on each bind.
        viewHolder.timeLineView.setVisibility(View.GONE);
        viewHolder.timeLineView.setText(ChatMsgDateUtil.getTimePersonText(new Date().getTime(),item.getSendTime()));
        if (position == 0) {
        	viewHolder.timeLineView.setVisibility(View.VISIBLE);
        } else {
			FloorGroupItem lastItem = mFloorGroupList.get(position - 1);
			boolean timeLineVisible = true;
			// Example: previous message at 10:00 and this one at 10:20 gives 20 min ≤ 30, so the
			// label is hidden; at 10:31 it shows. Exactly 30 minutes also hides it.
			if (item.getSendTime() - lastItem.getSendTime() <= MSG_DELTA_TIME) {
				timeLineVisible = false;
			}
			viewHolder.timeLineView.setVisibility(timeLineVisible ? View.VISIBLE : View.GONE);

		}
        // equals is called on the sender id, so a null sender id throws. A null uID makes every
        // message display as another person's.
        if (item.getSenderId().equals(uID)) {
        	// Both layouts are set every time because reused rows switch between own and others
        	// messages.
        	viewHolder.othersChatContentLayout.setVisibility(View.GONE);
        	viewHolder.ownChatContentLayout.setVisibility(View.VISIBLE);
        	YjlImageLoader.getInstance().displayImage(item.getPortrait(), viewHolder.ownItemIv, YjlImageLoaderOption.createSqurePortraitDisplayImageOptions());
        	viewHolder.ownRoom.setText(item.getRoom());
        	viewHolder.ownNickname.setText(item.getNickName());
        	viewHolder.ownChatContent.setText(item.getSendContent());
        }else  {
        	viewHolder.othersChatContentLayout.setVisibility(View.VISIBLE);
        	viewHolder.ownChatContentLayout.setVisibility(View.GONE);
        	YjlImageLoader.getInstance().displayImage(item.getPortrait(), viewHolder.othersItemIv, YjlImageLoaderOption.createSqurePortraitDisplayImageOptions());
        	viewHolder.othersRoom.setText(item.getRoom());
        	viewHolder.othersNickname.setText(item.getNickName());
        	viewHolder.othersChatContent.setText(item.getSendContent());
		} 
        return convertView;
    }
}
