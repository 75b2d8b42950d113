/*
 * Draws a round control split into four pie sectors (down, left, up, right) with an optional inner
 * circle, and reports taps and long presses on them. Styling comes from XML attributes read once
 * in init. onDraw computes the center, the inner radius and the sector offset angle, and
 * onTouchEvent reuses them to turn a touch point into a CLICK_POS. The pressed position is kept in
 * mClickPos: onDraw reads it to paint the selected color, and it is reset on release or cancel. A
 * press calls the click listener if released within 300 ms, and calls the long-click listener from
 * a delayed runnable unless the finger first moves past the slop.
 */
package com.jalvono.smarthome.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.jalvono.smarthome.R;

public class CircleMenu extends View {

    /**
     * Called from doClick with the pressed position, which is never NONE.
     */
    public interface OnCircleMenuClickListener {
        void onCircleMenuClick(CircleMenu menu, CLICK_POS clickPos);
    }

    /**
     * Called from the long-press runnable while the finger is still down; the boolean it returns
     * is passed back by doLongClick, but the runnable ignores it.
     */
    public interface OnCircleMenuLongClickListener {
        boolean onCircleMenuLongClick(CircleMenu menu, CLICK_POS clickPos);
    }

    public enum CLICK_POS {
        NONE, CENTER, LEFT, UP, RIGHT, DOWN;
    }

    private OnCircleMenuClickListener mOnCircleMenuClickListener;
    private OnCircleMenuLongClickListener mOnCircleMenuLongClickListener;
    /**
     * Shared by touch handling and drawing: ACTION_DOWN sets it, onDraw highlights the matching
     * sector or center, and ACTION_UP or ACTION_CANCEL puts it back to NONE.
     */
    private CLICK_POS mClickPos = CLICK_POS.NONE;
    /**
     * Both the sector drawing and the touch angle mapping assume this is 4, since only indexes 0
     * to 3 map to a position.
     */
    private int mMenuSize = 4;
    private boolean hasCenterBtn = true;

    private int mCenterBgColor, mCenterBgSelectColor, mCenterStrokeColor, mCenterStrokeSize = 1;
    private int mCenterTxtColor, mCenterTxtSize;
    private String mCenterTxt;
    private float mCenterRadiusRatio = 0.43F;
    /**
     * Half a sector's sweep (45 degrees for four sectors). Sectors start this far past the 3
     * o'clock direction so each one is centered on an axis.
     */
    private float deviationDegree;

    /**
     * coreX, coreY and roundRadius are only computed in onDraw, so touch hit-testing uses the
     * geometry from the last draw.
     */
    private int coreX;
    private int coreY;
    private int roundRadius;

    private long mTouchTime;
    private float lastX;
    private float lastY;
    /**
     * Pixel distance on either axis beyond which a press counts as a move and the pending long
     * press is cancelled.
     */
    private static final int TOUCH_SLOP = 20;
    private boolean isMove;
    private boolean mHasPerformedLongPress;
    /**
     * Posted on ACTION_DOWN and removed on move, release or cancel, so it only runs if the finger
     * stays down for the long-press timeout.
     */
    private Runnable runnable;

    //周边菜单相关
    private int mMenuBgColor;
    private int mMenuSelectBgColor;
    private int mMenuStrokeColor;
    private int mMenuStrokeSize;
    /**
     * When true, the outline arcs are drawn with the center included, which adds radial divider
     * lines between sectors.
     */
    private boolean mPaintLine;
    // 图标移动的距离相对圆心
    private float mIcon2CenterDistance = 0.63F;

    // 背景图片
    private Bitmap mCenterBg;
    private Bitmap mMenuBg;


    public void setOnCircleMenuClickListener(OnCircleMenuClickListener mOnCircleMenuClickListener) {
        this.mOnCircleMenuClickListener = mOnCircleMenuClickListener;
    }

    public void setOnCircleMenuLongClickListener(OnCircleMenuLongClickListener mOnCircleMenuLongClickListener) {
        this.mOnCircleMenuLongClickListener = mOnCircleMenuLongClickListener;
    }

