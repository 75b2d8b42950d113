/*
 * Shows stored search-history entries as a plain list, leaving data and binding to the base
 * adapter and creating a SearchHistoryViewHolder for every row regardless of view type.
 */
package com.jalvono.community.view.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.jalvono.community.view.viewholder.SearchHistoryViewHolder;
import com.jalvono.database.model.SearchHistory;
import com.jalvono.library.view.adapter.BaseRecyclerAdapter;
import com.jalvono.library.view.viewholder.BaseRecyclerViewHolder;

import java.util.List;

public class SearchHistoryAdapter extends BaseRecyclerAdapter<SearchHistory> {
    public SearchHistoryAdapter(Context context, List<SearchHistory> list) {
        super(context, list);
    }

    @Override
    public BaseRecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SearchHistoryViewHolder(mContext,mInflater,parent);
    }
}
