/*
 * Lists ConfigFunction search results, highlights the current keyword in each bound row, and on
 * tap opens the function's configured action through ItemClickListener.
 */
package com.jalvono.community.view.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.jalvono.community.view.viewholder.SearchFunctionViewHolder;
import com.jalvono.configurable.model.ConfigFunction;
import com.jalvono.library.view.adapter.BaseRecyclerAdapter;
import com.jalvono.library.view.viewholder.BaseRecyclerViewHolder;

import java.util.List;

public class SearchFunctionAdapter extends BaseRecyclerAdapter<ConfigFunction> {

    /**
     * Read at bind time, so it must be set before rows are bound; while it is null or empty no
     * highlight is applied.
     */
    private String keyWord;

    public String getKeyWord() {
        return keyWord;
    }

    public void setKeyWord(String keyWord) {
        this.keyWord = keyWord;
    }

    public SearchFunctionAdapter(Context context, List<ConfigFunction> list) {
        super(context, list);
    }

    @Override
    public BaseRecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SearchFunctionViewHolder(mContext, mInflater, parent);
    }

    @Override
    public void onBindViewHolder(BaseRecyclerViewHolder holder, final int position) {
        // The base bind runs first and the highlight is laid over it. A fresh click listener is
        // then installed so its position matches this bind.
        super.onBindViewHolder(holder, position);
        if (holder instanceof SearchFunctionViewHolder){
            SearchFunctionViewHolder functionHolder = (SearchFunctionViewHolder) holder;
            if (!TextUtils.isEmpty(getKeyWord())){
                functionHolder.updateHighlight(getKeyWord());
            }
        }
        holder.itemView.setOnClickListener(new ItemClickListener(this,position));
    }
}
