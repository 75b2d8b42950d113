/*
 * Shows configured function entries split into two lists: the first three as a vertical
 * recommended list and the rest in a three-column grid, with an advertisement area above. onCreate
 * reads the function list, title and advertisement key from the arguments and does the split. init
 * binds goodList to the linear adapter and moreList to the grid adapter, hiding the "more" label
 * when the grid is empty. A request for 30 random portraits is queued after the views exist, and
 * its result goes only to the linear adapter. Taps in either list go to processClickAction.
 */
package com.mobile.community.fragment.firstui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvono.base.R;
import com.mobile.community.adapter.RecyclerViewGridAdapter;
import com.mobile.community.adapter.RecyclerViewLinAdapter;
import com.mobile.community.bean.RandomPortraitRes;
import com.mobile.community.bean.ad.AdBean;
import com.mobile.community.bean.config.ConfigFunction;
import com.mobile.community.fragment.BaseNewFragment;
import com.mobile.community.request.YJLGsonRequest;
import com.mobile.community.utils.GsonTools;
import com.mobile.community.widgets.TitleHeadLayout;
import com.mobile.community.widgets.myrecyclerview.DividerItemDecoration;
import com.mobile.community.widgets.myrecyclerview.FullyGridLayoutManager;
import com.mobile.community.widgets.myrecyclerview.RecyclerSpace;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyHouseNewAllFragment extends BaseNewFragment {

    private List<ConfigFunction> functionList;
    private String title;
    private Map<Integer,List<String>> map = new HashMap<>();
    /**
     * 功能列表
     */
    public static final String FUNCTION_LIST_KEY = "com.mobile.community.function_list_key";

    /**
     * 模块名称
     */
    public static final String FUNCTION_MODULE_NAME_KEY = "com.mobile.community.function_module_name_key";

    /**
     * 广告位key
     */
    public static final String ADVERTISEMENT_KEY = "advertisement_key";
    /**
     * Stays empty unless the ADVERTISEMENT_KEY argument parses into an AdBean; the value is passed
     * to setAdView in init.
     */
    private String advertisementKey = "";

    private  RecyclerView  mGvAll;
    private  RecyclerView  mGvFollow;
    private  RecyclerSpace mRecyclerSpace;
    private LinearLayout mLltAd;
    private TextView mTvMore;

    private ArrayList<ConfigFunction> goodList = new ArrayList<>();//推荐列表
    private ArrayList<ConfigFunction> moreList = new ArrayList<>();//剩余列表

    private RecyclerViewGridAdapter  mRecyclerViewGridAdapter;
    private RecyclerViewLinAdapter mRecyclerViewLinAdapter;

    /**
     * onCreate reads the arguments: FUNCTION_LIST_KEY must hold a Serializable List of
     * ConfigFunction, FUNCTION_MODULE_NAME_KEY a string and ADVERTISEMENT_KEY a JSON string.
     */
    public static MyHouseNewAllFragment newInstance(Bundle bundle) {
        MyHouseNewAllFragment fragment = new MyHouseNewAllFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle bundle = getArguments();
        if (bundle != null) {
            if (bundle.containsKey(FUNCTION_LIST_KEY)) {
                functionList = (List<ConfigFunction>) bundle
                        .getSerializable(FUNCTION_LIST_KEY);
            }
            if (bundle.containsKey(FUNCTION_MODULE_NAME_KEY)) {
                title = bundle.getString(FUNCTION_MODULE_NAME_KEY);
            }
            //广告位key
            if (bundle.containsKey(ADVERTISEMENT_KEY)) {
                // Only the key1 field of the JSON is kept; a null parse result leaves the key
                // empty.
                AdBean bean = GsonTools.changeGsonToBean(bundle.getString(ADVERTISEMENT_KEY), AdBean.class);
                if (bean != null)
                    advertisementKey = bean.getKey1();
            }
        }

        // With no functions passed, both split lists stay empty and only an empty functionList is
        // created.
        if (functionList == null || functionList.size() == 0) {
            functionList = new ArrayList<>();
        } else {
            // Splits by index: with five functions, indices 0 to 2 go to goodList and 3 to 4 to
            // moreList; with two, moreList stays empty.
            for (int i = 0; i < functionList.size(); i++) {
                if (i < 3) {
                    goodList.add(functionList.get(i));
                } else {
                    moreList.add(functionList.get(i));
                }

            }
        }

        if (TextUtils.isEmpty(title)) {
            title = "全部";
        }
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.fragment_home_myhouse_new_all;
    }

    @Override
    protected void initHeaderView(TitleHeadLayout titleHeadLayout) {
        titleHeadLayout.hideRighLayout();
        titleHeadLayout.setTitleText(title);
    }

    @Override
    protected void initContentViews(@Nullable Bundle savedInstanceState) {
        // init must run first because it creates mRecyclerViewLinAdapter, which onResponseSuccess
        // uses.
        init();

        // 加载头像数据
        addYJLGsonRequest2DefaultQueue(getRequestPortraits());
        startDefaultQueueRequests(true);
    }

    private void init() {

        mRecyclerSpace = new RecyclerSpace(1, getResources()
                .getColor(R.color.line_gray), RecyclerView.VERTICAL);
        mGvAll = getView(R.id.gv_all);
        mGvFollow = getView(R.id.gv_follow);
        mLltAd = getView(R.id.llt_ad);
        mTvMore = getView(R.id.tv_more);
        setAdView(mLltAd, advertisementKey);

        mRecyclerViewGridAdapter = new RecyclerViewGridAdapter(moreList);
        // Both adapters route a tap to processClickAction with the tapped ConfigFunction and
        // ignore a null item.
        mRecyclerViewGridAdapter.setOnItemClickListener(new RecyclerViewGridAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, ConfigFunction data) {
                if (data != null) {
                    processClickAction(data);
                }

            }
        });

        mRecyclerViewLinAdapter = new RecyclerViewLinAdapter(getActivity(), goodList);
        mRecyclerViewLinAdapter.setOnItemClickListener(new RecyclerViewLinAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, ConfigFunction data) {
                if (data != null) {
                    processClickAction(data);
                }

            }
        });

        mGvAll.setHasFixedSize(true);
        mGvFollow.setHasFixedSize(true);
        mGvAll.setAdapter(mRecyclerViewGridAdapter);
        mGvFollow.setAdapter(mRecyclerViewLinAdapter);

        // The remaining functions are laid out three per row, while goodList uses a plain vertical
        // LinearLayoutManager.
        FullyGridLayoutManager layoutManager = new FullyGridLayoutManager(
                getActivity(), 3);
        mGvAll.setLayoutManager(layoutManager);
        mGvFollow.setLayoutManager(new LinearLayoutManager(getActivity()));
        mGvAll.addItemDecoration(mRecyclerSpace);
        mGvFollow.addItemDecoration(new DividerItemDecoration(
                getActivity(), 1));
        // With three or fewer functions the grid is empty, so its "more" heading is hidden.
        if(moreList.size() == 0)
            mTvMore.setVisibility(View.GONE);
    }

    /**
     * Asks the portrait service for 30 random portrait URLs; this fragment is the listener, so the
     * result arrives in onResponseSuccess.
     */
    private YJLGsonRequest<RandomPortraitRes> getRequestPortraits() {
        Map<String, String> params = new HashMap<>();
        params.put("number", String.valueOf(30));
        return new YJLGsonRequest<>("base.portraitservice.randomPortraits", params,
                RandomPortraitRes.class, this);
    }

    @Override
    public void onResponseSuccess(Object response, boolean fromCache,
                                  Object tag1, Object tag2) {
        super.onResponseSuccess(response, fromCache, tag1, tag2);
        if (response instanceof RandomPortraitRes) {
            List<String> portraits = new ArrayList<>();
            portraits.addAll(((RandomPortraitRes) response).getInfos());
            // Only the recommended list receives portraits; the grid adapter never gets them.
            mRecyclerViewLinAdapter.setProtraits(portraits);
        }
    }
}
