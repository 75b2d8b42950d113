/*
 * Draws a row of dot indicators for a bound ViewPager and can advance that pager on a timer.
 * bindPageView stores the pager and its adapter's page count, draws the dots for the current page,
 * and installs a page-change listener that redraws the dots on each selection and passes every
 * event to an optional listener. Dots appear in windows of sixteen, with an extra gray dot before
 * or after the window when pages lie outside it. startScroll and the handler form a loop, and each
 * message moves the pager one page forward.
 */
package com.mobile.community.widgets;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.jalvono.base.R;

public class PageControlView extends LinearLayout {
    private ViewPager viewPager = null;
    private int interval = 5000;
    private int count;
    private Context context;
    /**
     * Every message moves to the next page and wraps from the last page to 0. For example, with
     * count 3 and item 2 the pager goes to 0. It then calls startScroll to queue the next step, so
     * the loop runs until stopScroll is called.
     */
    private Handler myHandler = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {
            int curItem = viewPager.getCurrentItem() + 1;
            if (curItem >= count) {
                curItem = 0;
            }
            viewPager.setCurrentItem(curItem, true);
            startScroll();
        }
    };

    private int colorDotId = R.drawable.page_indicator_focused;
    private int grayDotId = R.drawable.page_indicator_unfocused;

    public void setColorDotId(int colorDotId) {
        this.colorDotId = colorDotId;
    }

    public void setGrayDotId(int grayDotId) {
        this.grayDotId = grayDotId;
    }

    public PageControlView(Context context) {
        super(context);
        init(context);
    }

    public PageControlView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private OnPageControlChangeListener onPageControlChangeListener = null;

    public OnPageControlChangeListener getOnPageControlChangeListener() {
        return onPageControlChangeListener;
    }

    public void setOnPageControlChangeListener(OnPageControlChangeListener onPageControlChangeListener) {
        this.onPageControlChangeListener = onPageControlChangeListener;
    }

    public interface OnPageControlChangeListener {
        void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

        void onPageSelected(int position);

        void onPageScrollStateChanged(int state);
    }

    /**
     * 循环滚动
     */
    public void startScroll() {
        // Clearing any pending message first stops repeated calls from stacking several timers.
        stopScroll();
        // With no bound pager or zero pages, nothing is queued, so the handler is never started
        // from here without a pager.
        if (viewPager != null && count > 0) {
            myHandler.sendEmptyMessageDelayed(12, interval);
        }
    }

    public void stopScroll() {
        myHandler.removeMessages(12);
    }

    public void bindPageView(ViewPager mPager) {
        this.viewPager = mPager;
        // The pager must already have an adapter. The count is read only once here, so later
        // adapter changes need another bindPageView call.
        this.count = mPager.getAdapter().getCount();

        generatePageControl(mPager.getCurrentItem());

        // 设置ViewPager
        mPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            public void onPageSelected(int position) {
                generatePageControl(position);
                if (onPageControlChangeListener != null) {
                    onPageControlChangeListener.onPageSelected(position);
                }
            }

            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                if (onPageControlChangeListener != null) {
                    onPageControlChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
                }
            }

            public void onPageScrollStateChanged(int state) {
                if (onPageControlChangeListener != null) {
                    onPageControlChangeListener.onPageScrollStateChanged(state);
                }

            }

        });
    }

    private void init(Context context) {
        this.context = context;
    }

    /**
     * 绘制页标
     */
    private void generatePageControl(int currentPage) {
        // The indicator row is rebuilt from scratch on each call.
        this.removeAllViews();
        // 转为从1开始的页码
        currentPage++;
        int from = 0;
        int showCount = 16;

        // With one page or none, no dots are drawn at all.
        if (count > 1) {
            // 每十六个一组
            int pageGroup = 0;
            // Pages 1 to 16 fall in group 0. For example, page 16 gives 16 % 16 == 0, so group 0,
            // while page 17 gives group 1 and from 16.
            if (currentPage % showCount == 0) {
                pageGroup = currentPage / showCount - 1;
            } else {
                pageGroup = currentPage / showCount;
            }

            from = pageGroup * showCount;

            if (from < 0) {
                from = 0;
            }

            // A leading gray dot marks that earlier groups exist.
            if (currentPage > showCount) {
                // 添加上一个点
                ImageView imageView = new ImageView(context);
                imageView.setPadding(10, 0, 10, 0);
                imageView.setImageResource(grayDotId);
                addView(imageView);
            }

            for (int i = 0; i < showCount; i++) {
                // This is the 1-based page number of dot i. With count 20 and from 16, dots 17 to
                // 20 are drawn and the loop stops at 21.
                int offect = from + (i + 1);
                if (offect > count || count < 2) {
                    break;
                }
                ImageView imageView = new ImageView(context);
                imageView.setPadding(10, 0, 10, 0);
                if (offect == currentPage) {
                    imageView.setImageResource(colorDotId);
                } else {
                    imageView.setImageResource(grayDotId);
                }

                addView(imageView);
            }

            // A trailing gray dot marks pages after this window. For example, count 20 with from 0
            // adds it because 20 > 16.
            if (count > from + showCount) {
                // 添加下一个点
                ImageView imageView = new ImageView(context);
                imageView.setPadding(10, 0, 10, 0);
                imageView.setImageResource(grayDotId);
                addView(imageView);
            }
        }
    }

}
