package com.mobile.community.widgets.extabview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;

/**
 * 筛选栏右侧：排序方式。选中后回调 (排序值, 显示文字)，排序值是整数的字符串，
 * 页面把它作为 sortType 发给服务端（-1 为智能排序，1 按距离，2 按人气）
 */
public class ViewRight extends RelativeLayout implements ViewBaseAction {

    public interface OnSelectListener {
        void getValue(String distance, String showText);
    }

    private static final String[] ITEMS = {"智能排序", "离我最近", "人气最高"};
    private static final String[] VALUES = {"-1", "1", "2"};

    private OnSelectListener mOnSelectListener;

    public ViewRight(Context context) {
        this(context, null);
    }

    public ViewRight(Context context, AttributeSet attrs) {
        super(context, attrs);
        ListView listView = new ListView(context);
        listView.setBackgroundColor(Color.WHITE);
        listView.setAdapter(new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, ITEMS));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (mOnSelectListener != null) {
                    mOnSelectListener.getValue(VALUES[position], ITEMS[position]);
                }
            }
        });
        addView(listView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setOnSelectListener(OnSelectListener onSelectListener) {
        mOnSelectListener = onSelectListener;
    }

    @Override
    public void show() {
    }

    @Override
    public void hide() {
    }
}
