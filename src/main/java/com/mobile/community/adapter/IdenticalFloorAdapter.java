/*
 * Shows a building floor by floor, each row a horizontal strip of room icons. getView reuses the
 * row and rebuilds its rooms through addIdenticalFlootRoom. That method picks each icon from the
 * room status and the day or night mode fixed at construction, tags the icon with its Rooms object
 * and routes clicks to this adapter. onClick opens the household list for rooms that have
 * certificate UIDs. Otherwise it opens the neighbour invitation screen, which also needs a
 * building id from setBuildingId.
 */
package com.mobile.community.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvono.base.R;
import com.mobile.community.activity.identicalfloor.InvitationNeighborActivity;
import com.mobile.community.activity.identicalfloor.RoomHouseholdActivity;
import com.mobile.community.bean.identicalfloor.Floors;
import com.mobile.community.bean.identicalfloor.Rooms;

import java.util.List;

public class IdenticalFloorAdapter extends BaseAdapter implements View.OnClickListener{
	/**
	 * Room status codes. Any status other than 0 or 1 is drawn with the claimed icon.
	 */
	private static final int MY_ROOM = 0;
	private static final int NOT_CLAIM_ROOM = 1;
	private static final int ALREADY_CLAIM_ROOM = 2;
	private Activity mActivity = null;
	private List<Floors> mFloorsItem = null;
	private TextView floorDefauHouseName;
	/**
	 * 0 selects day artwork. Any other value, including the -1 default, selects night.
	 */
	private int isDayRoNight = -1;
	/**
	 * Stays -1 until setBuildingId is called. While it is -1, taps on rooms without certificate
	 * UIDs do nothing.
	 */
	private int buildingId = -1;
	public static class ViewHolder {
		LinearLayout ideFloorRoom;
		HorizontalScrollView floorHorizontalScrollView;
	}
	
	public IdenticalFloorAdapter(Activity activity, List<Floors> floors, int isDay, TextView floorName) {
		mActivity = activity;
		mFloorsItem = floors;
		isDayRoNight = isDay;
		floorDefauHouseName = floorName;
	}
	
	@Override
	public int getCount() {
		return mFloorsItem.size();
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
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = mActivity.getLayoutInflater().inflate(R.layout.identical_floor_item, parent, false);
			holder = new ViewHolder();
			holder.ideFloorRoom = (LinearLayout) convertView.findViewById(R.id.ide_floor_room);
			holder.floorHorizontalScrollView = (HorizontalScrollView) convertView.findViewById(R.id.floor_horizontal_scroll_view);
			// The mode is fixed for the adapter's lifetime, so setting the background only when
			// the row is first inflated covers every recycled use of that row.
			if(isDayRoNight == 0){
				holder.floorHorizontalScrollView.setBackgroundResource(R.drawable.floor_bg_day);
			}else{
				holder.floorHorizontalScrollView.setBackgroundResource(R.drawable.floor_bg_night);
			}
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		
		Floors floors = mFloorsItem.get(position);//楼层
		
		addIdenticalFlootRoom(holder.ideFloorRoom,floors.getRooms());
		return convertView;
	}

	private void addIdenticalFlootRoom(LinearLayout ideFloorRoom,
			List<Rooms> rooms) {
		// Clears the previous floor's rooms, since a recycled row still holds them. Every room
		// view is then inflated again on each bind.
		ideFloorRoom.removeAllViews();
		for (int i = 0; i < rooms.size(); i++) {
			Rooms room = rooms.get(i);
			View vRoom = LayoutInflater.from(mActivity).inflate(R.layout.i_dentical_floor_room, null);
			ImageView roomImg = (ImageView) vRoom.findViewById(R.id.room_img);
			// The tag carries the Rooms object to onClick, which reads it back with a cast.
			roomImg.setTag(room);
			TextView roomNumber = (TextView) vRoom.findViewById(R.id.room_number);
			if(isDayRoNight == 0){
				if(room.getRoomStatus() == MY_ROOM){
					roomImg.setImageResource(R.drawable.my_root_icon_selector);
				}else if(room.getRoomStatus() == NOT_CLAIM_ROOM){
					roomImg.setImageResource(R.drawable.no_claim_icon_day_selector);
				}else{
					roomImg.setImageResource(R.drawable.claim_root_icon_selector);
				}				
			}else{
				if(room.getRoomStatus() == MY_ROOM){
					roomImg.setImageResource(R.drawable.my_root_icon_night_selector);
				}else if(room.getRoomStatus() == NOT_CLAIM_ROOM){
					roomImg.setImageResource(R.drawable.no_claim_icon_night_selector);
				}else{
					roomImg.setImageResource(R.drawable.claim_icon_night_selector);
				}	
			}
			roomNumber.setText(room.getName());
			roomImg.setOnClickListener(this);
			
			ideFloorRoom.addView(vRoom);
		}

	}

	@Override
	public void onClick(View v) {
		// Only room icons register this listener, and the id check confirms the view is one before
		// the tag is cast.
		if (v.getId() == R.id.room_img) {
			Rooms room = (Rooms) v.getTag();
			// Non-empty certificate UIDs mean the room has households to list. The room id is sent
			// as a string.
			if(room.getCertificateUids().size()>0){
				Intent toRoomHouseholdActivity = new Intent(mActivity, RoomHouseholdActivity.class);
				toRoomHouseholdActivity.putStringArrayListExtra("certificateUids", room.getCertificateUids());
				toRoomHouseholdActivity.putExtra("roomsId", String.valueOf(room.getId()));
				toRoomHouseholdActivity.putExtra("roomsName", room.getName());
				mActivity.startActivity(toRoomHouseholdActivity);
				
			}else{
				if(buildingId != -1){
					Intent toClaimRoomActivity = new Intent(mActivity, InvitationNeighborActivity.class);
					toClaimRoomActivity.putExtra("roomName", room.getName());//房间号
					// The building name is read from the header TextView at tap time, so it
					// reflects whatever that view shows at that moment.
					toClaimRoomActivity.putExtra("buildingName", floorDefauHouseName.getText().toString());//楼栋名
					toClaimRoomActivity.putExtra("buildingId", buildingId);
					mActivity.startActivity(toClaimRoomActivity);
				}
			}
		}
	}

	public void setBuildingId(int bdId){
		buildingId = bdId;
	}
}
