/*
 * Binds one news search row: onBindData copies the message's title, body, read flag, creation time
 * and type into the item views, and updateHighlight then recolours the keyword inside the title
 * and body text already set. Because updateHighlight reads the views' current text, it must run
 * after onBindData for the same position.
 */
package com.jalvono.community.view.viewholder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jalvono.community.R;
import com.jalvono.community.databinding.ItemSearchNewsBinding;
import com.jalvono.community.utils.HighlightUtils;
import com.jalvono.library.view.viewholder.BaseRecyclerViewHolder;
import com.mobile.community.bean.activity.NewsInfo;
import com.mobile.community.bean.activity.NewsMsg;
import com.mobile.community.utils.DateUtils;

import java.util.Date;

public class SearchNewsViewHolder extends BaseRecyclerViewHolder<NewsInfo, ItemSearchNewsBinding> {

    public SearchNewsViewHolder(Context context, LayoutInflater inflater, ViewGroup parent) {
        super(context, inflater, R.layout.item_search_news, parent);
    }

    @Override
    public void onBindData(NewsInfo newsInfo, int position) {
        NewsMsg newsMsg = newsInfo.getMsg();
        mBinding.title.setText(newsMsg.getMsgTitle());
        mBinding.content.setText(newsMsg.getMsgContent());
        // A read flag of 0 shows the status view; any other value hides it, which also clears it
        // on a recycled row.
        if (newsMsg.getIsRead() == 0) {
            mBinding.status.setVisibility(View.VISIBLE);
        } else {
            mBinding.status.setVisibility(View.GONE);
        }
        // If building or formatting the date throws, the exception is only printed and the time
        // view keeps its old text, possibly from a previously bound row.
        try {
            Date date = new Date(newsMsg.getCreateTime());
            mBinding.time.setText(DateUtils.yyyymmddhhmmFormat(date));
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Types 0, 1 and 2 each get their own badge colour and label; other types clear the badge.
        if (newsMsg.getMsgType() == 0) {
            mBinding.style.setBackgroundResource(R.drawable.corner_blue_bg_small);
            mBinding.style.setText("雅");
        } else if (1 == newsMsg.getMsgType()) {
            mBinding.style.setBackgroundResource(R.drawable.corner_orange_bg_small);
            mBinding.style.setText("商");
        } else if (2 == newsMsg.getMsgType()) {
            mBinding.style.setBackgroundResource(R.drawable.corner_yellow_bg_small);
            mBinding.style.setText("物");
        } else {
            // Resource id 0 removes the background, so a recycled row does not keep another type's
            // badge colour.
            mBinding.style.setBackgroundResource(0);
            mBinding.style.setText("");
        }
        mBinding.checkbox.setVisibility(View.GONE);
    }

    /**
     * Rebuilds each text from its plain String form, so spans from an earlier highlight are
     * dropped before the new keyword is marked.
     */
    public void updateHighlight(String keyword) {
        mBinding.title.setText(HighlightUtils.matcherSearchTitle(mContext.getResources().getColor(R.color.main_color),
                mBinding.title.getText().toString(), keyword));
        mBinding.content.setText(HighlightUtils.matcherSearchTitle(mContext.getResources().getColor(R.color.main_color),
                mBinding.content.getText().toString(), keyword));
    }


}
