/*
 * Lists the shops of one catalog in the base list fragment and opens the detail activity when a
 * row is tapped. The catalog id comes from the host activity's "catalogId" intent extra; the first
 * load and each refresh send the communityShops request with that id, and next-page loading adds
 * nothing. Three expand-tab panels sit above the list. Picking a value closes the panel, retitles
 * its tab and toasts the value, but sends no request. Replies arrive in onBindData, which swaps
 * the list, and in showDataEmptyUI, which decides the empty state.
 */
package com.mobile.community.fragment.business;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.jalvono.base.R;
import com.mobile.community.activity.CommunitySupportDetailActivity;
import com.mobile.community.adapter.CommunitySupportListAdapter;
import com.mobile.community.bean.business.CommunitySupport;
import com.mobile.community.bean.business.CommunitySupportRes;
import com.mobile.community.bean.config.ConfigFunction;
import com.mobile.community.fragment.BaseNewFragment;
import com.mobile.community.fragment.BaseNewListViewFragment;
import com.mobile.community.request.YJLGsonRequest;
import com.mobile.community.widgets.TitleHeadLayout;
import com.mobile.community.widgets.extabview.ExpandTabView;
import com.mobile.community.widgets.extabview.ViewLeft;
import com.mobile.community.widgets.extabview.ViewMiddle;
import com.mobile.community.widgets.extabview.ViewRight;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 智能社区配套列表界面
 */
public class CommunitySupportListFragment extends BaseNewListViewFragment implements View.OnClickListener{
    private ExpandTabView expandTabView;       // 标题栏
    private ViewLeft viewLeft;                 // 左侧界面
    private ViewMiddle viewMiddle;             // 中间界面
    private ViewRight viewRight;               // 右侧界面
    /**
     * Panels in tab order; getPositon uses an entry's index here as its tab position.
     */
    private ArrayList<View> mViewArray = null; // 搜索标题栏数组
    private ImageView searchBtn = null;        // 搜索按钮
    private CommunitySupportListAdapter healthCenterListAdapter = null;
    private static final int REQUEST_SEARCH_LIST = 1;

    public static final int LOCATION_DONE = 0;
    private String mSearchKey = null;
    private int mSortType = -1; // 排序类型
    /**
     * Catalog id sent with every list request; 0 until setInitialView parses the intent extra.
     */
    private int curType = 0;

    /**
     * Used to resolve a tapped row. onBindData replaces it with each non-null reply list, so it
     * stays the same list the adapter shows.
     */
    private List<CommunitySupport> supports = new ArrayList<CommunitySupport>();

    public static CommunitySupportListFragment newInstance() {
        return new CommunitySupportListFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void createView(LayoutInflater inflater) {
        // Set before super.createView so the base class inflates this layout.
        mLayoutId = R.layout.fragment_surrounding_list;
        super.createView(inflater);
        setNeedHead(true);
    }

    @Override
    public void initDataOnActivityCreated() {
        setLoadOver(true);
        setTitleData();
        setInitialView();
    }

    private void setInitialView() {
        // The extra must be a String holding an integer; for example, "3" gives curType 3. A
        // missing or non-numeric value makes parseInt throw.
        curType = Integer.parseInt((String) getActivity().getIntent().getSerializableExtra("catalogId"));
        expandTabView = (ExpandTabView) mContentView.findViewById(R.id.expandtab_view);
        viewLeft = new ViewLeft(getActivity());
        viewMiddle = new ViewMiddle(getActivity());
        viewRight = new ViewRight(getActivity());
        mViewArray = new ArrayList<View>();
        mViewArray.add(viewLeft);
        mViewArray.add(viewMiddle);
        mViewArray.add(viewRight);
        ArrayList<String> mTextArray = new ArrayList<String>();
        mTextArray.add("全部分类");
        mTextArray.add("广雅小区");
        mTextArray.add("智能排序");
        // Titles pair with panels by index: the first title labels viewLeft, and so on.
        expandTabView.setValue(mTextArray, mViewArray);
        initListener();


        healthCenterListAdapter = new CommunitySupportListAdapter(getActivity(), supports);
        mListView.setAdapter(healthCenterListAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                CommunitySupport communitySupport = supports.get(position);
                Intent intent = new Intent(getActivity(), CommunitySupportDetailActivity.class);
                // Passes the shop as a serializable extra under the same key the detail fragment
                // reads from its arguments.
                intent.putExtra("communitySupport", communitySupport);
                getActivity().startActivity(intent);
            }
        });

