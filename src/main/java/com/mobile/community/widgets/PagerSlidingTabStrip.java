/*
 * Keeps a horizontal row of tab views in sync with a ViewPager. setViewPager must come first: it
 * installs PageListener on the pager and calls notifyDataSetChanged, which builds one tab per
 * adapter page through the overridable createTabView. PageListener updates mCurrentPosition and
 * mCurrentPositionOffset as the pager moves. onDraw reads them to slide the indicator between
 * tabs, and onPageSelected restyles the tabs and scrolls the chosen one to the centre. Style
 * setters store a value and then redraw or restyle; setShouldExpand rebuilds the tabs because tab
 * widths are fixed when tabs are added.
 */
package com.mobile.community.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * ViewPager 的页签条：每页一个标题（取自适配器的 getPageTitle），点标题切页，
 * 当前页的标题用选中颜色，底部指示线跟随滑动
 */
public class PagerSlidingTabStrip extends HorizontalScrollView {

    /**
     * Holds one child per page, in page order. onDraw, updateTabStyles and scrollToChild rely on
     * child index being equal to page index.
     */
    protected final LinearLayout mTabsContainer;
    protected ViewPager mPager;
    /**
     * PageListener takes the pager's own listener slot, so outside code gets page events through
     * this delegate.
     */
    private ViewPager.OnPageChangeListener mDelegatePageListener;
    private final Paint mRectPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mDividerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    protected int mTabCount;
    protected int mCurrentPosition;
    /**
     * The fraction, 0..1, of the way from mCurrentPosition to the next page during a swipe.
     */
    private float mCurrentPositionOffset;
    protected int mIndicatorColor = 0xFF666666;
    protected int mDividerColor = Color.TRANSPARENT;
    protected int mTextColor = 0xFF666666;
    protected int mSelectedTextColor = 0xFF666666;
    protected int mTabBackgroundResId;
    /**
     * True gives every tab width 0 and weight 1, so tabs share the strip width equally; false lets
     * each tab wrap its content.
     */
    protected boolean mShouldExpand = true;
    protected int mIndicatorHeight;
    protected int mTabPadding;
    protected int mTextSize;

