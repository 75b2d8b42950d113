/*
 * Shows one function in search results with its icon and headline; updateHighlight then recolours
 * matches of a keyword in the title using main_color.
 */
package com.jalvono.community.view.viewholder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.jalvono.community.R;
import com.jalvono.community.databinding.ItemSearchFunctionBinding;
import com.jalvono.community.utils.HighlightUtils;
import com.jalvono.configurable.model.ConfigFunction;
import com.jalvono.imageload.ImageLoader;
import com.jalvono.library.view.viewholder.BaseRecyclerViewHolder;
import com.jalvono.utils.StringUtils;

public class SearchFunctionViewHolder extends BaseRecyclerViewHolder<ConfigFunction, ItemSearchFunctionBinding> {

    public SearchFunctionViewHolder(Context context, LayoutInflater layoutInflater, ViewGroup parent) {
        super(context, layoutInflater, R.layout.item_search_function, parent);
    }

    @Override
    public void onBindData(ConfigFunction data, int position) {
        ImageLoader.getInstance().loadImage(mBinding.iconImg, data.getIconUrl());
        mBinding.titleTxt.setText(StringUtils.convertNullString(data.getHeadline()));
    }

    /**
     * Reads the title currently shown, so it must follow onBindData. toString drops earlier spans,
     * so repeated calls replace the highlight instead of adding to it.
     */
    public void updateHighlight(String keyword) {
        mBinding.titleTxt.setText(HighlightUtils.matcherSearchTitle(mContext.getResources().getColor(R.color.main_color), mBinding.titleTxt.getText().toString(), keyword));
    }
}
