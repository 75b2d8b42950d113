package com.mobile.community.widgets.extabview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.mobile.community.bean.Area;

import java.util.ArrayList;
import java.util.List;

/**
 * 筛选栏中间：附近的小区，选中后回调 (小区 id, 小区名)
 */
public class ViewMiddle extends RelativeLayout implements ViewBaseAction {

    public interface OnSelectListener {
        void getValue(int id, String showText);
    }

    private List<Integer> mIds = new ArrayList<Integer>();
    private List<String> mNames = new ArrayList<String>();
    private ArrayAdapter<String> mAdapter;
    private OnSelectListener mOnSelectListener;

    public ViewMiddle(Context context) {
        this(context, null);
    }

    public ViewMiddle(Context context, AttributeSet attrs) {
        super(context, attrs);
        ListView listView = new ListView(context);
        listView.setBackgroundColor(Color.WHITE);
        mAdapter = new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, mNames);
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (mOnSelectListener != null) {
                    mOnSelectListener.getValue(mIds.get(position), mNames.get(position));
                }
            }
        });
        addView(listView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        setData(null);
    }

    public void setData(List<Area> areas) {
        mIds.clear();
        mNames.clear();
        if (areas != null) {
            for (Area area : areas) {
                mIds.add(area.getCommunityId());
                mNames.add(area.getCommunityName());
            }
        }
        mAdapter.notifyDataSetChanged();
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
