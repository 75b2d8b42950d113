/*
 * Feeds a list of SwitchUrl entries into a recycler, creating a SwitchUrlViewHolder for rows and
 * leaving binding to BaseRecyclerAdapter.
 */
package com.jalvono.community.view.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.jalvono.account.model.SwitchUrl;
import com.jalvono.community.view.viewholder.SwitchUrlViewHolder;
import com.jalvono.library.view.adapter.BaseRecyclerAdapter;
import com.jalvono.library.view.viewholder.BaseRecyclerViewHolder;

import java.util.List;

/**
 * <p>
 * 切换Url列表适配器
 */
public class SwitchUrlAdapter extends BaseRecyclerAdapter<SwitchUrl> {

    public SwitchUrlAdapter(Context context, List<SwitchUrl> list) {
        super(context, list);
    }

    @Override
    public BaseRecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is ignored, so every row uses the same holder.
        return new SwitchUrlViewHolder(mContext, mInflater, parent);
    }
}
