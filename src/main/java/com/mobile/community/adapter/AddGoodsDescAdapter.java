/*
 * Shows goods description items through the YJLArrayAdapter base class, with one GoodsDescItemView
 * per row built in code. On each bind, the item's step number is set from the row position and the
 * shared action listener is passed to the row view.
 */
package com.mobile.community.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.mobile.community.bean.gridshop.GoodsDescItem;
import com.mobile.community.widgets.gridshop.GoodsDescItemView;

public class AddGoodsDescAdapter extends YJLArrayAdapter<GoodsDescItem> {

	/**
	 * One listener shared by every row; it is handed to each row view on bind, so setting it
	 * before the list is shown covers all rows.
	 */
	private GoodsDescItemView.OnGoodsDescActionListener mDescActionListener;

	public AddGoodsDescAdapter(Context context) {
		super(context);
	}

	public void setOnGoodsDescActionListener(GoodsDescItemView.OnGoodsDescActionListener listener) {
		mDescActionListener = listener;
	}

	@Override
	protected View newView(LayoutInflater inflater, int position, ViewGroup container) {
		// Built in code rather than inflated from a layout, and given match-parent width so each
		// description spans the full row.
		GoodsDescItemView itemView = new GoodsDescItemView(container.getContext());
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		itemView.setLayoutParams(params);
		return itemView;
	}

	@Override
	public void bindItemData(View view, GoodsDescItem itemData, ViewHolder holder) {

		// Changes the data item itself, so each item's step always follows its current place in
		// the list, for example becoming 1 after item 0 is removed.
		itemData.setStep(holder.getPosition());

		GoodsDescItemView itemView = (GoodsDescItemView) view;
		itemView.setOnGoodsDescActionListener(mDescActionListener);
		itemView.setDescItem(itemData);
	}

}
