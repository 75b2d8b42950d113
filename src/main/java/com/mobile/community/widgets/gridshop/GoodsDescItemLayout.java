/*
 * Keeps a vertical stack of description rows in step with mDatas, so child i shows item i and
 * carries step number i. Text typed into a row lives in the view until getDatas, getItem or a
 * removal copies it back into the item. removeStep renumbers the remaining items and rebinds every
 * row.
 */
package com.mobile.community.widgets.gridshop;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.mobile.community.bean.gridshop.GoodsDescItem;
import com.mobile.community.utils.CollectionUtils;
import com.mobile.community.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class GoodsDescItemLayout extends LinearLayout {
    private GoodsDescItemView.OnGoodsDescActionListener mActionListener;
    /**
     * Holds the same item objects the caller passed in.
     */
    private List<GoodsDescItem> mDatas = new ArrayList<>();

    public GoodsDescItemLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
    }

    public GoodsDescItemLayout(Context context) {
        this(context, null);
    }

    public GoodsDescItemLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public void setOnGoodsDescActionListener(GoodsDescItemView.OnGoodsDescActionListener actionListener) {
        mActionListener = actionListener;
    }

    public void replaceAll(List<GoodsDescItem> datas) {
        removeAllViews();
        mDatas.clear();
        // Clearing the views and the data together keeps child indices and item indices aligned.
        addAll(datas);
    }

    public void add(GoodsDescItem item) {
        List<GoodsDescItem> items = new ArrayList<>();
        items.add(item);
        addAll(items);
    }

    public void addAll(List<GoodsDescItem> items) {
        if (CollectionUtils.isNullOrEmpty(items)) {
            return;
        }
        mDatas.addAll(items);
        GoodsDescItem item;
        GoodsDescItemView itemView;
        int childCount = getChildCount();

        for (int i = 0, size = items.size(); i < size; i++) {
            item = items.get(i);
            // Steps continue after the existing rows: with two rows present, three new items get
            // steps 2, 3 and 4.
            item.setStep(i + childCount);
            itemView = new GoodsDescItemView(getContext());
            addView(itemView);
            itemView.setDescItem(item);
            // The listener is handed over at creation, so a listener set later reaches only rows
            // added afterwards.
            itemView.setOnGoodsDescActionListener(mActionListener);
        }
    }

    /**
     * An empty layout counts as valid.
     */
    public boolean isDescItemListValid() {
        GoodsDescItemView descItemView;
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            descItemView = (GoodsDescItemView) getChildAt(i);
            if (!descItemView.isDescItemValid()) {
                return false;
            }
        }
        return true;
    }

    /**
     * 主动获取最新数据实体集合，返回的数据列表依旧引用原始的列表 mDatas
     */
    public List<GoodsDescItem> getDatas() {
        List<GoodsDescItem> datas = mDatas;
        GoodsDescItem temp;
        View child;
        GoodsDescItemView itemView;
        // Each row's current text is copied into the item at the same index before the list is
        // returned.
        for (int i = 0, childCount = getChildCount(), j = 0; j < childCount; j++) {
            child = getChildAt(i);
            if (child instanceof GoodsDescItemView) {
                itemView = (GoodsDescItemView) child;
                temp = datas.get(i);
                LogUtils.d("getDatas setDescribes: " + itemView.getDescribes());
                temp.setDescribes(itemView.getDescribes());
                i++;
            }
        }
        return datas;
    }

    public void removeStep(int position) {
        // The data is removed before the view so that both drop the same index. The position must
        // be in range, or ArrayList.remove throws.
        mDatas.remove(position);
        this.removeViewAt(position);
        GoodsDescItemView descItemView;
        GoodsDescItem item;
        // Renumbers the remaining items: with steps 0, 1 and 2, removing 1 leaves steps 0 and 1.
        // Each row is then rebound so it shows its new step.
        for (int i = 0, count = getChildCount(); i < count; i++) {
            descItemView = (GoodsDescItemView) getChildAt(i);
            item = getItem(i);
            item.setStep(i);
            descItemView.setDescItem(item);
        }
    }

    /**
     * Syncs the item's text from the row at the same index before returning it, so rebinding a row
     * does not lose what was typed.
     */
    public GoodsDescItem getItem(int position) {
        GoodsDescItem item;
        item = mDatas.get(position);
        item.setDescribes(((GoodsDescItemView) getChildAt(position)).getDescribes());
        return item;
    }

    /**
     * Rebinds one row from its item, after first saving the row's text into the item.
     */
    public void stepDataChange(int position) {
        ((GoodsDescItemView) getChildAt(position)).setDescItem(getItem(position));
    }
}
