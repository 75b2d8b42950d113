/*
 * Builds wheel rows that show text. getItem makes a row from itemResourceId, finds the TextView
 * given by itemTextResourceId and fills it with getItemText. Rows made with
 * TEXT_VIEW_ITEM_RESOURCE are plain TextViews styled by configureTextView, while inflated layouts
 * keep their own look. Subclasses supply getItemText and the item count that getItem checks
 * against.
 */
package com.mobile.community.kankan.wheel.widget.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * 以文字为内容的滚轮适配器：每项用 itemResourceId 布局（为 0 时用一个 TextView），
 * 文字放进 itemTextResourceId 的 TextView，文字由 getItemText 给出
 */
public abstract class AbstractWheelTextAdapter extends AbstractWheelAdapter {

    /**
     * Resource id meaning that a plain TextView is created in code instead of inflating a layout.
     */
    public static final int TEXT_VIEW_ITEM_RESOURCE = -1;
    /**
     * As a row layout it means no view at all; as the text id it means the row itself is the
     * TextView.
     */
    protected static final int NO_RESOURCE = 0;
    public static final int DEFAULT_TEXT_COLOR = 0xFF585858;
    public static final int DEFAULT_TEXT_SIZE = 18;

    private int textColor = DEFAULT_TEXT_COLOR;
    private int textSize = DEFAULT_TEXT_SIZE;

    protected Context context;
    protected LayoutInflater inflater;
    protected int itemResourceId;
    protected int itemTextResourceId;
    /**
     * Defaults to NO_RESOURCE, so getEmptyItem returns null unless a layout is set.
     */
    protected int emptyItemResourceId;

    protected AbstractWheelTextAdapter(Context context) {
        // Default rows are code-built TextViews that hold the text directly.
        this(context, TEXT_VIEW_ITEM_RESOURCE);
    }

    protected AbstractWheelTextAdapter(Context context, int itemResource) {
        this(context, itemResource, NO_RESOURCE);
    }

    protected AbstractWheelTextAdapter(Context context, int itemResource, int itemTextResource) {
        this.context = context;
        itemResourceId = itemResource;
        itemTextResourceId = itemTextResource;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public int getTextColor() {
        return textColor;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public int getTextSize() {
        return textSize;
    }

    public void setTextSize(int textSize) {
        this.textSize = textSize;
    }

    public int getItemResource() {
        return itemResourceId;
    }

    public void setItemResource(int itemResourceId) {
        this.itemResourceId = itemResourceId;
    }

    public int getItemTextResource() {
        return itemTextResourceId;
    }

    public void setItemTextResource(int itemTextResourceId) {
        this.itemTextResourceId = itemTextResourceId;
    }

    public void setEmptyItemResource(int emptyItemResourceId) {
        this.emptyItemResourceId = emptyItemResourceId;
    }

    /**
     * 第 index 项的文字
     */
    protected abstract CharSequence getItemText(int index);

    @Override
    public View getItem(int index, View convertView, ViewGroup parent) {
        // Indexes outside the data give null, and WheelView replaces null with a blank row.
        if (index < 0 || index >= getItemsCount()) {
            return null;
        }
        if (convertView == null) {
            convertView = getView(itemResourceId, parent);
        }
        TextView textView = getTextView(convertView, itemTextResourceId);
        if (textView != null) {
            CharSequence text = getItemText(index);
            textView.setText(text == null ? "" : text);
            // Styling is applied only to code-built TextViews, so the colours and sizes of an
            // inflated layout are not overridden.
            if (itemResourceId == TEXT_VIEW_ITEM_RESOURCE) {
                configureTextView(textView);
            }
        }
        return convertView;
    }

    @Override
    public View getEmptyItem(View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = getView(emptyItemResourceId, parent);
        }
        if (emptyItemResourceId == TEXT_VIEW_ITEM_RESOURCE && convertView instanceof TextView) {
            configureTextView((TextView) convertView);
        }
        return convertView;
    }

    protected void configureTextView(TextView view) {
        view.setTextColor(textColor);
        view.setGravity(Gravity.CENTER);
        // TextView.setTextSize(float) uses sp, so the default 18 means 18sp.
        view.setTextSize(textSize);
        view.setLines(1);
        view.setTypeface(Typeface.SANS_SERIF, Typeface.BOLD);
    }

    private TextView getTextView(View view, int textResource) {
        // With NO_RESOURCE the row itself must be a TextView; any other row gets no text.
        if (textResource == NO_RESOURCE && view instanceof TextView) {
            return (TextView) view;
        } else if (textResource != NO_RESOURCE) {
            return (TextView) view.findViewById(textResource);
        }
        return null;
    }

    private View getView(int resource, ViewGroup parent) {
        switch (resource) {
            // Returns null, so getItem also returns null for this layout id.
            case NO_RESOURCE:
                return null;
            case TEXT_VIEW_ITEM_RESOURCE:
                return new TextView(context);
            default:
                // attachToRoot is false because WheelView attaches the row with addView; parent
                // only supplies layout params.
                return inflater.inflate(resource, parent, false);
        }
    }
}
