/*
 * Binds NewsInfo rows to SearchNewsViewHolder items for search results, highlighting the current
 * keyword and attaching a click listener to each row. The keyword is set from outside and read on
 * every bind, so existing rows only repaint their highlight after the adapter rebinds them.
 */
package com.jalvono.community.view.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.jalvono.community.view.viewholder.SearchNewsViewHolder;
import com.jalvono.library.view.adapter.BaseRecyclerAdapter;
import com.jalvono.library.view.viewholder.BaseRecyclerViewHolder;
import com.mobile.community.bean.activity.NewsInfo;

import java.util.List;

/**
 * <p>
 * 搜索消息列表适配器
 */
public class SearchNewsAdapter extends BaseRecyclerAdapter<NewsInfo> {

    private String keyWord;

    public String getKeyWord() {
        return keyWord;
    }

    public void setKeyWord(String keyWord) {
        this.keyWord = keyWord;
    }

    public SearchNewsAdapter(Context context, List<NewsInfo> list) {
        super(context, list);
    }

    @Override
    public BaseRecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SearchNewsViewHolder(mContext, mInflater, parent);
    }

    @Override
    public void onBindViewHolder(BaseRecyclerViewHolder holder, final int position) {
        super.onBindViewHolder(holder, position);
        if (holder instanceof SearchNewsViewHolder) {
            SearchNewsViewHolder searchNewsViewHolder = (SearchNewsViewHolder) holder;
            // A null or empty keyword skips the highlight call entirely.
            if (!TextUtils.isEmpty(getKeyWord())) {
                searchNewsViewHolder.updateHighlight(getKeyWord());
            }
        }
        // Each bind replaces the row's listener with a new one capturing the position being bound,
        // which the listener later uses to index the adapter's list.
        holder.itemView.setOnClickListener(new SearchNewsItemClickListener(this, position));
    }
}
