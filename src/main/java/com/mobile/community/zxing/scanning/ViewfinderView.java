/*
 * Draws the scan overlay around the CameraManager's framing rectangle: a mask outside it, corner
 * marks, a moving scan line, and up to two centred labels below it. Each onDraw moves the line
 * down and schedules a redraw 20 ms later, so the line keeps animating. Nothing is drawn until
 * setCameraManager has been called.
 */
package com.mobile.community.zxing.scanning;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

/**
 * 取景框：框外半透明遮罩，框的四角与一条上下移动的扫描线，框下方是提示文字
 */
public final class ViewfinderView extends View {

    private static final long ANIMATION_DELAY = 20L;
    private static final int MASK_COLOR = 0x60000000;
    private static final int CORNER_COLOR = 0xFF2FA8E1;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private CameraManager cameraManager;
    private String labelText = "将二维码放入框内，即可自动扫描";
    private String subLabelText;
    private int scanLineTop;
    private final float density;

    public ViewfinderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = context.getResources().getDisplayMetrics().density;
    }

    public void setCameraManager(CameraManager cameraManager) {
        this.cameraManager = cameraManager;
    }

    public void setLabelText(String labelText) {
        this.labelText = labelText;
        invalidate();
    }

    public void setSubLabelText(String subLabelText) {
        this.subLabelText = subLabelText;
        invalidate();
    }

    public void drawViewfinder() {
        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (cameraManager == null) {
            return;
        }
        Rect frame = cameraManager.getFramingRect();
        int width = getWidth();
        int height = getHeight();

        paint.setColor(MASK_COLOR);
        // Four rectangles cover everything outside the frame: a band above, strips to its left and
        // right, and a band below. The +1 keeps column frame.right and row frame.bottom unmasked.
        canvas.drawRect(0, 0, width, frame.top, paint);
        canvas.drawRect(0, frame.top, frame.left, frame.bottom + 1, paint);
        canvas.drawRect(frame.right + 1, frame.top, width, frame.bottom + 1, paint);
        canvas.drawRect(0, frame.bottom + 1, width, height, paint);

        paint.setColor(CORNER_COLOR);
        // Sizes scale with screen density: at density 3, corners are 48 px long and 12 px thick.
        int cornerLength = (int) (16 * density);
        int cornerWidth = (int) (4 * density);
        // Each corner is two rectangles, one horizontal and one vertical, meeting at the frame's
        // corner point.
        canvas.drawRect(frame.left, frame.top, frame.left + cornerLength, frame.top + cornerWidth, paint);
        canvas.drawRect(frame.left, frame.top, frame.left + cornerWidth, frame.top + cornerLength, paint);
        canvas.drawRect(frame.right - cornerLength, frame.top, frame.right, frame.top + cornerWidth, paint);
        canvas.drawRect(frame.right - cornerWidth, frame.top, frame.right, frame.top + cornerLength, paint);
        canvas.drawRect(frame.left, frame.bottom - cornerWidth, frame.left + cornerLength, frame.bottom, paint);
        canvas.drawRect(frame.left, frame.bottom - cornerLength, frame.left + cornerWidth, frame.bottom, paint);
        canvas.drawRect(frame.right - cornerLength, frame.bottom - cornerWidth, frame.right, frame.bottom, paint);
        canvas.drawRect(frame.right - cornerWidth, frame.bottom - cornerLength, frame.right, frame.bottom, paint);

        // The line jumps back to the top once it passes the bottom corner marks or lies outside
        // the frame; at density 2 it moves 6 px per draw.
        if (scanLineTop < frame.top || scanLineTop > frame.bottom - cornerWidth) {
            scanLineTop = frame.top;
        }
        // The line spans the space between the corner marks' inner edges and is 2 dp tall.
        canvas.drawRect(frame.left + cornerWidth, scanLineTop, frame.right - cornerWidth, scanLineTop + 2 * density,
                paint);
        scanLineTop += (int) (3 * density);

        paint.setColor(0xFFFFFFFF);
        paint.setTextSize(14 * density);
        paint.setTextAlign(Paint.Align.CENTER);
        // The label's baseline is 30 dp below the frame and the sub-label's is 20 dp lower, both
        // centred on the view's width.
        float textY = frame.bottom + 30 * density;
        if (labelText != null) {
            canvas.drawText(labelText, width / 2f, textY, paint);
        }
        if (subLabelText != null) {
            canvas.drawText(subLabelText, width / 2f, textY + 20 * density, paint);
        }
        // Asks for a redraw of the frame area after ANIMATION_DELAY, which keeps the scan line
        // moving.
        postInvalidateDelayed(ANIMATION_DELAY, frame.left, frame.top, frame.right, frame.bottom);
    }
}