        mContentView.findViewById(R.id.fragment_surrounding_list_line).setVisibility(View.GONE);

    }

    private void setTitleData() {
        // The title comes from the optional config entry; without one, a fixed default is shown.
        ConfigFunction configFunBean = (ConfigFunction) getArguments().getSerializable("configFunBean");
        if(configFunBean != null){
            mHeadLayout.setTitleText(configFunBean.getHeadline());
        }else{
            mHeadLayout.setTitleText("社区配套");
        }
        mHeadLayout.setHeadBackgroundResource(R.color.white);
        mHeadLayout.hideRightImg();
        mHeadLayout.setOnTitleHeadItemClickListener(new TitleHeadLayout.OnTitleHeadItemClickListener() {
            @Override
            public void onBackClickListener() {
                getActivity().finish();
            }

            @Override
            public void onRightClickListener() {

            }
        });

        searchBtn = (ImageView) mHeadLayout.findViewById(R.id.btn_search);
        // The search button is hidden, and its click handler returns without acting.
        searchBtn.setVisibility(View.GONE);
        searchBtn.setOnClickListener(this);
    }

    /**
     * Builds a new request on each call and does not queue it; the caller adds it under its own
     * loading tag.
     */
    private YJLGsonRequest setRequestData() {
        HashMap<String, Object> paramsMap = new HashMap<String, Object>();
        paramsMap.put("catalogId", curType);
        return new YJLGsonRequest<>("Business.SellerMgrService.communityShops", paramsMap, CommunitySupportRes.class, this);
    }

    private void initListener() {
        // Each panel reports its selection with itself as the source. The selected value, not
        // showText, becomes the tab title.
        viewLeft.setOnSelectListener(new ViewLeft.OnSelectListener() {
            @Override
            public void getValue(int showText, String value) {

                onRefresh(viewLeft, value);
            }
        });
        viewMiddle.setOnSelectListener(new ViewMiddle.OnSelectListener() {
            @Override
            public void getValue(int showText, String value) {
                onRefresh(viewMiddle, value);
            }
        });
        viewRight.setOnSelectListener(new ViewRight.OnSelectListener() {
            @Override
            public void getValue(String showText, String value) {
                onRefresh(viewRight, value);
            }
        });
    }

    private void onRefresh(View view, String showText) {

        // Closes whichever panel is open before retitling.
        expandTabView.onPressBack();
        int position = getPositon(view);
        // -1 means the view is not one of the three panels, so no tab is retitled. A matching
        // title is left unchanged.
        if (position >= 0 && !expandTabView.getTitle(position).equals(showText)) {
            expandTabView.setTitle(showText, position);
        }
        toast(showText);
    }

    private int getPositon(View tView) {
        for (int i = 0; i < mViewArray.size(); i++) {
            // Identity comparison, because the panels are matched as instances, not by equality.
            if (mViewArray.get(i) == tView) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public boolean onBackPressed() {
        // An open panel takes the back press and closes; only with none open does the base class
        // handle it.
        if (expandTabView.onPressBack()) {
            return true;
        } else {
            return super.onBackPressed();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_search) {
            return;
        }
    }

    @Override
    public void firstLoaindData(String loadingTag, BaseNewFragment.LoadingUiType loadingUiType) {
        // The first load and the refresh build and start the same request under the caller's tag.
        addYJLGsonRequest2QueueByTag(setRequestData(), loadingTag, loadingUiType);
        startQueueRequests(true,loadingTag);
    }

    /**
     * Left empty, so the list has no paging.
     */
    @Override
    public void getNextPageData(String loadingTag, BaseNewFragment.LoadingUiType loadingUiType) {

    }

    @Override
    public void onRefreshData(String loadingTag, BaseNewFragment.LoadingUiType loadingUiType) {
        addYJLGsonRequest2QueueByTag(setRequestData(), loadingTag, loadingUiType);
        startQueueRequests(true,loadingTag);
    }

    @Override
    public void onBindData(Object result, Object extra, boolean isLoadMore) {
        if(result instanceof CommunitySupportRes){
            CommunitySupportRes supportRes = (CommunitySupportRes) result;
            List<CommunitySupport> list = supportRes.getInfos();
            // A null list keeps the current rows; an empty list replaces them.
            if (null != list) {
                supports = list;
                healthCenterListAdapter.setSupports(list);
                healthCenterListAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public boolean showDataEmptyUI(Object result) {
        // Empty means the reply holds a null or zero-length list. Results of any other class never
        // show the empty UI.
        if(result instanceof CommunitySupportRes){
            CommunitySupportRes supportRes = (CommunitySupportRes) result;
            List<CommunitySupport> list = supportRes.getInfos();
            if (null != list && list.size() > 0) {
                return false;
            } else {
                return true;
            }
        }else {
            return false;
        }


    }
}
