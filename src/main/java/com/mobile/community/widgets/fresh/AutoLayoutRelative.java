/*
 * A RelativeLayout that holds a list of specification values and can turn each value into a
 * TextView sized to the measured width of its label. Each view is tagged with its value. Only the
 * first view is attached, with a right margin. Measuring is left entirely to RelativeLayout.
 */
package com.mobile.community.widgets.fresh;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mobile.community.bean.CommoditySpecificationsValues;

import java.util.List;

public class AutoLayoutRelative extends RelativeLayout {
    /**
     * Source of the labels; setValues only stores the reference and builds no views.
     */
    List<CommoditySpecificationsValues>values ;
    TextView[] textViews = new TextView[]{};
    boolean isOnece = true;
    /**
     * Five density-independent pixels converted to real pixels, e.g. 10 px on a screen with
     * density 2.0.
     */
    private int margin = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,5,getContext().getResources().getDisplayMetrics());
    /**
     * Thirteen scaled pixels converted to pixels using the display metrics, so it also follows the
     * user's font scale.
     */
    private float font = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP,13,getContext().getResources().getDisplayMetrics());
    private int mAvailbleWidth;
    public AutoLayoutRelative(Context context) {
        super(context, null);
    }

    public AutoLayoutRelative(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AutoLayoutRelative(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, 0);
        init();
    }
    /**
     * Available width is the view width minus left and right padding. This is only called from the
     * three-argument constructor.
     */
    private void init(){
        mAvailbleWidth = getWidth() - getPaddingLeft() - getPaddingRight();

    }

    public List<CommoditySpecificationsValues> getValues() {
        return values;
    }

    public void setValues(List<CommoditySpecificationsValues> values) {
        this.values = values;
    }
    private void createValueTextViews(){
        if(values!= null && values.size()>0){
            for(int index = 0;index<values.size();index++){
                CommoditySpecificationsValues v = values.get(index);
                TextView tv = new TextView(getContext());
                tv.setTextSize(font);
                tv.setText(v.getItemValueName());
                // Ids start at 1, so each view's id is its position plus one, e.g. the third value
                // gets id 3.
                tv.setId(index+1);
                tv.setTag(v);
                // The exact pixel width of the label drawn with this view's paint becomes the
                // layout width, instead of wrap_content.
                int width = (int) tv.getPaint().measureText(v.getItemValueName());
                LayoutParams lp = new LayoutParams(width, LayoutParams.WRAP_CONTENT);
                if(index == 0){//第一个，放在最左边
                    lp.rightMargin = margin;
                    addView(tv, lp);
                }

                textViews[index] = tv;
            }
        }

    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

    }

}
