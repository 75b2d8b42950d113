/*
 * Holds one scrolling barrage entry: its layout, image and text views plus its text, colour, size,
 * measured width, vertical position and speed.
 */
package com.mobile.community.widgets;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**弹幕Item
 */
public class FloorBarrageItem {

    public LinearLayout floorBarrageLayout;
	public ImageView floorImage;
    public TextView floorBarrageText;
    public String text;
	public int textColor;
	public int textSize;
    public int textMeasuredWidth;
    public int verticalPos;
	public int moveSpeed;
}
