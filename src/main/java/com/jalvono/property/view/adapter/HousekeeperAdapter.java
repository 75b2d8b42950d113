/*
 * Turns community activity entries into list rows: the base recycler adapter holds the list passed
 * at construction, and every row uses a HousekeeperItemViewHolder whatever its view type.
 */
package com.jalvono.property.view.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.jalvono.library.view.adapter.BaseRecyclerAdapter;
import com.jalvono.library.view.viewholder.BaseRecyclerViewHolder;
import com.jalvono.property.model.CommunityActivityResp;
import com.jalvono.property.view.viewholder.HousekeeperItemViewHolder;

import java.util.List;

/**
 * 管家adapter
 */
public class HousekeeperAdapter extends BaseRecyclerAdapter<CommunityActivityResp.CommunityActivity> {


    public HousekeeperAdapter(Context context, List<CommunityActivityResp.CommunityActivity> list) {
        // The fragment passes its own mList here, then fills or clears that list and calls
        // notifyDataSetChanged.
        super(context, list);
    }

    @Override
    public BaseRecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is ignored, so this adapter has a single row layout; header and footer rows
        // come from HousekeeperWrapAdapter instead.
        return new HousekeeperItemViewHolder(mContext, mInflater, parent);
    }
}
