/*
 * Shows visitor registrations as rows that expand to list their door-open records. bindItemData
 * fills the name and time, rebuilds the record views, and shows or hides them from the item's
 * expand flag; onClick changes those flags and refreshes the list. currentClickPosition remembers
 * the last tapped row, so opening another row collapses it and taps leave at most one row open.
 */
package com.mobile.community.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvono.base.R;
import com.mobile.community.bean.card.VisitorNewRecordList;
import com.mobile.community.bean.card.VisitorNewRegisterList;
import com.mobile.community.utils.CollectionUtils;
import com.mobile.community.utils.DateUtils;

import java.util.List;

/**
 * @describe 访客列表适配器
 */
public class VisitorAuthCertificateAdapter extends YJLArrayAdapter<VisitorNewRegisterList> implements View.OnClickListener {

	// 当前点击的位置
	private int currentClickPosition = -1;

	public VisitorAuthCertificateAdapter(Context context) {
		super(context, null, R.layout.item_list_visitor_auth_certificate);
	}
	
	@Override
	public void bindItemData(View convertView, VisitorNewRegisterList data, ViewHolder holder) {
		TextView mTvName = (TextView) holder.getView(R.id.tv_visitor_name);
		TextView mTvVisitTime = (TextView) holder.getView(R.id.tv_visit_time);
		ImageView mIvExpand = (ImageView) holder.getView(R.id.iv_expand_door_info);
		
		mTvName.setText(data.getRegisterName());
		mTvVisitTime.setText(DateUtils.mmddhhmmFormat(data.getRegisterTime()));
		List<VisitorNewRecordList> recordList = data.getRecordList();
		// Items with no records reset the recycled row's click listener, door list and arrow,
		// then return here.
		if(CollectionUtils.isNullOrEmpty(recordList)) {
			View emptyRootView = holder.getView(R.id.ll_item_root);
			emptyRootView.setOnClickListener(null);
			emptyRootView.setTag(null);
			LinearLayout emptyDoorInfo = (LinearLayout) holder.getView(R.id.ll_visit_door_info);
			emptyDoorInfo.removeAllViews();
			emptyDoorInfo.setVisibility(View.GONE);
			mIvExpand.setImageResource(R.drawable.arrow_down);
			return;
		}
		View rootView = holder.getView(R.id.ll_item_root);
		// The tag carries the item position for onClick; only rows with records listen for taps.
		rootView.setTag(holder.getPosition());
		rootView.setOnClickListener(this);
		LinearLayout mLlDoorInfo = (LinearLayout) holder.getView(R.id.ll_visit_door_info);
		// Records are rebuilt on every bind, even when the row is collapsed and the list stays
		// hidden.
		dealDoorItemInfo(mLlDoorInfo, recordList);
		if(data.isExpand()) {
			mIvExpand.setImageResource(R.drawable.arrow_up);
			mLlDoorInfo.setVisibility(View.VISIBLE);
		}else {
			mIvExpand.setImageResource(R.drawable.arrow_down);
			mLlDoorInfo.setVisibility(View.GONE);
		}
	}
	
	/**
	 * @describe 处理有关开门记录的详细信息
	 * @param layout
	 * @param recordList
	 */
	private void dealDoorItemInfo(LinearLayout layout, List<VisitorNewRecordList> recordList) {
		// Clearing first matters because a recycled row still holds the previous item's record
		// views, which would otherwise pile up.
		layout.removeAllViews();
		Context context = getContext();
		View convertView = null;
		int size = recordList.size();
		for(int i=0;i<size;i++) {
			convertView = View.inflate(context, R.layout.item_list_visitor_auth_door_info, null);
			View mLlItemDoor = convertView.findViewById(R.id.ll_item_door);
			TextView mTvDoorPos = (TextView) convertView.findViewById(R.id.tv_open_door_position);
			TextView mTvDoorTime = (TextView) convertView.findViewById(R.id.tv_open_door_time);
			TextView mTvDoorDirection = (TextView) convertView.findViewById(R.id.tv_open_door_direction);
			// Backgrounds alternate by index: records 0, 2 and 4 get the light gray one, and
			// records 1 and 3 get the white one.
			if(i%2 == 0) {
				mLlItemDoor.setBackgroundDrawable(getDrawable(R.drawable.background_light_gray_stroke_gray_round));
			}else {
				mLlItemDoor.setBackgroundDrawable(getDrawable(R.drawable.background_white_stroke_gray_round));
			}
			VisitorNewRecordList record = recordList.get(i);
			mTvDoorPos.setText(record.getDoorName());
			// in（进），其他为出
			if("in".equals(record.getType())) {
				mTvDoorDirection.setText("进");
			}else {
				mTvDoorDirection.setText("出");
			}
			mTvDoorTime.setText(DateUtils.mmddhhmmFormat(record.getCreateTime()));
			layout.addView(convertView);
		}
	}
	
	private Drawable getDrawable(int resId) {
		return getContext().getResources().getDrawable(resId);
	}

	@Override
	public void onClick(View view) {
		// The tag is parsed before the id check, so any view using this listener must carry a
		// numeric tag; bindItemData sets one only on ll_item_root.
		int position = Integer.parseInt(view.getTag().toString());
		if(view.getId() == R.id.ll_item_root) {
			// With no earlier tap (-1) or a tap on the same row, that row's flag is flipped. A tap
			// on another row forces the previous row closed and the new row open. Tapping row 2
			// then row 5 collapses row 2 and expands row 5, even if row 2 was already closed.
			if(currentClickPosition == position || currentClickPosition == -1) {
				currentClickPosition = position;
				setStateAndNotify(position, true, true);
			}else {
				setStateAndNotify(currentClickPosition, false, false);
				currentClickPosition = position;
				setStateAndNotify(currentClickPosition, true, false);
			}
		}
	}

	/**
	 * When isCurrent is true the flag is flipped and expand is ignored; otherwise the flag is set
	 * to expand. Each call refreshes the list, so switching rows refreshes twice.
	 */
	private void setStateAndNotify(int position, boolean expand, boolean isCurrent) {
		VisitorNewRegisterList getItem = getItem(position);
		if(isCurrent) {
			getItem.setExpand(!getItem.isExpand());
		}else {
			getItem.setExpand(expand);
		}
		notifyDataSetChanged();
	}
}
