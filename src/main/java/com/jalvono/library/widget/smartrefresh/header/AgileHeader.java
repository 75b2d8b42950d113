/*
 * A pull-down refresh header that shows one of three inflated layouts depending on the refresh
 * state. While the user drags, it scales a pull image in step with the drag. While refreshing, it
 * plays a frame animation. The refresh layout is expected to call onMoving during the drag,
 * onStateChanged on each state change, onStartAnimator when refreshing begins and onFinish at the
 * end. The animation drawable is created lazily in onStartAnimator, and onFinish stops it, so
 * onStartAnimator must have run before onFinish.
 */
package com.jalvono.library.widget.smartrefresh.header;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.jalvono.library.R;
import com.jalvono.library.widget.smartrefresh.api.RefreshHeader;
import com.jalvono.library.widget.smartrefresh.api.RefreshKernel;
import com.jalvono.library.widget.smartrefresh.api.RefreshLayout;
import com.jalvono.library.widget.smartrefresh.constant.RefreshState;
import com.jalvono.library.widget.smartrefresh.constant.SpinnerStyle;
import com.nineoldandroids.view.ViewHelper;

public class AgileHeader extends RelativeLayout implements RefreshHeader {

    private ImageView mPullImg;//下拉中图片
    /**
     * Holds the frame animation; it stays null until the first onStartAnimator call loads it.
     */
    private AnimationDrawable animP;
    private ImageView mAnimImg;//刷新中图片
    private ImageView mRefreshEndImg;
    private LinearLayout mFirstLayout;
    private LinearLayout mSecondLayout;
    private LinearLayout mThirdLayout;

    public AgileHeader(Context context) {
        this(context, null);
    }

    public AgileHeader(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        View view = View.inflate(context, R.layout.srl_agile_header, this);
        // These padding values are in pixels, so the spacing above and below the content changes
        // with screen density.
        view.setPadding(0, 16, 0, 90);
        mFirstLayout = view.findViewById(R.id.first_layout);
        mSecondLayout = view.findViewById(R.id.second_layout);
        mThirdLayout = view.findViewById(R.id.third_layout);
        mPullImg = view.findViewById(R.id.pull_img);
        mAnimImg = view.findViewById(R.id.anim_img);
        mRefreshEndImg = view.findViewById(R.id.refresh_end_img);
    }

    @NonNull
    @Override
    public View getView() {
        return this;
    }

    @Override
    public SpinnerStyle getSpinnerStyle() {
        return SpinnerStyle.Translate;
    }

    @Override
    public void setPrimaryColors(int... colors) {

    }

    @Override
    public void onInitialized(@NonNull RefreshKernel kernel, int height, int maxDragHeight) {

    }

    @Override
    public void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight) {
        // Dragging past the header height gives a percent above 1; clamping it stops the image at
        // full size instead of overshooting.
        if (percent > 1.0f) {//缩放图标
            percent = 1.0f;
        }
        // Putting the pivot at the centre makes the image grow outward from its middle rather than
        // from the top-left corner.
        ViewHelper.setPivotX(mPullImg, mPullImg.getWidth() / 2.0f);
        ViewHelper.setPivotY(mPullImg, mPullImg.getHeight() / 2.0f);
        // The animators are never started. Each setCurrentPlayTime call seeks them and applies the
        // scale at once, so scale follows the drag directly. For example, percent 0.5 seeks to 150
        // of 300 ms, and the default accelerate-decelerate curve gives a scale of 0.5 there.
        ObjectAnimator objectAnimatorX = ObjectAnimator.ofFloat(mPullImg,
                "scaleX", 0.0f,
                1.0f).setDuration(300);
        objectAnimatorX.setCurrentPlayTime((long) (300 * percent));
        ObjectAnimator objectAnimatorY = ObjectAnimator.ofFloat(mPullImg,
                "scaleY", 0.0f,
                1.0f).setDuration(300);
        objectAnimatorY.setCurrentPlayTime((long) (300 * percent));
    }

    @Override
    public void onReleased(@NonNull RefreshLayout refreshLayout, int height, int maxDragHeight) {

    }

    @Override
    public void onStartAnimator(@NonNull RefreshLayout refreshLayout, int height, int maxDragHeight) {
        // The drawable is loaded only once, and later refreshes restart the same instance.
        if (animP == null) {
            mAnimImg.setImageResource(R.drawable.pull_to_refresh_anim_new);
            animP = (AnimationDrawable) mAnimImg.getDrawable();
        }
        animP.start();
    }

    @Override
    public int onFinish(@NonNull RefreshLayout refreshLayout, boolean success) {
        animP.stop();
        // 500 is handed back to the refresh layout as this header's finish time.
        return 500;
    }

    /**
     * 根据新状态切换显示的布局
     */
    @Override
    public void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {
        // Both None and ReleaseToRefresh fall back to the first layout, just like
        // PullDownToRefresh. Any state not listed keeps whatever visibility was set last.
        switch (newState) {
            case None: // 下拉开始
            case PullDownToRefresh:
                mFirstLayout.setVisibility(View.VISIBLE);
                mSecondLayout.setVisibility(View.GONE);
                mThirdLayout.setVisibility(View.GONE);

                break;
            case Refreshing:
            case RefreshReleased:
                mFirstLayout.setVisibility(View.GONE);
                mSecondLayout.setVisibility(View.VISIBLE);
                mThirdLayout.setVisibility(View.GONE);
                break;
            case ReleaseToRefresh: // 超过高度之后 释放
                mFirstLayout.setVisibility(View.VISIBLE);
                mSecondLayout.setVisibility(View.GONE);
                mThirdLayout.setVisibility(View.GONE);
                break;

            case RefreshFinish:
                mFirstLayout.setVisibility(View.GONE);
                mSecondLayout.setVisibility(View.GONE);
                mThirdLayout.setVisibility(View.VISIBLE);
                break;
            default:
                break;

        }

    }

    @Override
    public boolean isSupportHorizontalDrag() {
        // Horizontal drag is reported as unsupported, so onHorizontalDrag is left empty.
        return false;
    }

    @Override
    public void onHorizontalDrag(float percentX, int startX, int maxDragX) {

    }

}
