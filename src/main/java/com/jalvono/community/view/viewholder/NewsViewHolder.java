/*
 * Binds the news summary row from two disk-cache entries and does not read its ConfigFunction
 * argument. The unread badge comes from the cached message count, and the count inside the
 * headline entry can turn it on as well. Up to two headlines are shown with titles and relative
 * times. With no headlines, a placeholder text appears, the second line is hidden and the badge is
 * cleared. Every bind also sets the whole row's click listener.
 */
package com.jalvono.community.view.viewholder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jalvono.aptapi.cacheable.Cacheable;
import com.jalvono.cache.CacheManager;
import com.jalvono.community.R;
import com.jalvono.community.databinding.ItemNewsBinding;
import com.jalvono.community.model.HeadlineResp;
import com.jalvono.community.model.MsgCountResp;
import com.jalvono.configurable.model.ConfigFunction;
import com.jalvono.library.view.viewholder.BaseRecyclerViewHolder;
import com.jalvono.utils.StringUtils;
import com.mobile.community.utils.DateUtils;

import java.util.Date;

public class NewsViewHolder extends BaseRecyclerViewHolder<ConfigFunction, ItemNewsBinding> {

    public NewsViewHolder(Context context, LayoutInflater layoutInflater, ViewGroup parent) {
        super(context, layoutInflater, R.layout.item_news, parent);
    }

    @Override
    public void onBindData(ConfigFunction data, int position) {
        // Either cache read may return null; each null case is handled below.
        HeadlineResp headlineResp = CacheManager.getInstance().get(Cacheable.CACHETYPE.DISK, "HeadlineResp", HeadlineResp.class);

        MsgCountResp msgResp = CacheManager.getInstance().get(Cacheable.CACHETYPE.DISK, "MsgCountResp", MsgCountResp.class);
        // If the entry or its count is missing, the badge keeps the visibility it had from the
        // layout or an earlier bind.
        if (msgResp != null) {
            if (null != msgResp.getMsgCount()) {
                if (msgResp.getMsgCount().getNotReadCount() > 0) {
                    mBinding.unreadIcon.setVisibility(View.VISIBLE);
                } else {
                    mBinding.unreadIcon.setVisibility(View.GONE);
                }
            }
        }

        if (headlineResp != null && headlineResp.getInfos() != null && !headlineResp.getInfos().isEmpty()) {
            mBinding.newsContainer.setVisibility(View.VISIBLE);
            if (headlineResp.getMsgCountResp() != null) {
                MsgCountResp.MsgCount msgCount = headlineResp.getMsgCountResp().getMsgCount();
                // This can only show the badge, never hide it, so an unread count in either source
                // is enough.
                if (msgCount != null && msgCount.getNotReadCount() > 0) {
                    mBinding.unreadIcon.setVisibility(View.VISIBLE);
                }
            }
            // Example: three items show the first two; one item shows only the first and hides the
            // second line. Items past the second are never displayed.
            if (headlineResp.getInfos().size() > 1) {
                mBinding.llNews1.setVisibility(View.VISIBLE);
                mBinding.llNews2.setVisibility(View.VISIBLE);
                HeadlineResp.HotItem hotItem1 = headlineResp.getInfos().get(0);
                HeadlineResp.HotItem hotItem2 = headlineResp.getInfos().get(1);
                mBinding.news1ContentTxt.setText(StringUtils.convertNullString(hotItem1.getTitle()));
                // getCreateTime goes to Date(long), so it is read as milliseconds since the epoch.
                mBinding.news1TimeTxt.setText(DateUtils.formatDeltaDate(new Date(hotItem1.getCreateTime())));
                mBinding.news2ContentTxt.setText(StringUtils.convertNullString(hotItem2.getTitle()));
                mBinding.news2TimeTxt.setText(DateUtils.formatDeltaDate(new Date(hotItem2.getCreateTime())));
            } else {
                HeadlineResp.HotItem hotItem = headlineResp.getInfos().get(0);
                mBinding.news1ContentTxt.setText(StringUtils.convertNullString(hotItem.getTitle()));
                mBinding.news1TimeTxt.setText(DateUtils.formatDeltaDate(new Date(hotItem.getCreateTime())));
                mBinding.llNews2.setVisibility(View.GONE);
                mBinding.llNews1.setVisibility(View.VISIBLE);
            }
        } else {
            // Only the first title changes here; news1TimeTxt keeps whatever text it had before.
            mBinding.news1ContentTxt.setText("暂无消息");
            mBinding.llNews1.setVisibility(View.VISIBLE);
            mBinding.llNews2.setVisibility(View.GONE);
            mBinding.unreadIcon.setVisibility(View.GONE);
        }

        mBinding.rootLayout.setOnClickListener(new NewsViewHolder$1(this));
    }
}
