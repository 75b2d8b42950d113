/*
 * Rating bar that overrides the redraw hooks to light stars one after another, each popping from
 * 1.2x back to normal size around its center. Unlit stars are set at once, while lit ones are
 * posted with growing delays. emptyRatingBar cancels any posts still pending before it clears the
 * stars.
 */
package com.mobile.community.widgets.ratingbar;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;

/**
 * 点亮星星时逐颗放大再复原的评分条
 */
public class ScaleRatingBar extends AnimationRatingBar {

    private static final long ANIMATION_DELAY = 15;

    public ScaleRatingBar(Context context) {
        super(context);
    }

    public ScaleRatingBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ScaleRatingBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void emptyRatingBar() {
        // 取消尚未执行的动画，避免旧的点亮盖过新的评分
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(mRunnableToken);
        }
        super.emptyRatingBar();
    }

    @Override
    protected void fillStars(final float rating) {
        if (mHandler == null) {
            // 父类构造时 mHandler 还未创建
            super.fillStars(rating);
            return;
        }
        // The delay grows by 15 ms per lit star: rating 3 posts indices 0, 1 and 2 at 15, 30 and
        // 45 ms.
        long delay = 0;
        for (int i = 0; i < mStars.size(); i++) {
            final ImageView star = mStars.get(i);
            // Stars at or above the rating switch off immediately, without animation.
            if (i >= rating) {
                star.setImageResource(android.R.drawable.btn_star_big_off);
                continue;
            }
            delay += ANIMATION_DELAY;
            mRunnable = new Runnable() {
                @Override
                public void run() {
                    star.setImageResource(android.R.drawable.btn_star_big_on);
                    // The scale runs for 200 ms from 1.2 to 1 on both axes, pivoting on the star's
                    // center.
                    Animation scale = new ScaleAnimation(1.2f, 1f, 1.2f, 1f,
                            Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                    scale.setDuration(200);
                    star.startAnimation(scale);
                }
            };
            postRunnable(mRunnable, delay);
        }
    }
}