    public CircleMenu(Context context) {
        super(context);
        init(null);
    }

    public CircleMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public CircleMenu(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    /**
     * The long-press runnable is always created. Attributes are read only when inflated from XML.
     * A view built in code keeps the field initializers, so its colors stay 0 (fully transparent
     * ARGB), its text size stays 0 and it has no background bitmaps.
     */
    private void init(AttributeSet attrs) {
        runnable = new Runnable() {
            public void run() {
                doLongClick();
            }
        };

        if (null != attrs) {
            TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.CircleMenu);
            hasCenterBtn = ta.getBoolean(R.styleable.CircleMenu_cm_has_center, true);
            mPaintLine = ta.getBoolean(R.styleable.CircleMenu_cm_paint_line, false);

            // Only BitmapDrawable and NinePatchDrawable backgrounds become bitmaps. Any other
            // drawable type yields null and nothing is drawn.
            Drawable centerBackground = ta.getDrawable(R.styleable.CircleMenu_cm_center_background);
            if (null != centerBackground)
                mCenterBg = drawable2Bitmap(centerBackground);

            mCenterTxt = ta.getString(R.styleable.CircleMenu_cm_center_text);
            mCenterTxtColor = ta.getColor(R.styleable.CircleMenu_cm_center_text_color, getResources().getColor(R.color.text_black));
            mCenterTxtSize = ta.getDimensionPixelSize(R.styleable.CircleMenu_cm_center_text_size, 24);

            mCenterBgColor = ta.getColor(R.styleable.CircleMenu_cm_center_bg_color, getResources().getColor(R.color.common_bg));
            mCenterStrokeColor = ta.getColor(R.styleable.CircleMenu_cm_center_stroke_color, getResources().getColor(R.color.gray));
            mCenterBgSelectColor = ta.getColor(R.styleable.CircleMenu_cm_center_bg_select_color, getResources().getColor(R.color.grey_small_print));
            mCenterStrokeSize = ta.getInt(R.styleable.CircleMenu_cm_center_stroke_size, 1);
            mCenterRadiusRatio = ta.getFloat(R.styleable.CircleMenu_cm_center_radius_ratio, 0.43F);

            mMenuBgColor = ta.getColor(R.styleable.CircleMenu_cm_menu_bg_color, getResources().getColor(R.color.white));
            mMenuSelectBgColor = ta.getColor(R.styleable.CircleMenu_cm_menu_bg_select_color, getResources().getColor(R.color.common_bg));
            mMenuStrokeColor = ta.getColor(R.styleable.CircleMenu_cm_menu_stroke_color, getResources().getColor(R.color.gray));
            mMenuStrokeSize = ta.getInt(R.styleable.CircleMenu_cm_menu_stroke_size, 1);
            mIcon2CenterDistance = ta.getFloat(R.styleable.CircleMenu_cm_menu_2_center_radius, 0.63F);
            Drawable background = ta.getDrawable(R.styleable.CircleMenu_cm_menu_background);

            if (null != background)
                mMenuBg = drawable2Bitmap(background);
            // The TypedArray must be recycled after the last read, which is why it comes after
            // every attribute lookup.
            ta.recycle();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        coreX = getWidth() / 2;
        coreY = getHeight() / 2;

        // The inner circle radius is a fraction of half the width. For example, a 400 px wide view
        // with ratio 0.43 gives 200 * 0.43 = 86 px. Height is not used, so a non-square view gets
        // an oval menu but a circular center.
        roundRadius = (int) ((getWidth() / 2) * mCenterRadiusRatio);

        RectF arcRectF = new RectF(0, 0, getWidth(), getHeight());
        // Integer division happens before the float conversion: 360 / 4 = 90.
        float sweepAngle = 360 / mMenuSize;
        deviationDegree = sweepAngle / 2;
        float startAngle = 0;

        for (int i = 0; i < mMenuSize; i++) {
            Paint sectorPaint = new Paint();
            sectorPaint.setAntiAlias(true);
            // Sector index i maps to DOWN, LEFT, UP, RIGHT through getClickPosByPos, the same
            // order the touch code uses.
            if (mClickPos == getClickPosByPos(i)) {
                sectorPaint.setColor(mMenuSelectBgColor);
            } else {
                sectorPaint.setColor(mMenuBgColor);
            }
            startAngle = sweepAngle * i;
            // Android arc angles start at 3 o'clock and run clockwise. With four sectors the
            // starts are 45, 135, 225 and 315, which gives the bottom, left, top and right wedges
            // for i = 0 to 3.
            canvas.drawArc(arcRectF, deviationDegree + startAngle, sweepAngle, true, sectorPaint);

            //外廓线
            Paint strokePaint = new Paint();
            strokePaint.setAntiAlias(true);
            strokePaint.setStrokeWidth(mMenuStrokeSize);
            strokePaint.setStyle(Paint.Style.STROKE);
            strokePaint.setColor(mMenuStrokeColor);
            canvas.drawArc(arcRectF, deviationDegree + startAngle, sweepAngle, mPaintLine, strokePaint);

            if (null != mMenuBg) {
                Matrix matrix = new Matrix();
                // The icon is first centered on a point to the right of the center. For example, a
                // 400 px wide view with distance 0.63 and a 48 px icon gives x = 200 + 126 - 24 =
                // 302.
                matrix.postTranslate(coreX + getWidth() / 2 * mIcon2CenterDistance - mMenuBg.getWidth() / 2, coreY - mMenuBg.getHeight() / 2);
                // Rotating by (i + 1) * 90 about the center moves that right-hand point to the
                // middle of sector i: 90 gives the bottom for i = 0, and 360 brings it back to the
                // right for i = 3.
                matrix.postRotate((i + 1) * sweepAngle, coreX, coreY);
                canvas.drawBitmap(mMenuBg, matrix, null);
            }

        }

        // 是否存在中心按钮
        if (hasCenterBtn) {
            RectF centerRectf = new RectF(coreX - roundRadius, coreY - roundRadius, coreX + roundRadius, coreY + roundRadius);
            Paint centerPaint = new Paint();
            centerPaint.setAntiAlias(true);
            centerPaint.setStrokeWidth(mCenterStrokeSize);
            if (mClickPos == CLICK_POS.CENTER) {
                centerPaint.setColor(mCenterBgSelectColor);
            } else {
                centerPaint.setColor(mCenterBgColor);
            }

            // The fill is drawn first and the stroke after, so the outline stays visible on top of
            // the selected or normal fill color.
            canvas.drawArc(centerRectf, 0, 360, true, centerPaint);

            Paint centerStrokePaint = new Paint();
            centerStrokePaint.setAntiAlias(true);
            centerStrokePaint.setStrokeWidth(mCenterStrokeSize);
            centerStrokePaint.setStyle(Paint.Style.STROKE);
            centerStrokePaint.setColor(mCenterStrokeColor);

            canvas.drawArc(centerRectf, 0, 360, true, centerStrokePaint);

            if (null != mCenterBg)
                canvas.drawBitmap(mCenterBg, coreX - mCenterBg.getWidth() / 2, coreY - mCenterBg.getHeight() / 2, null);

            // 是否有文字
            if (!TextUtils.isEmpty(mCenterTxt)) {
                Paint textP = new Paint();
                textP.setColor(mCenterTxtColor);//字体颜色
                textP.setTextSize(mCenterTxtSize);//文字尺寸
                textP.setStrokeWidth(5);
                textP.setAntiAlias(true);//抗锯齿
                textP.setTextAlign(Paint.Align.CENTER);//文字居中
                Rect textRect = new Rect();
                textP.getTextBounds(mCenterTxt, 0, mCenterTxt.length(), textRect);
                @SuppressWarnings("unused")
				int textwidth = textRect.width();
				int textheight = textRect.height();
                // drawText takes a baseline, so adding half the measured text height moves the
                // text down to roughly center it vertically on coreY.
                canvas.drawText(mCenterTxt, coreX, (int) (coreY + textheight / 2), textP);
            }
        }
    }


    /**
     * Always returns true, so the view keeps receiving the whole gesture after ACTION_DOWN.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mTouchTime = System.currentTimeMillis();
                float downX = event.getX();
                float downY = event.getY();

                lastX = downX;
                lastY = downY;
                int touchDistance = (int) getDisForTwoSpot(coreX, coreY, downX, downY);
                // A touch inside the inner radius counts as CENTER, even when hasCenterBtn is
                // false. A touch outside half the width is NONE.
                if (touchDistance <= roundRadius) {
                    mClickPos = CLICK_POS.CENTER;
                } else if (touchDistance <= (getWidth() / 2)) {
                    // This turns the clockwise-from-12-o'clock angle into a sector index, which
                    // works out to (rotation + 225) % 360 for four sectors. For example, straight
                    // down gives 180, then 405 % 360 = 45, and 45 / 90 = 0, which is DOWN.
                    // Straight up gives 0, then 225, which is index 2, UP.
                    int rotationAngle = (360 - 90 - (int) deviationDegree + (int) getRotationBetweenLines(coreX, coreY, downX, downY)) % 360;
                    int grid = 360 / mMenuSize;
                    switch ((int) (rotationAngle / grid)) {
                        case 0:
                            mClickPos = CLICK_POS.DOWN;
                            break;
                        case 1:
                            mClickPos = CLICK_POS.LEFT;
                            break;
                        case 2:
                            mClickPos = CLICK_POS.UP;
                            break;
                        case 3:
                            mClickPos = CLICK_POS.RIGHT;
                            break;
                    }
                } else {
                    mClickPos = CLICK_POS.NONE;
                }

                isMove =false;
                // The long press fires after the platform's long-press timeout unless a move,
                // release or cancel removes the callback first.
                postDelayed(runnable, ViewConfiguration.getLongPressTimeout());
                invalidate();
                break;
            case MotionEvent.ACTION_MOVE:
                if (isMove) return true;
                // After the first move past the slop, further moves return early. The move flag
                // only cancels the long press and does not stop a later click.
                if (Math.abs(lastX - event.getX()) > TOUCH_SLOP || Math.abs(lastY - event.getY()) > TOUCH_SLOP) {
                    isMove = true;
                    removeCallbacks(runnable);
                }

                break;
            case MotionEvent.ACTION_UP:
                // A click depends only on the press lasting less than 300 ms. A press that was
                // held long enough to fire the long press will normally exceed this and not click
                // as well.
                if (System.currentTimeMillis() - mTouchTime < 300) {
                    doClick();
                }

                mClickPos = CLICK_POS.NONE;

                removeCallbacks(runnable);
                invalidate();
                break;
            case MotionEvent.ACTION_CANCEL:
                mClickPos = CLICK_POS.NONE;
                removeCallbacks(runnable);
                invalidate();
                break;
            default:
                break;
        }
        return true;
    }

    /**
     * A NONE position, from a touch outside the circle, reaches no listener.
     */
    private void doClick() {
        if (null != mOnCircleMenuClickListener) {
            if (mClickPos == CLICK_POS.CENTER) {
                mOnCircleMenuClickListener.onCircleMenuClick(this, mClickPos);
            } else if (mClickPos == CLICK_POS.LEFT || mClickPos == CLICK_POS.UP || mClickPos == CLICK_POS.RIGHT || mClickPos == CLICK_POS.DOWN) {
                mOnCircleMenuClickListener.onCircleMenuClick(this, mClickPos);
            }
        }
    }

    /**
     * Returns the long-click listener's result for a real position, and false when there is no
     * listener or the position is NONE.
     */
    private boolean doLongClick() {
        if (null != mOnCircleMenuLongClickListener) {
            if (mClickPos == CLICK_POS.CENTER) {
                return mOnCircleMenuLongClickListener.onCircleMenuLongClick(this, mClickPos);
            } else if (mClickPos == CLICK_POS.LEFT || mClickPos == CLICK_POS.UP || mClickPos == CLICK_POS.RIGHT || mClickPos == CLICK_POS.DOWN) {
                return mOnCircleMenuLongClickListener.onCircleMenuLongClick(this, mClickPos);
            }
        }

        return false;
    }

    /**
     * Any index other than 0 to 3 yields NONE.
     */
    private CLICK_POS getClickPosByPos(int i) {
        CLICK_POS pos = CLICK_POS.NONE;
        switch (i) {
            case 0:
                pos = CLICK_POS.DOWN;
                break;
            case 1:
                pos = CLICK_POS.LEFT;
                break;
            case 2:
                pos = CLICK_POS.UP;
                break;
            case 3:
                pos = CLICK_POS.RIGHT;
                break;
        }
        return pos;
    }

    /**
     * Returns the clockwise angle of the touch point around the center, measured from 12 o'clock
     * in screen coordinates: up is 0, right 90, down 180 and left 270. A point exactly on the
     * center returns 0.
     */
    public static int getRotationBetweenLines(float centerX, float centerY,
                                              float xInView, float yInView) {
        double rotation = 0;

        double k1 = (double) (centerY - centerY) / (centerX * 2 - centerX);
        double k2 = (double) (yInView - centerY) / (xInView - centerX);
        // k1 is the slope of a horizontal line (0, provided centerX is not 0). So this is
        // atan(|k2|), the touch point's angle above or below the horizontal in degrees.
        double tmpDegree = Math.atan((Math.abs(k1 - k2)) / (1 + k1 * k2)) / Math.PI * 180;

        // Screen y grows downward, so y <= centerY is the upper right. Near horizontal the result
        // is about 90, and near vertical it approaches 0.
        if (xInView > centerX && yInView <= centerY) {  //第一象限
            rotation = 90 - tmpDegree;
        } else if (xInView > centerX && yInView > centerY) //第二象限
        {
            rotation = 90 + tmpDegree;
        } else if (xInView < centerX && yInView >= centerY) { //第三象限
            rotation = 270 - tmpDegree;
        } else if (xInView < centerX && yInView < centerY) { //第四象限
            rotation = 270 + tmpDegree;
        } else if (xInView == centerX && yInView < centerY) {
            rotation = 0;
        } else if (xInView == centerX && yInView > centerY) {
            rotation = 180;
        }
        return (int) rotation;
    }

    /**
     * Euclidean distance between the two points. Squaring makes the sign of each difference
     * irrelevant, so (0,0) to (3,4) gives 5.
     */
    public static double getDisForTwoSpot(float preX, float preY, float curX,
                                          float curY) {
        float mx = 0;
        float my = 0;
        if (preX > curX) {
            mx = preX - curX;
        } else {
            mx = curX - preX;
        }
        if (preY > curY) {
            my = curY - preY;
        } else {
            my = curY - preY;
        }
        return (Math.sqrt(mx * mx + my * my));
    }


    /**
     * A BitmapDrawable's own bitmap is returned directly. A nine-patch is rendered once into a new
     * bitmap at its intrinsic size, using ARGB_8888 unless the drawable reports itself opaque, in
     * which case it uses RGB_565.
     */
    Bitmap drawable2Bitmap(Drawable b) {
        if (b instanceof BitmapDrawable) {
            return ((BitmapDrawable) b).getBitmap();
        } else if (b instanceof NinePatchDrawable) {
            Bitmap bitmap = Bitmap
                    .createBitmap(
                            b.getIntrinsicWidth(),
                            b.getIntrinsicHeight(),
                            b.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888
                                    : Bitmap.Config.RGB_565);
            Canvas canvas = new Canvas(bitmap);
            b.setBounds(0, 0, b.getIntrinsicWidth(), b.getIntrinsicHeight());
            b.draw(canvas);
            return bitmap;
        } else {
            // Callers treat null as "no image" and skip drawing.
            return null;
        }
    }

}
