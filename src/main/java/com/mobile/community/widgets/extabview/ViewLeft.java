package com.mobile.community.widgets.extabview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.mobile.community.bean.Catalog;

import java.util.ArrayList;
import java.util.List;

/**
 * 筛选栏左侧：商家分类。首项"全部分类"的 id 为 -1，选中后回调 (分类 id, 分类名)
 */
public class ViewLeft extends RelativeLayout implements ViewBaseAction {

    public interface OnSelectListener {
        void getValue(int id, String showText);
    }

    private static final String ALL = "全部分类";

    private List<Integer> mIds = new ArrayList<Integer>();
    private List<String> mNames = new ArrayList<String>();
    private ArrayAdapter<String> mAdapter;
    private OnSelectListener mOnSelectListener;

    public ViewLeft(Context context) {
        this(context, null);
    }

    public ViewLeft(Context context, AttributeSet attrs) {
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

    public void setData(List<Catalog> catalogs) {
        mIds.clear();
        mNames.clear();
        mIds.add(-1);
        mNames.add(ALL);
        if (catalogs != null) {
            for (Catalog catalog : catalogs) {
                mIds.add(catalog.getSellerCatalogId());
                mNames.add(catalog.getCatalogName());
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
