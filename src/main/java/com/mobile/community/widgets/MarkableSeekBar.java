/*
 * A SeekBar with tick marks and text labels above the track that snaps to the nearest mark when
 * the user lets go. Progress from 0 to max is split into mMarkCount equal spans, so mMarkCount + 1
 * ticks are drawn. Labels are drawn one per tick index, from index 0 up to the number of label
 * paints. The first draw records the padding and widens the top padding to leave room for the
 * labels. The bar registers itself as the SeekBar listener and passes events on to a separately
 * stored external listener. It also adds a mark-index callback on release.
 */
package com.mobile.community.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.widget.SeekBar;

import com.jalvono.base.R;

public class MarkableSeekBar extends SeekBar implements SeekBar.OnSeekBarChangeListener {

    /**
     * 标尺数量，默认四级
     */
    private int mMarkCount = 4;
    /**
     * 标尺画笔
     */
    private Paint mPaintMark = new Paint();
    /**
     * Half the tick height in pixels. Ticks run from this far above the track's center line to
     * this far below it.
     */
    private int mHalfLineHeight;
    private float mLineHeight = 10;
    private String mLineColor = "#979797";
    private float mMarkStrokeWidth = 1;

    /**
     * A value of -1 means the padding has not been recorded yet. onDraw records it once, and
     * setTextInfos grows it only after that.
     */
    private int mPaddingLeft = -1;
    private int mPaddingRight = -1;
    private int mPaddingTop = -1;
    private int mPaddingBottom = -1;

    /**
     * 标签内容
     */
    private String[] mMarkLabels = {"A", "标准", "", "", "A"};
    /**
     * 标签字体大小
     */
    private float mLabelTextSize[] = {14, 15.5F, 0, 0, 17};
    /**
     * The largest label size in pixels after conversion. It sets how much top padding the labels
     * get.
     */
    private float mBigestTextSize;

    /**
     * 标签字体画笔
     */
    private Paint mTextPaints[];

    /**
     * 标签字体颜色
     */
    private String mLabelTextColor[] = {"#060606", "#979797", "#00000000", "#00000000", "#060606"};

    /**
     * seekbar
     */
    private Drawable mThumbDrawable;
    private Drawable mProgressDrawable;

    /**
     * The caller's listener. The base class listener slot always holds this bar, so events reach
     * the caller only through these forwards.
     */
    private OnSeekBarChangeListener mOnSeekBarChangeListener;
    private int mMax;
    /**
     * The progress width of one mark span, max / mMarkCount, for example 100 / 4 = 25. The half
     * span is the rounding threshold used when snapping.
     */
    private float mProgressSpan;
    private float mProgressHalfSpan;
    private OnMarkChangeListener mOnMarkChangeListener;

    public MarkableSeekBar(Context context) {
        super(context);
        init(context);
    }

    public MarkableSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public MarkableSeekBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * Sizes must be turned into pixels before resetTextPaints copies them into the paints. The
     * span is computed only after setMax(100), so it matches that max.
     */
    private void init(Context context) {
        resetTextSize();

        setLineHeight((int) this.mLineHeight);
        setStrokeWidth(mMarkStrokeWidth);
        setMarkColor(mLineColor);
        mPaintMark.setAntiAlias(true);

        resetTextPaints();

        mThumbDrawable = getContext().getResources().getDrawable(R.drawable.thumb);
        setThumb(mThumbDrawable);
        mProgressDrawable = getContext().getResources().getDrawable(R.drawable.markable_seekbar_drawable);
        setProgressDrawable(mProgressDrawable);

        setMax(100);
        setProgress(25);
        calcProgressSpan();

        // Calls the base method directly, because the override below only stores the caller's
        // listener.
        super.setOnSeekBarChangeListener(this);
    }

