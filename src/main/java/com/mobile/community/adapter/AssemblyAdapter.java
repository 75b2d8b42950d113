/*
 * Shows community activities, using the YJLArrayAdapter base class with a fixed layout and no data
 * at first. Each row shows a pinned icon, title, like and comment counts, a status label, time,
 * place and the first image. bindItemData fills the text through the holder helpers and passes the
 * status label to activityStatus, which picks its color and text from the action flag.
 */
package com.mobile.community.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.jalvono.base.R;
import com.mobile.community.bean.neighborhood.NeighborhoodItem;
import com.mobile.community.utils.CollectionUtils;
import com.mobile.community.utils.imageloader.YjlImageLoaderOption;

/**
 * 社区活动适配器
 * 
 * 
 */
public class AssemblyAdapter extends YJLArrayAdapter<NeighborhoodItem> {

	public AssemblyAdapter(Context context) {
		// Starts with a null data list; items are supplied later through the base class.
		super(context, null, R.layout.neighborhood_item_assembly);
	}

	@Override
	public void bindItemData(View view, NeighborhoodItem itemData, ViewHolder holder) {

		// Only a top flag of exactly 1 shows the pin icon.
		holder.setVisibility(R.id.neighborhood_item_ding_icon, itemData.getTopFlag() == 1);

		holder.setText(R.id.neighborhood_item_title, itemData.getActivityName());
		// The like and comment counts are the sizes of the likes and reviews lists, turned into
		// strings so they are not read as resource IDs.
		holder.setText(R.id.neighborhood_item_assembly_person_count, CollectionUtils.getSize(itemData.getLikes()) + "");
		holder.setText(R.id.neighborhood_item_assembly_comment_count, CollectionUtils.getSize(itemData.getReviews()) + "");
		activityStatus(itemData, holder);
		// The time and place are put into fixed Chinese label prefixes with String.format.
		holder.setText(R.id.neighborhood_item_assembly_time, String.format("活动时间：%s", itemData.getDisplayActivityTime()));
		holder.setText(R.id.neighborhood_item_assembly_address, String.format("活动地点：%s", itemData.getLocationName()));
		// Only the first image URL is shown.
		holder.loadImage(R.id.neighborhood_item_assembly_image, CollectionUtils.getSize(itemData.getImageUrls()) > 0 ? itemData.getImageUrls().get(0) : null, YjlImageLoaderOption.createSquareDisplayImageOptions());
	}

	/**
	 * Action flag 1 shows "进行中" on green, and 2 ("未开始") and 3 ("已结束") show on gray. Any other
	 * value hides the label, though the gray background is still set.
	 */
	private void activityStatus(NeighborhoodItem itemData, ViewHolder holder) {
		TextView tv_status = (TextView) holder.getView(R.id.neighborhood_item_assembly_status);
		// Resets to visible first, because a recycled row may have been hidden by an unknown flag
		// on an earlier bind.
		tv_status.setVisibility(View.VISIBLE);
		if (itemData.getActionFlag() == 1) {
			tv_status.setBackgroundResource(R.drawable.ic_activity_status_green_bg);
			tv_status.setText("进行中");
		} else {
			tv_status.setBackgroundResource(R.drawable.ic_activity_status_gray_bg);
			if (itemData.getActionFlag() == 2) {
				tv_status.setText("未开始");
			} else if (itemData.getActionFlag() == 3) {
				tv_status.setText("已结束");
			} else {
				tv_status.setVisibility(View.GONE);
			}
		}
	}
}
