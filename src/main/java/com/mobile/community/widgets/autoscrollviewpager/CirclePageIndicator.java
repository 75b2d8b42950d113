/*
 * Draws one dot per real page and highlights the dot at mCurrentPage modulo that count, redrawing
 * whenever the bound ViewPager reports a selected page. It registers itself as the pager's page
 * change listener and forwards every callback to an optional outer listener, so callers that want
 * page events pass theirs through setOnPageChangeListener here. The real count comes from
 * setViewPagerAndRealCoumt, or from the adapter when none was given.
 */
package com.mobile.community.widgets.autoscrollviewpager;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * 圆点页码指示：画 realCount 个圆点，当前页（对 realCount 取余，适配无限循环的适配器）为实心
 */
public class CirclePageIndicator extends View implements PageIndicator {

    private final Paint mPaintPageFill = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mPaintFill = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float mRadius;
    private ViewPager mViewPager;
    private ViewPager.OnPageChangeListener mListener;
    private int mCurrentPage;
    private int mRealCount;

    public CirclePageIndicator(Context context) {
        this(context, null);
    }

    public CirclePageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A 3 dp radius converted to pixels.
        mRadius = 3 * getResources().getDisplayMetrics().density;
        mPaintPageFill.setStyle(Paint.Style.FILL);
        mPaintPageFill.setColor(0x88FFFFFF);
        mPaintFill.setStyle(Paint.Style.FILL);
        mPaintFill.setColor(0xFFFFFFFF);
    }

    /**
     * 绑定 ViewPager，并给出真实的页数
     */
    public void setViewPagerAndRealCoumt(ViewPager view, int realCount) {
        mRealCount = realCount;
        setViewPager(view);
    }

    private int getRealCount() {
        // A positive real count overrides the adapter count, which for a looping adapter can be
        // far larger.
        if (mRealCount > 0) {
            return mRealCount;
        }
        return mViewPager == null || mViewPager.getAdapter() == null ? 0 : mViewPager.getAdapter().getCount();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = getRealCount();
        if (count == 0) {
            return;
        }
        float threeRadius = mRadius * 3;
        // Dot centres are 6 radii apart. Example: r = 3 and 4 dots give totalWidth 4*18 - 9 = 63,
        // so the first centre sits at (width - 63)/2 + 3.
        float totalWidth = count * threeRadius * 2 - threeRadius;
        float startX = (getWidth() - totalWidth) / 2f + mRadius;
        float cy = getHeight() / 2f;
        for (int i = 0; i < count; i++) {
            float cx = startX + i * threeRadius * 2;
            // The modulo maps a looping pager position onto a dot; for example, position 13 with 5
            // dots lights dot 3.
            canvas.drawCircle(cx, cy, mRadius, i == mCurrentPage % count ? mPaintFill : mPaintPageFill);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Height is one dot plus vertical padding plus one extra pixel; width takes whatever the
        // parent offers.
        int height = (int) (mRadius * 2 + getPaddingTop() + getPaddingBottom() + 1);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    public void setViewPager(ViewPager view) {
        // Rebinding the same pager only redraws, leaving the listener and the current page as they
        // are.
        if (mViewPager == view) {
            invalidate();
            return;
        }
        mViewPager = view;
        // Replaces any listener that was set on the pager directly with this indicator.
        mViewPager.setOnPageChangeListener(this);
        mCurrentPage = mViewPager.getCurrentItem();
        invalidate();
    }

    @Override
    public void setViewPager(ViewPager view, int initialPosition) {
        setViewPager(view);
        setCurrentItem(initialPosition);
    }

    @Override
    public void setCurrentItem(int item) {
        if (mViewPager != null) {
            mViewPager.setCurrentItem(item);
        }
        // Stores the raw position; onDraw applies the modulo.
        mCurrentPage = item;
        invalidate();
    }

    @Override
    public void notifyDataSetChanged() {
        invalidate();
    }

    @Override
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        mListener = listener;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (mListener != null) {
            mListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageSelected(int position) {
        mCurrentPage = position;
        invalidate();
        if (mListener != null) {
            mListener.onPageSelected(position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (mListener != null) {
            mListener.onPageScrollStateChanged(state);
        }
    }
}
