/*
 * Binds store rows with an image, name and introduction, and gives each image a size that cycles
 * by row position so that neighbouring cards differ in height.
 */
package com.mobile.community.adapter;

import android.content.Context;
import android.graphics.Point;
import android.view.View;
import android.widget.TextView;

import com.jalvono.base.R;
import com.mobile.community.bean.gridshop.StoreItem;
import com.mobile.community.utils.imageloader.YjlImageLoader;
import com.mobile.community.utils.imageloader.YjlImageLoaderOption;
import com.mobile.community.widgets.gridshop.GridShopRoundedImageView;

import java.util.ArrayList;

public class GridShopStoreAdapter extends YJLArrayAdapter<StoreItem> {

	public GridShopStoreAdapter(Context context) {
		super(context, new ArrayList<StoreItem>(), R.layout.grid_shop_store_item);
	}

	@Override
	public void bindItemData(View itemView, StoreItem data, ViewHolder holder) {
		GridShopRoundedImageView roundedImageView = (GridShopRoundedImageView) holder.getView(R.id.grid_shop_store_item_imageview);
		TextView nameTextView = (TextView) holder.getView(R.id.grid_shop_store_item_name);
		TextView descriptionTextView = (TextView) holder.getView(R.id.grid_shop_store_item_desc);
		// The size depends only on position, so a row keeps the same image size however often it
		// is rebound.
		Point imageViewSize = getPoint(holder.getPosition());
		roundedImageView.setImageSize(imageViewSize.x, imageViewSize.y);
		
		YjlImageLoader.getInstance().displayImage(data.getImageKey(), roundedImageView,
				YjlImageLoaderOption.createRectangleDisplayImageOptions());
		nameTextView.setText(data.getName());
		descriptionTextView.setText(data.getIntroduction());
	}
	
	/**
	 * Width is always 100, and height follows position modulo 5 as 110, 120, 80, 100, 90. For
	 * example, position 7 gives 7 % 5 = 2, so the point is (100, 80), and position 10 starts the
	 * cycle again at 110.
	 */
	private Point getPoint(int position ) {
		Point point = new Point();
		
		int s = position % 5;
		point.x = 100;
		switch (s) {
		case 0:
			point.y = 110;
			break;
			
		case 1:
			point.y = 120;
			break;
		
		case 2:
			point.y = 80;
			break;
		case 3:
			point.y = 100;
			break;
		case 4:
			point.y = 90;
			break;
			
		}
		return point;
	}
}