    @Override
    synchronized protected void onDraw(Canvas canvas) {
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();

        int bw = mThumbDrawable.getIntrinsicHeight();
        int hbw = bw / 2;

        // 首次绘制时为标签文字预留顶部空间
        if (mPaddingLeft < 0) {
            mPaddingLeft = getPaddingLeft();
            mPaddingRight = getPaddingRight();
            mPaddingTop = getPaddingTop();
            mPaddingBottom = getPaddingBottom();
            mPaddingTop += mBigestTextSize + hbw;
            setPadding(mPaddingLeft, mPaddingTop, mPaddingRight, mPaddingBottom);
        }

        // Finds the vertical center of the content area between the top and bottom padding. With a
        // height of 100, a top of 40 and a bottom of 0, it is 70.
        int halfH = (mPaddingTop - mPaddingBottom + height) / 2;

        int offsetL = mPaddingLeft;
        int offsetR = width - mPaddingRight;
        int offsetT = halfH - mHalfLineHeight;
        int offsetB = halfH + mHalfLineHeight;

        // Integer division, so a leftover pixel or two can sit before the right end tick. For
        // example, width 400 with 20 px padding on each side and 4 marks gives 90, with inner
        // ticks at x 110, 200 and 290 and end ticks at 20 and 380.
        int space = (width - mPaddingLeft - mPaddingRight) / (mMarkCount);

        canvas.drawLine(offsetL, offsetT, offsetL, offsetB, mPaintMark);
        canvas.drawLine(offsetR, offsetT, offsetR, offsetB, mPaintMark);

        for (int i = 1; i < mMarkCount; i++) {
            int offsetM = i * space;
            canvas.drawLine(offsetM + mPaddingLeft, offsetT, offsetM + mPaddingLeft, offsetB, mPaintMark);
        }

        // Label baselines sit half their text size above the top of the thumb. Label i is centered
        // on tick i, because each paint uses center alignment.
        int tO = halfH - hbw;
        if (mMarkLabels != null && mTextPaints != null) {
            for (int i = 0; i < mTextPaints.length; i++) {
                int offsetM = i * space;
                canvas.drawText(mMarkLabels[i], offsetM + mPaddingLeft, tO - mTextPaints[i].getTextSize() / 2,
                        mTextPaints[i]);
            }
        }

        // Drawing the base bar last puts the track and thumb on top of the ticks.
        super.onDraw(canvas);
    }

