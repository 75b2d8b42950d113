/*
 * Replaces the text tabs of PagerSlidingTabStrip with two-line tabs when the pager's adapter is a
 * DiscoverTabFragmentAdapter. Each tab has a title with an optional icon above it and a smaller
 * content line below it. The parent's notifyDataSetChanged calls createTabView for each page,
 * which looks up the TypeBean at the same index in the adapter's getTypeList. When there is no
 * bean, the plain text tab is used.
 */
package com.mobile.community.widgets;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mobile.community.adapter.DiscoverTabFragmentAdapter;

import java.util.List;

/**
 * 发现页的页签条：每个页签是图标、标题与一行说明（TypeBean），适配器的 getTypeList 给出
 */
public class PagerSlidingDiscoverTabStrip extends PagerSlidingTabStrip {

    /**
     * An inner (non-static) class, so instances are created through an enclosing strip. A res of 0
     * means no icon.
     */
    public class TypeBean {
        private String title;
        private String content;
        private int res;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public int getRes() {
            return res;
        }

        public void setRes(int res) {
            this.res = res;
        }
    }

    public PagerSlidingDiscoverTabStrip(Context context) {
        super(context);
    }

    public PagerSlidingDiscoverTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PagerSlidingDiscoverTabStrip(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected View createTabView(int position, CharSequence title) {
        TypeBean bean = getTypeBean(position);
        if (bean == null) {
            return super.createTabView(position, title);
        }
        // The tab is a LinearLayout, not a TextView, so updateTabStyles sets only its background
        // and selected state; text size and selected colour are not applied to it.
        LinearLayout tab = new LinearLayout(getContext());
        tab.setOrientation(LinearLayout.VERTICAL);
        tab.setGravity(Gravity.CENTER);
        TextView titleView = new TextView(getContext());
        titleView.setText(bean.getTitle());
        titleView.setGravity(Gravity.CENTER);
        if (bean.getRes() != 0) {
            // The icon is drawn above the title at its intrinsic size.
            titleView.setCompoundDrawablesWithIntrinsicBounds(0, bean.getRes(), 0, 0);
        }
        TextView contentView = new TextView(getContext());
        contentView.setText(bean.getContent());
        contentView.setGravity(Gravity.CENTER);
        // 11 is in sp, the unit setTextSize(float) uses.
        contentView.setTextSize(11);
        tab.addView(titleView);
        tab.addView(contentView);
        return tab;
    }

    private TypeBean getTypeBean(int position) {
        // setViewPager sets mPager before notifyDataSetChanged builds tabs, so it is non-null
        // here.
        PagerAdapter adapter = mPager.getAdapter();
        if (!(adapter instanceof DiscoverTabFragmentAdapter)) {
            return null;
        }
        List<TypeBean> list = ((DiscoverTabFragmentAdapter) adapter).getTypeList();
        // A null list, or a position past its end, gives null, and createTabView then falls back
        // to a text tab.
        return list != null && position < list.size() ? list.get(position) : null;
    }
}
