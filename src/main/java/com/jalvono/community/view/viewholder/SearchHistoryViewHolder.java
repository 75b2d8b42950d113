/*
 * Row holder for one saved search: each bind puts the SearchHistory entry's keyword into
 * keywordTxt through StringUtils.convertNullString. It does nothing else, so this holder sets no
 * click handling.
 */
package com.jalvono.community.view.viewholder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.jalvono.community.R;
import com.jalvono.community.databinding.ItemSearchHistoryBinding;
import com.jalvono.database.model.SearchHistory;
import com.jalvono.library.view.viewholder.BaseRecyclerViewHolder;
import com.jalvono.utils.StringUtils;

public class SearchHistoryViewHolder extends BaseRecyclerViewHolder<SearchHistory, ItemSearchHistoryBinding> {

    public SearchHistoryViewHolder(Context context, LayoutInflater layoutInflater, ViewGroup parent) {
        super(context, layoutInflater, R.layout.item_search_history, parent);
    }

    @Override
    public void onBindData(SearchHistory data, int position) {
        mBinding.keywordTxt.setText(StringUtils.convertNullString(data.getKeyword()));
    }
}
