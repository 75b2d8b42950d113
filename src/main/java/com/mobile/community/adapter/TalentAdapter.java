/*
 * Adapter for talent entries in the neighborhood list. It uses a talent row layout and, for each
 * item, fills the shared fields through showCommonData and then the talent fields through
 * showTalentInfo, both inherited from BaseNeighborhoodAdapter.
 */
package com.mobile.community.adapter;

import android.content.Context;
import android.view.View;

import com.jalvono.base.R;
import com.mobile.community.bean.neighborhood.NeighborhoodItem;

public class TalentAdapter extends BaseNeighborhoodAdapter {
    
    public TalentAdapter(Context context) {
        super(context, null, R.layout.neighborhood_item_talent);
    }

    @Override
    public void bindItemData(View itemView, NeighborhoodItem data,  final ViewHolder viewHolder) {
        
        // Common fields are filled first, then the talent details, both from the same item and
        // holder.
        showCommonData(data, viewHolder);
        showTalentInfo(data, viewHolder);
      
    }
    

}
