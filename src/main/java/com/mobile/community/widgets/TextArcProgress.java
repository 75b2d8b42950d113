/*
 * Draws a text view inside an open ring that fills clockwise in proportion to progress over max.
 * onSizeChanged and setStokeWidth both rebuild the oval rectangle. onDraw then draws through that
 * rectangle with one paint, recoloured for each of its two arcs. The constructor reads attributes
 * that set progress, max, colours and stroke width, and each setter stores its value and asks for
 * a redraw. Instance state saves and restores those five values in a parcelable that extends the
 * view's own saved state.
 */
package com.mobile.community.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Property;
import android.view.View;
import android.widget.TextView;

import com.jalvono.base.R;

public class TextArcProgress extends TextView {

    public static final String PROGRESS = "progress";

    /**
     * Exposes progress as an Integer property that goes through getProgress and setProgress, so
     * every animated value also calls invalidate and redraws the ring.
     */
    public static Property<TextArcProgress, Integer> PROGRESS_PROPERTY = new Property<TextArcProgress, Integer>(Integer.class, PROGRESS) {
        @Override
        public Integer get(TextArcProgress object) {
            return object.getProgress();
        }

        @Override
        public void set(TextArcProgress object, Integer value) {
            object.setProgress(value);
        }
    };

    private int mFinishStrokeColor = Color.parseColor("#1abc9c");
    private int mUnfinishStrokeColor = Color.parseColor("#bdc3c7");

    private int mMax = 100;
    /**
     * These defaults are overwritten in the constructor: without a tarc_progress attribute,
     * progress becomes 0, not 20.
     */
    private int mProgress = 20;

    private Paint mArcPaint;

    /**
     * Degrees covered by the full track; the other 90 degrees form the gap.
     */
    private float mTotalArcAngle = 270;