    /**
     * Converts the array in place from dp to whole pixels, so it expects dp values and holds
     * pixels afterwards. mBigestTextSize is compared against its earlier value, so it can only
     * grow here.
     */
    private void resetTextSize() {
        if (mLabelTextSize != null) {
            DisplayMetrics dm = getResources().getDisplayMetrics();
            for (int i = 0; i < mLabelTextSize.length; i++) {
                mLabelTextSize[i] = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, mLabelTextSize[i], dm);
                mBigestTextSize = Math.max(mBigestTextSize, mLabelTextSize[i]);
            }
        }
    }

    /**
     * Transparent colors such as "#00000000" let an index keep a tick with no visible label.
     */
    private void resetTextPaints() {
        if (mMarkLabels == null || mLabelTextSize == null || mLabelTextColor == null) {
            return;
        }

        int l = Math.min(Math.min(mMarkLabels.length, mLabelTextSize.length), mLabelTextColor.length);
        mTextPaints = new Paint[l];
        for (int i = 0; i < mTextPaints.length; i++) {
            mTextPaints[i] = new Paint();
            mTextPaints[i].setAntiAlias(true);
            mTextPaints[i].setColor(Color.parseColor(mLabelTextColor[i]));
            mTextPaints[i].setTextSize(mLabelTextSize[i]);
            mTextPaints[i].setTextAlign(Paint.Align.CENTER);
        }
    }

    @Override
    public void setOnSeekBarChangeListener(OnSeekBarChangeListener l) {
        mOnSeekBarChangeListener = l;
    }

    public void setOnMarkChangeListener(OnMarkChangeListener l) {
        mOnMarkChangeListener = l;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (mOnSeekBarChangeListener != null) {
            mOnSeekBarChangeListener.onProgressChanged(seekBar, progress, fromUser);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        if (mOnSeekBarChangeListener != null) {
            mOnSeekBarChangeListener.onStartTrackingTouch(seekBar);
        }
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        int progress = seekBar.getProgress();
        // mProgressSpan must be above 0. With span 25, progress 40 gives remain 15 >
        // 12.5, so index becomes 2 and progress 50. Progress 60 gives remain 10, so it snaps back
        // to 50.
        float remain = progress % mProgressSpan;
        // Truncating the division gives the mark at or below the current progress. The index is
        // still sent to the mark listener when no snap is needed.
        int index = (int) (progress / mProgressSpan);

        // 松手时吸附到最近的标尺
        if (remain != 0) {
            if (remain > mProgressHalfSpan) {
                index++;
            }

            progress = (int) (index * mProgressSpan);
            // This keeps the snapped value between 0 and mMax, in case a fractional span rounds it
            // past an end.
            if (progress < 0) {
                progress = 0;
            } else if (progress > mMax) {
                progress = mMax;
            }

            setProgress(progress);
        }

        // The index runs from 0 to mMarkCount. It reaches mMarkCount only when the progress is at
        // or snaps to the right end.
        if (mOnMarkChangeListener != null) {
            mOnMarkChangeListener.onMarkChanged(this, index, mMarkCount);
        }
        if (mOnSeekBarChangeListener != null) {
            mOnSeekBarChangeListener.onStopTrackingTouch(seekBar);
        }
    }

    /**
     * Reads getMax at the time of the call, so the spans match the max and mark count in effect
     * then.
     */
    private void calcProgressSpan() {
        mMax = getMax();
        mProgressSpan = (float) mMax / mMarkCount;
        mProgressHalfSpan = mProgressSpan / 2;
    }

    public int getMarkCount() {
        return mMarkCount;
    }

    public void setMarkCount(int mMarkCount) {
        // Counts below 1 are treated as 1.
        if (mMarkCount < 1) {
            mMarkCount = 1;
        }
        this.mMarkCount = mMarkCount;
        calcProgressSpan();
        invalidate();
    }

    /**
     * Truncates toward the lower mark. With a span of 25, progress 49 gives mark 1.
     */
    public int getCurrentMark() {
        return (int) (getProgress() / mProgressSpan);
    }

    /**
     * The index is clamped to 0..mMarkCount. With a span of 25, index 3 gives progress 75, and the
     * result is capped at mMax.
     */
    public void setCurrentMark(int index) {
        if (index < 0) {
            index = 0;
        }
        if (index > mMarkCount) {
            index = mMarkCount;
        }
        int progress = (int) (index * mProgressSpan);
        if (progress > mMax) {
            progress = mMax;
        }
        setProgress(progress);
    }

    /**
     * The three arrays are matched by index and the sizes are given in dp. resetTextSize turns
     * them into pixels in place.
     */
    public void setTextInfos(String[] mMarkLabels, float mLabelTextSize[], String mLabelTextColor[]) {
        this.mMarkLabels = mMarkLabels;
        this.mLabelTextSize = mLabelTextSize;
        this.mLabelTextColor = mLabelTextColor;
        float oldBigestTextSize = mBigestTextSize;
        resetTextSize();
        // Before the first draw nothing is adjusted, because onDraw will record padding using the
        // new biggest size. After the first draw only growth is applied. For example, going from
        // 20 px to 30 px adds 10 px, while smaller labels keep the old space.
        if (mPaddingLeft >= 0 && mBigestTextSize > oldBigestTextSize) {
            // Padding was already captured, so grow the reserved space by the size difference.
            mPaddingTop += mBigestTextSize - oldBigestTextSize;
            setPadding(mPaddingLeft, mPaddingTop, mPaddingRight, mPaddingBottom);
        }
        resetTextPaints();
        invalidate();
    }

    /*
     * Setters
     */
    public void setLineHeight(float height) {
        // The dp value is turned into whole pixels. For example, 10 dp at density 2 becomes 20 px,
        // which gives a half height of 10.
        this.mLineHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, height, getResources()
                .getDisplayMetrics());
        this.mHalfLineHeight = (int) (this.mLineHeight / 2);
        invalidate();
    }

    public void setStrokeWidth(float width) {
        this.mMarkStrokeWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, width, getResources()
                .getDisplayMetrics());
        mPaintMark.setStrokeWidth(mMarkStrokeWidth);
        invalidate();
    }

    /**
     * The color string must be in a format that Color.parseColor accepts, such as "#979797", or
     * this call throws.
     */
    public void setMarkColor(String color) {
        this.mLineColor = color;
        mPaintMark.setColor(Color.parseColor(mLineColor));
        invalidate();
    }

    public interface OnMarkChangeListener {
        void onMarkChanged(SeekBar seekBar, int index, int count);
    }
}
