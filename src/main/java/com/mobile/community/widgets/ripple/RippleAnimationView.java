/*
 * Layout holding three full-size child views, each drawing one filled translucent circle. One
 * AnimatorSet scales every child from 1 to 4 and fades it from opaque to clear over 3 s, repeating
 * forever. Child i is delayed by i seconds so the rings stay evenly spaced. Start and stop toggle
 * the children's visibility around the set and use mRippleRunning to ignore repeated calls.
 */
package com.mobile.community.widgets.ripple;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 开门时的水波纹：几圈圆从中心依次放大并淡出，循环直到 stopRippleAnimation
 */
public class RippleAnimationView extends RelativeLayout {

    private static final int RIPPLE_COUNT = 3;
    private static final long DURATION = 3000;
    private static final float SCALE = 4f;

    /**
     * Shared by all rings; each view's animated alpha fades on top of this color's own alpha.
     */
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final List<View> mRippleViews = new ArrayList<View>();
    private AnimatorSet mAnimatorSet;
    private boolean mRippleRunning;

    public RippleAnimationView(Context context) {
        this(context, null);
    }

    public RippleAnimationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(Color.parseColor("#4D2BB8F3"));
        List<Animator> animators = new ArrayList<Animator>();
        // 3000 / 3 = 1000 ms, so the rings start at 0, 1000 and 2000 ms.
        long delay = DURATION / RIPPLE_COUNT;
        for (int i = 0; i < RIPPLE_COUNT; i++) {
            RippleView rippleView = new RippleView(context);
            LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            addView(rippleView, params);
            // Hidden until startRippleAnimation so idle rings don't show as static circles.
            rippleView.setVisibility(INVISIBLE);
            mRippleViews.add(rippleView);
            animators.add(repeat(ObjectAnimator.ofFloat(rippleView, "scaleX", 1f, SCALE), i * delay));
            animators.add(repeat(ObjectAnimator.ofFloat(rippleView, "scaleY", 1f, SCALE), i * delay));
            animators.add(repeat(ObjectAnimator.ofFloat(rippleView, "alpha", 1f, 0f), i * delay));
        }
        mAnimatorSet = new AnimatorSet();
        mAnimatorSet.playTogether(animators);
    }

    private static ObjectAnimator repeat(ObjectAnimator animator, long delay) {
        // Each animator repeats on its own from its start value, so the set only needs to be
        // started once.
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setRepeatMode(ValueAnimator.RESTART);
        animator.setStartDelay(delay);
        animator.setDuration(DURATION);
        return animator;
    }

    public void startRippleAnimation() {
        // Repeated calls while running neither restart the set nor reset its timing.
        if (mRippleRunning) {
            return;
        }
        for (View view : mRippleViews) {
            view.setVisibility(VISIBLE);
        }
        mAnimatorSet.start();
        mRippleRunning = true;
    }

    public void stopRippleAnimation() {
        if (!mRippleRunning) {
            return;
        }
        // After the set ends, the rings are hidden again.
        mAnimatorSet.end();
        for (View view : mRippleViews) {
            view.setVisibility(INVISIBLE);
        }
        mRippleRunning = false;
    }

    public boolean isRippleRunning() {
        return mRippleRunning;
    }

    private class RippleView extends View {

        RippleView(Context context) {
            super(context);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            // The radius is a quarter of half the smaller side, so at full 4x scale the circle
            // just reaches the view's shorter edges: a 400x600 view draws radius 50, which grows
            // to 200.
            float radius = Math.min(getWidth(), getHeight()) / 2f / SCALE;
            canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, radius, mPaint);
        }
    }
}
