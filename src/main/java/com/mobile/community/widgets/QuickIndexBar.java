/*
 * Draws the letters A to Z in equal-height cells down the view and maps touch positions back to a
 * letter. Down and move events find the cell under the finger. Only a change of cell updates
 * mTouchIndex, bolds that letter on the next draw and calls the listener. Up or cancel clears the
 * index, so pressing the same letter again reports it again.
 */
package com.mobile.community.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 城市列表右侧的字母索引条：按下或滑过某个字母时回调 onLetterUpdate(字母)，
 * 同一字母只回调一次
 */
public class QuickIndexBar extends View {

    private static final String[] LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K",
            "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};

    public interface OnLetterUpdateListener {
        void onLetterUpdate(String letter);
    }

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Rect mBounds = new Rect();
    private int mTouchIndex = -1;
    private OnLetterUpdateListener mListener;

    public QuickIndexBar(Context context) {
        this(context, null);
    }

    public QuickIndexBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setColor(Color.parseColor("#666666"));
        mPaint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setOnLetterUpdateListener(OnLetterUpdateListener listener) {
        mListener = listener;
    }

    private float getCellHeight() {
        // Height is split evenly over 26 cells, so 520px gives 20px per letter.
        return getHeight() / (float) LETTERS.length;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cellHeight = getCellHeight();
        for (int i = 0; i < LETTERS.length; i++) {
            String letter = LETTERS[i];
            mPaint.getTextBounds(letter, 0, letter.length(), mBounds);
            // Centres the glyph: x uses its bound width, and the baseline sits half a text height
            // below the cell's middle.
            float x = (getWidth() - mBounds.width()) / 2f;
            float y = cellHeight * i + (cellHeight + mBounds.height()) / 2f;
            mPaint.setFakeBoldText(i == mTouchIndex);
            canvas.drawText(letter, x, y, mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                // With 20px cells, y 45 gives index 2, C. The cast truncates toward zero, so a
                // finger just above the top (y between -20 and 0) still gives A. Below the bottom
                // the index is out of range and ignored.
                int index = (int) (event.getY() / getCellHeight());
                if (index >= 0 && index < LETTERS.length && index != mTouchIndex) {
                    mTouchIndex = index;
                    if (mListener != null) {
                        mListener.onLetterUpdate(LETTERS[index]);
                    }
                    invalidate();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mTouchIndex = -1;
                invalidate();
                break;
        }
        // Consumes every event, even ones it ignores, so the bar keeps getting the move and up
        // events of the gesture.
        return true;
    }
}