    /**
     * Field initialisers run after the superclass constructor, so resources are already available.
     * The dp value is scaled by display density, e.g. 2dp at density 3 gives 6px. The constructor
     * replaces it when a stroke width attribute is given.
     */
    private float mStokeWidth = dp2px(2);
    private RectF mRectF = new RectF();

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // A stroke is centred on its path, so the oval is inset by half the stroke on every side.
        // For example, width 100 and stroke 6 give left 3 and right 97, keeping the stroke inside
        // the view.
        mRectF.set(mStokeWidth / 2, mStokeWidth / 2, w - mStokeWidth / 2, h - mStokeWidth / 2);
    }

    public TextArcProgress(Context context) {
        this(context, null);
    }

    public TextArcProgress(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }


    public TextArcProgress(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Each attribute that is left out falls back to the current field value or a fixed
        // default, and the array is recycled once read.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.TextArcProgress);
        mStokeWidth = typedArray.getDimensionPixelSize(R.styleable.TextArcProgress_tarcp_stroke_width, (int) mStokeWidth);
        mMax = typedArray.getInteger(R.styleable.TextArcProgress_tarc_max, 100);
        mProgress = typedArray.getInteger(R.styleable.TextArcProgress_tarc_progress, 0);
        mUnfinishStrokeColor = typedArray.getColor(R.styleable.TextArcProgress_tarcp_un_finish_color, mUnfinishStrokeColor);
        mFinishStrokeColor = typedArray.getColor(R.styleable.TextArcProgress_tarcp_finish_color, mFinishStrokeColor);
        typedArray.recycle();
        // init needs the final stroke width for padding and paint, so it runs only after the
        // attributes are read.
        init();
    }

    private void init() {
        setMaxLines(2);
        setEllipsize(TextUtils.TruncateAt.END);
        // Padding of one and a half strokes keeps the text off the ring, e.g. a 4px stroke gives
        // 6px on each side. Padding is set only here, not when the stroke width changes later.
        int p = (int) ((mStokeWidth * 3) / 2);
        setPadding(p, p, p, p);

        mArcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mArcPaint.setStrokeWidth(mStokeWidth);
        mArcPaint.setStyle(Paint.Style.STROKE);
        // Round caps add a half-circle at each end of an arc, so both arcs look rounded.
        mArcPaint.setStrokeCap(Paint.Cap.ROUND);
        mArcPaint.setColor(mUnfinishStrokeColor);
    }

    public int getMax() {
        return mMax;
    }

    public void setMax(int max) {
        mMax = max;
        invalidate();
    }

    public int getProgress() {
        return mProgress;
    }

    public void setProgress(int progress) {
        // Stored without clamping; onDraw scales whatever value is given against mMax.
        mProgress = progress;
        invalidate();
    }

    public int getFinishStrokeColor() {
        return mFinishStrokeColor;
    }

    public void setFinishStrokeColor(int finishStrokeColor) {
        mFinishStrokeColor = finishStrokeColor;
        invalidate();
    }

    public int getUnfinishStrokeColor() {
        return mUnfinishStrokeColor;
    }

    public void setUnfinishStrokeColor(int unfinishStrokeColor) {
        mUnfinishStrokeColor = unfinishStrokeColor;
        invalidate();
    }

    public float getStokeWidth() {
        return mStokeWidth;
    }

    /**
     * Updates the paint and rebuilds the oval from the current size at once, because onSizeChanged
     * runs only when the size changes. Before layout, the width and height are 0.
     */
    public void setStokeWidth(float stokeWidth) {
        mStokeWidth = stokeWidth;
        mArcPaint.setStrokeWidth(stokeWidth);
        int w = getWidth();
        int h = getHeight();
        mRectF.set(mStokeWidth / 2, mStokeWidth / 2, w - mStokeWidth / 2, h - mStokeWidth / 2);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The text is drawn first, so both arcs paint over it.
        super.onDraw(canvas);

        // With a 270-degree track the start is 270 - 135 = 135 degrees. Angles are measured
        // clockwise from the right, so the track runs over the top and ends at 45 degrees, leaving
        // the gap at the bottom.
        float startAngle = 270 - mTotalArcAngle / 2;
        mArcPaint.setColor(mUnfinishStrokeColor);
        canvas.drawArc(mRectF, startAngle, mTotalArcAngle, false, mArcPaint);
        mArcPaint.setColor(mFinishStrokeColor);
        // Float maths keeps the fraction: progress 20 of max 100 sweeps 0.2 × 270 = 54 degrees.
        // mMax must be non-zero for the sweep to be finite.
        float sweepAngle = 1.0f * mProgress / mMax * mTotalArcAngle;
        canvas.drawArc(mRectF, startAngle, sweepAngle, false, mArcPaint);
    }

    @Override
    public Parcelable onSaveInstanceState() {
        Parcelable parcelable = super.onSaveInstanceState();
        SavedState savedState = new SavedState(parcelable);
        savedState.mMax = mMax;
        savedState.mProgress = mProgress;
        savedState.mFinishStrokeColor = mFinishStrokeColor;
        savedState.mUnfinishStrokeColor = mUnfinishStrokeColor;
        savedState.mStrokeWidth = mStokeWidth;
        return savedState;
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        if (!(state instanceof SavedState)) {
            super.onRestoreInstanceState(state);
            return;
        }
        SavedState savedState = (SavedState) state;
        // The TextView's own state is restored first, before the arc values are applied.
        super.onRestoreInstanceState(savedState.getSuperState());
        setMax(savedState.mMax);
        setProgress(savedState.mProgress);
        setUnfinishStrokeColor(savedState.mUnfinishStrokeColor);
        setFinishStrokeColor(savedState.mFinishStrokeColor);
        // Runs last and rebuilds the oval from the current width and height; onSizeChanged
        // rebuilds it again whenever the size later changes.
        setStokeWidth(savedState.mStrokeWidth);
    }

    static class SavedState extends View.BaseSavedState {
        int mMax;
        int mProgress;
        int mFinishStrokeColor;
        int mUnfinishStrokeColor;
        float mStrokeWidth;

        /**
         * Fields are read in exactly the order writeToParcel writes them; changing one order
         * without the other corrupts the restored values.
         */
        public SavedState(Parcel source) {
            super(source);
            mMax = source.readInt();
            mProgress = source.readInt();
            mFinishStrokeColor = source.readInt();
            mUnfinishStrokeColor = source.readInt();
            mStrokeWidth = source.readFloat();
        }

        public SavedState(Parcelable superState) {
            super(superState);
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            out.writeInt(mMax);
            out.writeInt(mProgress);
            out.writeInt(mFinishStrokeColor);
            out.writeInt(mUnfinishStrokeColor);
            out.writeFloat(mStrokeWidth);
        }

        /**
         * The framework uses this creator to rebuild SavedState from a parcel.
         */
        public static final Parcelable.Creator<SavedState> CREATOR = new Parcelable.Creator<SavedState>() {
            @Override
            public SavedState createFromParcel(Parcel source) {
                return new SavedState(source);
            }

            @Override
            public SavedState[] newArray(int size) {
                return new SavedState[size];
            }
        };
    }

    private float dp2px(int dp) {
        return getResources().getDisplayMetrics().density * dp;
    }
}
