/*
 * Horizontal row of ImageView stars whose state lives in mRating, clamped to 0..mNumStars.
 * setRating clamps the value, stores it and notifies the listener, then redraws by emptying every
 * star and lighting those below the rating. A star click takes the same path with fromUser true.
 * emptyRatingBar and fillStars are the redraw hooks that subclasses override.
 */
package com.mobile.community.widgets.ratingbar;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 星级评分条：一排星星，点第 n 颗星评分为 n（整星），评分改变时回调 OnRatingChangeListener
 */
public class BaseRatingBar extends LinearLayout {

    public interface OnRatingChangeListener {
        void onRatingChange(BaseRatingBar ratingBar, float rating, boolean fromUser);
    }

    private static final int DEFAULT_NUM_STARS = 5;

    protected List<ImageView> mStars = new ArrayList<ImageView>();
    protected float mRating;
    private int mNumStars;
    private OnRatingChangeListener mOnRatingChangeListener;

    public BaseRatingBar(Context context) {
        this(context, null);
    }

    public BaseRatingBar(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseRatingBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // Stars are created before setRating so that mNumStars is already 5 when the rating is
        // clamped; with 0 stars the value would clamp to 0, equal the initial mRating, and return
        // early.
        setNumStars(DEFAULT_NUM_STARS);
        setRating(DEFAULT_NUM_STARS);
    }

    public void setNumStars(int numStars) {
        mNumStars = numStars;
        // Rebuilds every star and drops the old click handlers; the current rating is then drawn
        // on the new stars.
        removeAllViews();
        mStars.clear();
        for (int i = 0; i < numStars; i++) {
            final ImageView star = new ImageView(getContext());
            // Captured per star, so clicking the n-th star (index n-1) sets rating n.
            final int starRating = i + 1;
            star.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    setRating(starRating, true);
                }
            });
            addView(star, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            mStars.add(star);
        }
        fillStars(mRating);
    }

    public int getNumStars() {
        return mNumStars;
    }

    public void setRating(float rating) {
        setRating(rating, false);
    }

    protected void setRating(float rating, boolean fromUser) {
        // Example: with 5 stars, 7 becomes 5 and -1 becomes 0.
        if (rating > mNumStars) {
            rating = mNumStars;
        }
        if (rating < 0) {
            rating = 0;
        }
        // An unchanged value neither notifies nor redraws.
        if (mRating == rating) {
            return;
        }
        mRating = rating;
        // The listener runs before the stars are redrawn.
        if (mOnRatingChangeListener != null) {
            mOnRatingChangeListener.onRatingChange(this, mRating, fromUser);
        }
        emptyRatingBar();
        fillStars(rating);
    }

    public float getRating() {
        return mRating;
    }

    public void setOnRatingChangeListener(OnRatingChangeListener listener) {
        mOnRatingChangeListener = listener;
    }

    /**
     * 把所有星星置为空星
     */
    protected void emptyRatingBar() {
        for (ImageView star : mStars) {
            star.setImageResource(android.R.drawable.btn_star_big_off);
        }
    }

    /**
     * 点亮前 rating 颗星星，子类可加动画
     */
    protected void fillStars(float rating) {
        for (int i = 0; i < mStars.size(); i++) {
            // A star is lit when its index is below the rating, so fractions round up: 2.5 lights
            // indices 0, 1 and 2.
            mStars.get(i).setImageResource(i < rating
                    ? android.R.drawable.btn_star_big_on : android.R.drawable.btn_star_big_off);
        }
    }
}
