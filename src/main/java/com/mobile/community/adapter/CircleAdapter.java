/*
 * Row adapter for circle posts in the neighborhood feed, inflated from neighborhood_item_circle.
 */
package com.mobile.community.adapter;

import android.content.Context;
import android.view.View;

import com.jalvono.base.R;
import com.mobile.community.bean.neighborhood.NeighborhoodItem;

/**
 * 番友圈信息记录的适配器
 * 
 */
public class CircleAdapter extends BaseNeighborhoodAdapter {
	
    public CircleAdapter(Context context) {
        super(context, null, R.layout.neighborhood_item_circle);
    }
    
    
    @Override
    public void bindItemData(View parent, final NeighborhoodItem item, ViewHolder holder) {
    	// The base binding runs first, then the shared fields, then the image grid, all through
    	// the base adapter's helpers.
    	super.bindItemData(parent, item, holder);
    	showCommonData(item,holder);
    	showImageGrid(item,holder);	
    }
}