    public PagerSlidingTabStrip(Context context) {
        this(context, null);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Lets the container stretch to the viewport when the tabs are narrower than it, which the
        // equal-weight layout needs.
        setFillViewport(true);
        // HorizontalScrollView is a ViewGroup and would otherwise skip onDraw, where the indicator
        // and dividers are drawn.
        setWillNotDraw(false);
        mTabsContainer = new LinearLayout(context);
        mTabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        mTabsContainer.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(mTabsContainer);
        mIndicatorHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2,
                getResources().getDisplayMetrics());
        mTabPadding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12,
                getResources().getDisplayMetrics());
        // Stored in pixels; updateTabStyles applies it with COMPLEX_UNIT_PX.
        mTextSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14,
                getResources().getDisplayMetrics());
        mRectPaint.setStyle(Paint.Style.FILL);
        mDividerPaint.setStrokeWidth(1);
    }

    public void setViewPager(ViewPager pager) {
        mPager = pager;
        // Building tabs reads the adapter, so a pager without one is rejected here.
        if (pager.getAdapter() == null) {
            throw new IllegalStateException("ViewPager does not have adapter instance.");
        }
        // Replaces any listener set earlier on the pager itself.
        pager.setOnPageChangeListener(new PageListener());
        notifyDataSetChanged();
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        mDelegatePageListener = listener;
    }

    /**
     * 按适配器当前的页数与标题重建页签
     */
    public void notifyDataSetChanged() {
        mTabsContainer.removeAllViews();
        // Count and titles are read from the adapter each time, so call this after the adapter's
        // data changes.
        mTabCount = mPager.getAdapter().getCount();
        for (int i = 0; i < mTabCount; i++) {
            CharSequence title = mPager.getAdapter().getPageTitle(i);
            // A null title becomes an empty string.
            addTab(i, createTabView(i, title == null ? "" : title));
        }
        // Selection is taken from the pager, then styles are applied to the new tabs.
        mCurrentPosition = mPager.getCurrentItem();
        updateTabStyles();
    }

    /**
     * 一个页签的 View；默认是文字
     */
    protected View createTabView(int position, CharSequence title) {
        TextView tab = new TextView(getContext());
        tab.setText(title);
        tab.setGravity(Gravity.CENTER);
        tab.setSingleLine();
        return tab;
    }

    private void addTab(final int position, View tab) {
        tab.setFocusable(true);
        tab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mPager.setCurrentItem(position);
            }
        });
        tab.setPadding(mTabPadding, 0, mTabPadding, 0);
        // Params are chosen once per tab, which is why setShouldExpand has to rebuild the tabs.
        LinearLayout.LayoutParams params = mShouldExpand
                ? new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1.0f)
                : new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        // Inserted at its page index. notifyDataSetChanged clears the container and then adds tabs
        // in order, so the indices line up.
        mTabsContainer.addView(tab, position, params);
    }

    protected void updateTabStyles() {
        for (int i = 0; i < mTabCount; i++) {
            View v = mTabsContainer.getChildAt(i);
            if (mTabBackgroundResId != 0) {
                v.setBackgroundResource(mTabBackgroundResId);
            }
            v.setSelected(i == mCurrentPosition);
            // Only TextView tabs get text size and colour; other tab views get only background and
            // selected state.
            if (v instanceof TextView) {
                TextView tab = (TextView) v;
                tab.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTextSize);
                tab.setTextColor(i == mCurrentPosition ? mSelectedTextColor : mTextColor);
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // isInEditMode skips drawing in the layout editor, where no pager is set.
        if (isInEditMode() || mTabCount == 0) {
            return;
        }
        int height = getHeight();
        View currentTab = mTabsContainer.getChildAt(mCurrentPosition);
        if (currentTab == null) {
            return;
        }
        float lineLeft = currentTab.getLeft();
        float lineRight = currentTab.getRight();
        // During a swipe both edges move toward the next tab. With the current tab at 0..100, the
        // next at 100..200 and offset 0.25, the line runs from 25 to 125. On the last page there
        // is no next tab, so the line stays put.
        if (mCurrentPositionOffset > 0f && mCurrentPosition < mTabCount - 1) {
            View nextTab = mTabsContainer.getChildAt(mCurrentPosition + 1);
            lineLeft = mCurrentPositionOffset * nextTab.getLeft() + (1f - mCurrentPositionOffset) * lineLeft;
            lineRight = mCurrentPositionOffset * nextTab.getRight() + (1f - mCurrentPositionOffset) * lineRight;
        }
        mRectPaint.setColor(mIndicatorColor);
        canvas.drawRect(lineLeft, height - mIndicatorHeight, lineRight, height, mRectPaint);
        mDividerPaint.setColor(mDividerColor);
        // Draws a divider at the right edge of every tab except the last, inset by half the tab
        // padding at top and bottom. With the default transparent colour the dividers are
        // invisible.
        for (int i = 0; i < mTabCount - 1; i++) {
            View tab = mTabsContainer.getChildAt(i);
            canvas.drawLine(tab.getRight(), mTabPadding / 2f, tab.getRight(), height - mTabPadding / 2f, mDividerPaint);
        }
    }

    private void scrollToChild(int position) {
        View child = mTabsContainer.getChildAt(position);
        if (child != null) {
            // Centres the tab. With a 360px strip and a tab at left 400, width 80, the target is
            // 400 - 140 = 260, which puts the tab at 140..220 on screen.
            smoothScrollTo(child.getLeft() - (getWidth() - child.getWidth()) / 2, 0);
        }
    }

    private class PageListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // position is the page on the left of the swipe, so the indicator is interpolated from
            // it; tab colours change only in onPageSelected.
            mCurrentPosition = position;
            mCurrentPositionOffset = positionOffset;
            invalidate();
            if (mDelegatePageListener != null) {
                mDelegatePageListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }
        }

        @Override
        public void onPageSelected(int position) {
            mCurrentPosition = position;
            // Resets the offset so onDraw puts the line on the selected tab alone.
            mCurrentPositionOffset = 0f;
            updateTabStyles();
            scrollToChild(position);
            invalidate();
            if (mDelegatePageListener != null) {
                mDelegatePageListener.onPageSelected(position);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            if (mDelegatePageListener != null) {
                mDelegatePageListener.onPageScrollStateChanged(state);
            }
        }
    }

    public void setIndicatorColor(int indicatorColor) {
        mIndicatorColor = indicatorColor;
        invalidate();
    }

    public void setIndicatorColorResource(int resId) {
        setIndicatorColor(getResources().getColor(resId));
    }

    public void setSelectedTextColor(int color) {
        mSelectedTextColor = color;
        // Setters that change text or background restyle existing tabs. Before setViewPager there
        // are no tabs, and the value is used when tabs are built.
        updateTabStyles();
    }

    public void setSelectTextColorResource(int resId) {
        setSelectedTextColor(getResources().getColor(resId));
    }

    public void setTextColor(int color) {
        mTextColor = color;
        updateTabStyles();
    }

    public void setDividerColor(int color) {
        mDividerColor = color;
        invalidate();
    }

    public void setTabBackground(int resId) {
        mTabBackgroundResId = resId;
        updateTabStyles();
    }

    public void setShouldExpand(boolean shouldExpand) {
        mShouldExpand = shouldExpand;
        // Before setViewPager there are no tabs, so the value is only kept for the first build.
        if (mPager != null) {
            notifyDataSetChanged();
        }
    }
}
