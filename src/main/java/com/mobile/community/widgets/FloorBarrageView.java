/*
 * RelativeLayout that floats message rows across itself. setFloorBarrageData copies the list and
 * starts a self-reposting Runnable on a main-looper Handler. Every 1.5 seconds that Runnable
 * builds a row with a round avatar and one line of text, places it at a random top offset, and
 * animates it from the right edge until it is fully off the left, then removes it. Items are shown
 * in order and wrap around, and cleanHandler or detaching from the window stops new rows.
 */
package com.mobile.community.widgets;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mobile.community.bean.identicalfloor.IndexBarrageItem;
import com.mobile.community.utils.DisplayUtil;
import com.mobile.community.utils.imageloader.YjlImageLoader;
import com.mobile.community.utils.imageloader.YjlImageLoaderOption;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * 同楼首页的弹幕：把消息（头像 + 文字）依次从右向左飘过，行高随机，轮流循环显示。
 * 页面销毁时调用 cleanHandler() 停止
 */
public class FloorBarrageView extends RelativeLayout {

    private static final long INTERVAL = 1500;
    private static final int MIN_DURATION = 6000;
    private static final int MAX_DURATION = 9000;

    /**
     * Used by both the show loop and the row-removal posts, so cleanHandler also drops removals
     * that are already queued.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Random mRandom = new Random();
    private final List<IndexBarrageItem> mDatas = new ArrayList<IndexBarrageItem>();
    private int mIndex;

    private final Runnable mShowNext = new Runnable() {
        @Override
        public void run() {
            if (mDatas.isEmpty()) {
                return;
            }
            // The modulo wraps the index, so with 3 items the order is 0, 1, 2, 0, 1, and so on.
            showBarrage(mDatas.get(mIndex % mDatas.size()));
            mIndex++;
            // Reposting keeps the loop going; an empty list ends it until new data arrives.
            mHandler.postDelayed(this, INTERVAL);
        }
    };

    public FloorBarrageView(Context context) {
        this(context, null);
    }

    public FloorBarrageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setFloorBarrageData(List<IndexBarrageItem> datas) {
        // Cancelling first keeps two loops from running when data is set again.
        cleanHandler();
        mDatas.clear();
        if (datas != null) {
            mDatas.addAll(datas);
        }
        mIndex = 0;
        // The first row appears on the next pass of the main loop, and later rows follow 1.5 s
        // apart.
        mHandler.post(mShowNext);
    }

    public void cleanHandler() {
        mHandler.removeCallbacksAndMessages(null);
    }

    private void showBarrage(IndexBarrageItem data) {
        final FloorBarrageItem item = new FloorBarrageItem();
        Context context = getContext();
        item.text = data.getContent();
        item.textColor = Color.WHITE;
        item.textSize = 14;
        // Duration is 6000 plus 0 to 2999 ms. Every row travels the view width plus its own width,
        // so a longer duration means a slower row.
        item.moveSpeed = MIN_DURATION + mRandom.nextInt(MAX_DURATION - MIN_DURATION);
        item.floorBarrageLayout = new LinearLayout(context);
        item.floorBarrageLayout.setOrientation(LinearLayout.HORIZONTAL);
        item.floorBarrageLayout.setGravity(Gravity.CENTER_VERTICAL);
        int padding = DisplayUtil.dip2px(context, 4);
        // The right padding is double the other sides.
        item.floorBarrageLayout.setPadding(padding, padding, padding * 2, padding);
        item.floorBarrageLayout.setBackgroundColor(0x66000000);
        item.floorImage = new ImageView(context);
        int imageSize = DisplayUtil.dip2px(context, 24);
        item.floorBarrageLayout.addView(item.floorImage, new LinearLayout.LayoutParams(imageSize, imageSize));
        YjlImageLoader.getInstance().displayImage(data.getPortrait(), item.floorImage,
                YjlImageLoaderOption.createCirclePortraitDisplayImageOptions());
        item.floorBarrageText = new TextView(context);
        item.floorBarrageText.setText(item.text);
        item.floorBarrageText.setTextColor(item.textColor);
        item.floorBarrageText.setTextSize(item.textSize);
        item.floorBarrageText.setSingleLine(true);
        item.floorBarrageText.setPadding(padding, 0, 0, 0);
        item.floorBarrageLayout.addView(item.floorBarrageText);

        // Measured before being added, so its width and height are known for the random position
        // and the animation's end point.
        item.floorBarrageLayout.measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);
        item.textMeasuredWidth = item.floorBarrageLayout.getMeasuredWidth();
        int rowHeight = item.floorBarrageLayout.getMeasuredHeight();
        // A 300 px tall view and a 60 px row give a top offset from 0 to 239. A row taller than
        // the view, or a view with no height yet, sits at 0.
        int maxTop = Math.max(getHeight() - rowHeight, 0);
        item.verticalPos = maxTop > 0 ? mRandom.nextInt(maxTop) : 0;
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.topMargin = item.verticalPos;
        addView(item.floorBarrageLayout, params);

        // Starts just past the right edge (x = view width) and ends when its right edge reaches
        // the left edge (x = -row width).
        TranslateAnimation animation = new TranslateAnimation(getWidth(), -item.textMeasuredWidth, 0, 0);
        animation.setDuration(item.moveSpeed);
        animation.setInterpolator(new LinearInterpolator());
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // 动画回调里不能直接删子 View，放到下一帧
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        removeView(item.floorBarrageLayout);
                    }
                });
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        item.floorBarrageLayout.startAnimation(animation);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the loop when the view leaves the window.
        cleanHandler();
    }
}
