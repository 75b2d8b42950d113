/*
 * Shows a grid of configured functions passed in through fragment arguments, under a title that
 * also comes from the arguments. onCreate reads both values, falling back to an empty list and the
 * title 全部. initContentViews then finds the grid, binds the adapter and sets the click listener,
 * in that order. Tapping a cell hands the matching function to the base fragment's
 * processClickAction. The inner adapter fills each cell's icon, optional corner badge, texts and
 * configured colors.
 */
package com.mobile.community.fragment.firstui;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalvono.base.R;
import com.mobile.community.adapter.YJLArrayAdapter;
import com.mobile.community.bean.config.ConfigFunction;
import com.mobile.community.fragment.BaseNewFragment;
import com.mobile.community.utils.LogUtils;
import com.mobile.community.utils.imageloader.YjlImageLoaderOption;
import com.mobile.community.widgets.TitleHeadLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 全部功能
 */

public class MyHouseAllFragment extends BaseNewFragment implements AdapterView.OnItemClickListener {
    /**
     * Argument keys for callers of newInstance: a Serializable List<ConfigFunction> and a String
     * module name.
     */
    public static final String FUNCTION_LIST_KEY = "com.mobile.community.function_list_key";
    public static final String FUNCTION_MODULE_NAME_KEY = "com.mobile.community.function_module_name_key";


    private GridView mGridView;
    private MyHouseAllAdapter mAdapter;
    private List<ConfigFunction> mFunctionList;
    private String mTitle;

    /**
     * The bundle is stored as the fragment's arguments, so onCreate can read it back after the
     * fragment is recreated.
     */
    public static MyHouseAllFragment newInstance(Bundle bundle) {
        MyHouseAllFragment fragment = new MyHouseAllFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            if (bundle.containsKey(FUNCTION_LIST_KEY)) {
                // A non-List value fails this cast; a List holding other element types passes it
                // and fails later, when elements are read as ConfigFunction.
                mFunctionList = (List<ConfigFunction>) bundle.getSerializable(FUNCTION_LIST_KEY);
            }
            if (bundle.containsKey(FUNCTION_MODULE_NAME_KEY)) {
                mTitle = bundle.getString(FUNCTION_MODULE_NAME_KEY);
            }
        }
        // Null or empty input becomes a fresh empty list, so the adapter and click handler never
        // get null.
        if (mFunctionList == null || mFunctionList.size() == 0) {
            mFunctionList = new ArrayList<>();
        }
        if (TextUtils.isEmpty(mTitle)) {
            mTitle = "全部";
        }
        LogUtils.d("lxy", "mTitle--->" + mTitle);
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.fragment_home_myhouse_all;
    }

    @Override
    protected void initHeaderView(TitleHeadLayout headLayout) {
        mHeadLayout.hideRighLayout();
        mHeadLayout.setTitleText(mTitle);
    }

    @Override
    protected void initContentViews(@Nullable Bundle savedInstanceState) {
        findViews();
        // Both init and setListener use mGridView, so findViews must run first.
        init();
        setListener();
    }

    private void findViews() {
        mGridView = (GridView) getView(R.id.fragment_home_myhouse_all_gridview);
    }

    private void init() {
        mAdapter = new MyHouseAllAdapter(getActivity(), mFunctionList, R.layout.home_config_myhouse2_item);
        mGridView.setAdapter(mAdapter);
    }

    private void setListener() {
        mGridView.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes mFunctionList directly, the same list given to the adapter, and
        // positions past its end are ignored.
        if (mFunctionList != null && position < mFunctionList.size()) {
            processClickAction(mFunctionList.get(position));
        }
    }

    private class MyHouseAllAdapter extends YJLArrayAdapter<ConfigFunction> {

        public MyHouseAllAdapter(Context context, List<ConfigFunction> dataList, int layoutId) {
            super(context, dataList, layoutId);
        }

        @Override
        public void bindItemData(View convertView, ConfigFunction dataItem, ViewHolder viewHolder) {
            ImageView iconImgView = (ImageView) viewHolder.getView(R.id.home_config_myhouse2_item_imageview_icon);
            ImageView cornerImgView = (ImageView) viewHolder.getView(R.id.home_config_myhouse2_item_imageview_corner_icon);
            TextView headlineTextView = (TextView) viewHolder.getView(R.id.home_config_myhouse2_item_textview_title);
            TextView subTextView = (TextView) viewHolder.getView(R.id.home_config_myhouse2_item_textview_subtitle);
            viewHolder.loadImage(R.id.home_config_myhouse2_item_imageview_icon,dataItem.getIconUrl(), YjlImageLoaderOption.createSquareDisplayImageOptions());
            // Visibility is set in both branches because convertView can be reused, so a cell that
            // showed a badge must hide it for an item without one.
            if(TextUtils.isEmpty(dataItem.getCornerUrl())){
                cornerImgView.setVisibility(View.GONE);
            }else {
                cornerImgView.setVisibility(View.VISIBLE);
                viewHolder.loadImage(R.id.home_config_myhouse2_item_imageview_corner_icon, dataItem.getCornerUrl(), YjlImageLoaderOption.createSquareDisplayImageOptions());
            }
            headlineTextView.setText(dataItem.getHeadline());
            subTextView.setText(dataItem.getSubtitle());
            subTextView.setVisibility(View.VISIBLE);
            // Color.parseColor throws on a malformed or missing style. The catch keeps binding
            // going, but a bad headline color also skips the subtitle color, since both share one
            // try.
            try {
                headlineTextView.setTextColor(Color.parseColor(dataItem.getHeadlineStyle()));
                subTextView.setTextColor(Color.parseColor(dataItem.getSubtitleStyle()));
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }
}
