/*
 * Style span that switches on fake bold on the paint for both measuring and drawing, then applies
 * the given style, so the text appears bold even without a bold typeface.
 */
package com.mobile.community.widgets;

import android.text.TextPaint;
import android.text.style.StyleSpan;

public class BoldSpan extends StyleSpan {

    public BoldSpan(int style) {
        super(style);
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setFakeBoldText(true);
        super.updateDrawState(ds);
    }

    @Override
    public void updateMeasureState(TextPaint paint) {
        paint.setFakeBoldText(true);
        super.updateMeasureState(paint);
    }
}
