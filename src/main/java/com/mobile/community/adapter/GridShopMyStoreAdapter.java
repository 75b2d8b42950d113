/*
 * Shows the current user's goods as list rows and reports row actions to one listener.
 * bindItemData fills each row with the item's name, its default image and a strip of specification
 * tags. Each tag reads as SKU, a yuan sign and a price converted from cents. Delete, edit and
 * whole-row taps each call the matching listener method with that row's GoodsItem, and do nothing
 * while no listener is set.
 */
package com.mobile.community.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalvono.base.R;
import com.mobile.community.bean.gridshop.GoodsItem;
import com.mobile.community.bean.gridshop.GoodsSpecification;
import com.mobile.community.utils.imageloader.YjlImageLoader;
import com.mobile.community.utils.imageloader.YjlImageLoaderOption;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class GridShopMyStoreAdapter extends YJLArrayAdapter<GoodsItem> {

	private OnMyStoreEventListener mEventListener;
	/**
	 * The two-digit pattern keeps a leading zero on the cents part of a price.
	 */
	private DecimalFormat mDecimalFormat;
	
	public GridShopMyStoreAdapter(Context context) {
		super(context, new ArrayList<GoodsItem>(), R.layout.gs_my_store_list_item);
		mDecimalFormat = new DecimalFormat("00");
	}
	
	/**
	 * Can be set or replaced at any time, because the click handlers read this field when tapped,
	 * not when the row is bound.
	 */
	public void setOnMyStoreEventListener(OnMyStoreEventListener eventListener) {
		mEventListener = eventListener;
	}
	
	@Override
	public void bindItemData(View itemView, final GoodsItem data, ViewHolder holder) {
		ImageView imageView = (ImageView) holder.getView(R.id.gs_my_store_item_image);
		TextView nameView = (TextView) holder.getView(R.id.gs_my_store_item_name);
		TagFlowLayout layout = (TagFlowLayout) holder.getView(R.id.gs_my_store_item_flowlayout);
		nameView.setText(data.getName());
		YjlImageLoader.getInstance().displayImage(data.getDefaultImageUrl(), imageView, 
				YjlImageLoaderOption.createRectangleDisplayImageOptions());
		
		// A new TagAdapter is built on every bind, so a recycled row shows only the current item's
		// specifications.
		layout.setAdapter(new TagAdapter<GoodsSpecification>(data.getSpecifications()) {
			
			@Override
			public View getView(FlowLayout parent, int position, GoodsSpecification spec) {
				TextView textView = new TextView(parent.getContext());
				textView.setTextColor(ContextCompat.getColor(parent.getContext(), R.color.gray_light));
				textView.setText(spec.getSku() + "/\uffe5" + getPriceText(spec.getPrice()));
				return textView;
			}
		});
		
		holder.getView(R.id.gs_my_store_item_del).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (mEventListener != null) {
					mEventListener.onDeleteGoodsClick(data);
				}
			}
		});
		
		holder.getView(R.id.gs_my_store_item_edit).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (mEventListener != null) {
					mEventListener.onEditGoodsClick(data);
				}
			}
		});
		
		holder.itemView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (mEventListener != null) {
					mEventListener.onItemGoodsClick(data);
				}
			}
		});
	}
	
	/**
	 * Integer division splits whole units from cents. For example, 1234 gives "12" and "34", so
	 * "12.34". 5 gives "0" and "05", so "0.05".
	 */
	private String getPriceText(int numInCent) {
		return (numInCent/100) + "." + mDecimalFormat.format(numInCent%100);
	}
	
	public interface OnMyStoreEventListener {
		void onDeleteGoodsClick(GoodsItem goodsItem);
		void onEditGoodsClick(GoodsItem goodsItem);
		void onItemGoodsClick(GoodsItem goodsItem);
	}
}
