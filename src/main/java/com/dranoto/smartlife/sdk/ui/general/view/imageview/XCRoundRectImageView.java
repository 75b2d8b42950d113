/*
 * ImageView that clips its image to a rounded rectangle. Each of the four corners can have its own
 * radius, read from XML attributes that are looked up by name through ResourceIds. The radii are
 * read once in the constructor, and onDraw rebuilds the clip path on every draw from the current
 * measured size.
 */
package com.dranoto.smartlife.sdk.ui.general.view.imageview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.dranoto.smartlife.sdk.device.ResourceIds;

/**
 * 自定义ImageView，可以直接在XML中设置圆角大小
 */
public class XCRoundRectImageView extends ImageView{

    /**
     * Eight values, one x and y radius pair per corner, in Path.addRoundRect order: top-left,
     * top-right, bottom-right, bottom-left. The constructor always replaces this initial array.
     */
    private float[] corners = new float[] {
            0, 0, 0, 0, 5, 5, 5, 5 };

    private Paint paint;

    private Path path;

    private RectF rect;

    public XCRoundRectImageView(Context context) {
        this(context, null);
    }

    public XCRoundRectImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public XCRoundRectImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        paint = new Paint();
        path = new Path();
        rect = new RectF();

        TypedArray a = context.obtainStyledAttributes(attrs, ResourceIds.getStyleableArray("XCRoundRectImageView"), defStyle, 0);
        // When an attribute is absent, getDimension returns the default of 5, which is in pixels
        // rather than dp.
        final float cornerRadius1 = a.getDimension(ResourceIds.getStyleableInt("XCRoundRectImageView_corner_radius_1"), 5);
        final float cornerRadius2 = a.getDimension(ResourceIds.getStyleableInt("XCRoundRectImageView_corner_radius_2"), 5);
        final float cornerRadius3 = a.getDimension(ResourceIds.getStyleableInt("XCRoundRectImageView_corner_radius_3"), 5);
        final float cornerRadius4 = a.getDimension(ResourceIds.getStyleableInt("XCRoundRectImageView_corner_radius_4"), 5);
        a.recycle();

        // Each radius fills both the x and y slot of its corner, so every corner is a circular
        // arc.
        corners = new float[]{
                cornerRadius1, cornerRadius1,
                cornerRadius2, cornerRadius2,
                cornerRadius3, cornerRadius3,
                cornerRadius4, cornerRadius4
        };
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Uses the measured size on each draw so the clip follows resizes. The reset stops the
        // rounded shapes from piling up in the path.
        rect.set(0, 0, this.getMeasuredWidth(), this.getMeasuredHeight());
        path.reset();
        path.addRoundRect(rect, corners, Path.Direction.CW);
        // Clipping before super.onDraw confines the image's pixels to the rounded shape.
        canvas.clipPath(path);
        super.onDraw(canvas);
    }
}
