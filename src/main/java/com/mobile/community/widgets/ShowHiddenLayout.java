/*
 * Makes a collapsible panel in which a handle row toggles a content section that starts hidden,
 * animating its height between 0 and its natural height. onMeasure measures the natural heights
 * once and caches them. onFinishInflate looks up the child views by id, so the inflated layout
 * must contain them. A click on either the handle or the content flips isExpand, runs a
 * DropDownAnim in the matching direction and swaps the arrow icon.
 */
package com.mobile.community.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.Transformation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.jalvono.base.R;

/**
 * @Description 显示隐藏
 */
public class ShowHiddenLayout extends RelativeLayout {

    private RelativeLayout mContentView;              //可被隐藏的布局
    private LinearLayout mHandleView;                 //触发伸缩的布局
    private ImageView mIconExpand;                    //底部布局用于表示展开状态的图片
    private boolean isExpand;                         //是否伸缩
    int mTitleHeight = 0;
    int mContentHeight = 0;                           //高度
    private Animation animationDown;                  //展开
    private Animation animationUp;                    //收起

    private Context mContext;

    public ShowHiddenLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // A height spec of 0 means UNSPECIFIED with size 0, so each child reports its full natural
        // height; the result is cached and reused on later passes.
        if (mContentHeight == 0) {
        	mContentView.measure(widthMeasureSpec, 0);
        	mContentHeight = mContentView.getMeasuredHeight();
        }

        if (mTitleHeight == 0) {
        	mHandleView.measure(widthMeasureSpec, 0);
        	mTitleHeight = mHandleView.getMeasuredHeight();
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mHandleView = (LinearLayout) findViewById(R.id.advanced_options_linear);
        mContentView = (RelativeLayout) findViewById(R.id.use_relative_layout);
        mIconExpand = (ImageView) findViewById(R.id.initiating_show_hidden_icon);
        mHandleView.setOnClickListener(new ExpandListener());
        mContentView.setOnClickListener(new ExpandListener());
        mContentView.setVisibility(View.GONE);
    }

    private class ExpandListener implements View.OnClickListener {

        @Override
        public final void onClick(View v) {
            // Stops any running height animation before the opposite one starts.
            clearAnimation();
            if (isExpand) {
                isExpand = false;
                if (animationUp == null) {
                    // Each direction's animation is created once and reused, so it keeps the
                    // content height read on its first click.
                    animationUp = new DropDownAnim(mContentView, mContentHeight, false);
                    animationUp.setDuration(200);
                }
                // The animation runs on this layout, but its transformation resizes mContentView
                // through that view's layout params.
                startAnimation(animationUp);
                mIconExpand.setImageResource(R.drawable.update_detail_down);
            } else {
                if (animationDown == null) {
                    animationDown = new DropDownAnim(mContentView, mContentHeight, true);
                    animationDown.setDuration(200);
                }
                startAnimation(animationDown);
                // Expanding also plays a fade on the content view itself.
                mContentView.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.animalpha));
                mIconExpand.setImageResource(R.drawable.update_detail_up);
                isExpand = true;
            }
        }
    }

    class DropDownAnim extends Animation {
        private int targetHeight;
        private View view;
        private boolean down;

        public DropDownAnim(View view, int targetHeight, boolean down) {
            this.view = view;
            this.targetHeight = targetHeight;
            this.down = down;
        }

        @Override
        protected void applyTransformation(float interpolatedTime, Transformation t) {
            int newHeight;
            if (down) {
                // With a target of 300, time 0.5 gives 150 going down and 300 * (1 - 0.5) = 150
                // going up; the animation ends at 300 or at 0.
                newHeight = (int) (targetHeight * interpolatedTime);
            } else {
                newHeight = (int) (targetHeight * (1 - interpolatedTime));
            }
            view.getLayoutParams().height = newHeight;
            view.requestLayout();
            // The content starts GONE, so the first frame makes it visible; after collapsing it
            // stays VISIBLE with a height of 0.
            if (view.getVisibility() == View.GONE) {
                view.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void initialize(int width, int height, int parentWidth,
                               int parentHeight) {
            super.initialize(width, height, parentWidth, parentHeight);
        }

        @Override
        public boolean willChangeBounds() {
            return true;
        }
    }
}
