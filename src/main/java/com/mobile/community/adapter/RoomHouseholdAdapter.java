/*
 * Shows the households of one room as rows with an avatar, a nickname and a chat icon, and opens a
 * one-to-one chat from that icon. getView tags each chat icon with its row position, and onClick
 * reads that tag back to find the household, so both rely on the same roomHouseInfos list and its
 * order. The signed-in user's id is read once in the constructor. It is used both to tint that
 * user's own row and to stop the chat icon from opening a chat with oneself.
 */
package com.mobile.community.adapter;

import android.app.Activity;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalvono.base.R;
import com.mobile.community.activity.identicalfloor.FloorGroupChatActivity;
import com.mobile.community.bean.identicalfloor.RoomHouseInfos;
import com.mobile.community.common.CommunityApplication;
import com.mobile.community.utils.imageloader.YjlImageLoader;
import com.mobile.community.utils.imageloader.YjlImageLoaderOption;

import java.util.List;

/**
 * 同楼层住户列表适配器
 */
public class RoomHouseholdAdapter extends BaseAdapter implements View.OnClickListener {

	private Activity mActivity;
	
	private List<RoomHouseInfos> roomHouseInfos = null;
	
	private String uId = null;
	
	private String mRoomsId;		 // 房间ID
	
	private String mRoomsName;		 // 房间名称
	
	public RoomHouseholdAdapter(Activity activity,
			List<RoomHouseInfos> roomHouseInfos,
			String roomsId,
			String roomsName) {
		this.mActivity = activity;
		this.roomHouseInfos = roomHouseInfos;
		this.mRoomsId = roomsId;
		this.mRoomsName = roomsName;
		// Read once, so a change of signed-in user after construction is not seen by this adapter.
		uId = CommunityApplication.getUid();
	}

	@Override
	public int getCount() {
		return roomHouseInfos.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			convertView = mActivity.getLayoutInflater().inflate(R.layout.room_household_item, parent, false);
				viewHolder = new ViewHolder();
				viewHolder.roomHouseImage = (ImageView) convertView
						.findViewById(R.id.room_house_image);
				viewHolder.roomHouseName = (TextView) convertView
						.findViewById(R.id.room_house_name);
				viewHolder.roomHouseChat = (ImageView) convertView
						.findViewById(R.id.room_house_chat);
				viewHolder.roomHouseRelativeLayout = (RelativeLayout) convertView
						.findViewById(R.id.room_house_relative_layout);
				// The listener is attached only when the row is inflated and recycled rows keep
				// it; the position comes from the tag set on every bind below.
				viewHolder.roomHouseChat.setOnClickListener(this);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		RoomHouseInfos roomHouseHoldInfo = roomHouseInfos.get(position);
		
		// Both branches set a colour, so a recycled row that showed the user does not keep the
		// grey background for another household.
		if(roomHouseHoldInfo.getUserUid().equals(uId)){
			viewHolder.roomHouseRelativeLayout
			.setBackgroundColor(ContextCompat.getColor(mActivity,R.color.common_bg));
		}else{
			viewHolder.roomHouseRelativeLayout
			.setBackgroundColor(ContextCompat.getColor(mActivity,R.color.white));
		}
		// Refreshed on every bind because a recycled icon still carries the position of the row it
		// last showed.
		viewHolder.roomHouseChat.setTag(position);
		YjlImageLoader.getInstance().displayImage(roomHouseHoldInfo.getPortrait(),
				viewHolder.roomHouseImage,YjlImageLoaderOption.createSquareDisplayImageOptions());
		viewHolder.roomHouseName.setText(roomHouseHoldInfo.getNickName());
		return convertView;
	}

		public static class ViewHolder {

			private ImageView roomHouseImage;

			private TextView roomHouseName;

			private ImageView roomHouseChat;
			
			private RelativeLayout roomHouseRelativeLayout;
		}
		
		@Override
		public void onClick(View v) {
			if (v.getId() == R.id.room_house_chat) {
				// The tag is the list position stored by getView.
				int type = (int) v.getTag();
				RoomHouseInfos roomHouseInfos2 = roomHouseInfos.get(type);
				// Tapping the chat icon on one's own row does nothing.
				if(!roomHouseInfos2.getUserUid().equals(uId)){					
					FloorGroupChatActivity.startPersonChat(mActivity,roomHouseInfos2.getUserUid(),mRoomsId,mRoomsName,
							roomHouseInfos2.getNickName());
				}
			}
		}
}
