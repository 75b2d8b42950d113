/*
 * Shows one server address in a list: row 0 shows the address cached under "app_url" with the
 * label "当前:" and ignores its own item, while other rows show the item's title and content, each
 * address shortened by subStringValue.
 */
package com.jalvono.community.view.viewholder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.jalvono.account.model.SwitchUrl;
import com.jalvono.aptapi.cacheable.Cacheable;
import com.jalvono.cache.CacheManager;
import com.jalvono.community.R;
import com.jalvono.community.databinding.ItemSwitchUrlBinding;
import com.jalvono.library.view.viewholder.BaseRecyclerViewHolder;

public class SwitchUrlViewHolder extends BaseRecyclerViewHolder<SwitchUrl, ItemSwitchUrlBinding> {

    public SwitchUrlViewHolder(Context context, LayoutInflater inflater, ViewGroup parent) {
        super(context, inflater, R.layout.item_switch_url, parent);
    }

    @Override
    public void onBindData(SwitchUrl data, int position) {
        if (position == 0) {
            mBinding.tvTitle.setText("当前:");
            mBinding.tvContent.setText(subStringValue(CacheManager.getInstance().getString(Cacheable.CACHETYPE.SHARE_PREFS, "app_url")));
        } else {
            mBinding.tvTitle.setText(data.getTitle());
            mBinding.tvContent.setText(subStringValue(data.getContent()));
        }
    }

    private String subStringValue(String content) {
        if (content.contains("app.do")) {
            content = content.substring(0, content.length() - 7);
        }

        if (content.contains("https")) {
            content = content.substring(8, content.length());
        } else {
            content = content.substring(7, content.length());
        }
        return content;
    }
}
