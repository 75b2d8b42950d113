/*
 * Has the same shape as HousekeeperAdapter but is typed for bulletin entries, and each row it
 * creates is a HousekeeperItemViewHolder regardless of view type.
 */
package com.jalvono.property.view.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.jalvono.library.view.adapter.BaseRecyclerAdapter;
import com.jalvono.library.view.viewholder.BaseRecyclerViewHolder;
import com.jalvono.property.model.BulletinResp;
import com.jalvono.property.view.viewholder.HousekeeperItemViewHolder;

import java.util.List;

/**
 * 管家adapter
 */
public class HousekeeperAdapter_bak extends BaseRecyclerAdapter<BulletinResp.Bulletin> {


    public HousekeeperAdapter_bak(Context context, List<BulletinResp.Bulletin> list) {
        super(context, list);
    }

    @Override
    public BaseRecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // mContext and mInflater come from BaseRecyclerAdapter and are passed straight through to
        // the view holder.
        return new HousekeeperItemViewHolder(mContext, mInflater, parent);
    }
}
