/*
 * Lays out a 400x400 PhotoView showing a 200x100 drawable, then reads the visible picture by
 * mapping its bounds through the image matrix. Tests call onScale directly and feed touch events
 * to check the zoom limits and the drag clamping.
 */
package com.mobile.indiapp.photo;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.graphics.RectF;
import android.graphics.drawable.ShapeDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The zoomable picture of the image browsers: fitted to the centre, pinched between 1x and 3x,
 * dragged while zoomed without leaving a gap at its edges.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PhotoViewTest {

    private PhotoView view;

    @Before
    public void setUp() {
        view = new PhotoView(RuntimeEnvironment.getApplication());
        ShapeDrawable picture = new ShapeDrawable();
        picture.setIntrinsicWidth(200);
        picture.setIntrinsicHeight(100);
        view.setImageDrawable(picture);
        view.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 400, 400);
    }

    /**
     * Maps the drawable's own bounds through the current matrix, giving where the picture sits on
     * screen.
     */
    private RectF shown() {
        RectF rect = new RectF(0, 0, 200, 100);
        view.getImageMatrix().mapRect(rect);
        return rect;
    }

    private void assertShown(float left, float top, float right, float bottom) {
        RectF rect = shown();
        assertEquals(left, rect.left, 0.01f);
        assertEquals(top, rect.top, 0.01f);
        assertEquals(right, rect.right, 0.01f);
        assertEquals(bottom, rect.bottom, 0.01f);
    }

    private void touch(int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // A single-pointer event with no modifier keys, delivered straight to onTouchEvent without
        // view dispatch.
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.onTouchEvent(event);
        event.recycle();
    }

    @Test
    public void pinchZoomsBetweenTheFittedPictureAndThreeTimesIt() {
        // Fitting 200x100 into 400x400 scales by 2 to 400x200, centred vertically from 100 to 300.
        assertShown(0, 100, 400, 300);

        // Doubling about the centre (200,200) gives 800x400, spanning -200 to 600 horizontally and
        // 0 to 400 vertically.
        view.onScale(2f, 200, 200);
        assertShown(-200, 0, 600, 400);

        view.onScale(2f, 200, 200);
        // A further doubling would give 1600 wide, but the zoom stops at 3x the fitted width,
        // 1200.
        assertEquals(1200f, shown().width(), 0.01f);

        // Scaling by 0.1 would shrink below the fitted size, so the picture returns to the fitted
        // rectangle.
        view.onScale(0.1f, 200, 200);
        assertShown(0, 100, 400, 300);
    }

    @Test
    public void dragMovesTheZoomedPictureUntilItsEdgeMeetsTheView() {
        view.onScale(2f, 200, 200);

        // At 2x the left edge is at -200; moving 50 px right gives -150.
        touch(MotionEvent.ACTION_DOWN, 100, 200);
        touch(MotionEvent.ACTION_MOVE, 150, 200);
        assertEquals(-150f, shown().left, 0.01f);

        // A further 250 px would put the left edge at +100 and leave a gap, so it stops at 0, and
        // the width stays 800 because dragging does not zoom.
        touch(MotionEvent.ACTION_MOVE, 400, 200);
        touch(MotionEvent.ACTION_UP, 400, 200);
        assertEquals(0f, shown().left, 0.01f);
        assertEquals(800f, shown().width(), 0.01f);
    }
}
