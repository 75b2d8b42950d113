/*
 * Builds a neighbourhood screen with a configurable header of module views above a sticky tab
 * strip whose pager tabs come from cached app configuration. On activity creation the head bar is
 * set up, the views are bound to an empty adapter, and fillConfigDatas then rebuilds the header
 * modules and the tab fragments, giving each tab a search type. The head bar's right button acts
 * on the current tab: the ALL tab opens a dialog listing the other tabs, the grid-shop tab asks
 * the server whether the user's store exists, and any other tab launches its own intent.
 * onResponseSuccess turns the store answer into a screen choice by audit status, and header item
 * clicks go to processClickAction, with ad clicks also reported by a silent request.
 */
package com.mobile.community.fragment.firstui;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.jalvono.base.R;
import com.mobile.community.activity.gridshop.GridShopAuditFailActivity;
import com.mobile.community.activity.gridshop.GridShopCreateStep1Acitivity;
import com.mobile.community.activity.gridshop.GridShopCreateStep3Acitivity;
import com.mobile.community.activity.gridshop.GridShopMyStoreAcitivity;
import com.mobile.community.bean.NeighboorTitleBean;
import com.mobile.community.bean.UserInfo;
import com.mobile.community.bean.ad.AdInfo;
import com.mobile.community.bean.ad.AdRes;
import com.mobile.community.bean.ad.AdStatisticsReq;
import com.mobile.community.bean.ad.AdvertisementInfo;
import com.mobile.community.bean.ad.BaseAdStatisticsRes;
import com.mobile.community.bean.config.ConfigApp;
import com.mobile.community.bean.config.ConfigFunction;
import com.mobile.community.bean.config.ConfigModule;
import com.mobile.community.bean.config.ConfigPage;
import com.mobile.community.bean.gridshop.ExistMyStoreRes;
import com.mobile.community.common.CommunityApplication;
import com.mobile.community.fragment.BaseNewFragment;
import com.mobile.community.fragment.gridshop.GridShopStoreWithoutHeaderFragment;
import com.mobile.community.fragment.neighborhood.NeighborhoodAllFragment;
import com.mobile.community.fragment.neighborhood.NeighborhoodAssemblyFragment;
import com.mobile.community.fragment.neighborhood.NeighborhoodCircleFragment;
import com.mobile.community.fragment.neighborhood.NeighborhoodTalentFragment;
import com.mobile.community.request.YJLGsonRequest;
import com.mobile.community.utils.DisplayUtil;
import com.mobile.community.utils.ResultDialog;
import com.mobile.community.widgets.PagerSlidingTabStrip;
import com.mobile.community.widgets.StickyNavLayout;
import com.mobile.community.widgets.TitleHeadLayout;
import com.mobile.community.widgets.config.ConfigBaseModuleView;
import com.mobile.community.widgets.config.ConfigViewFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class NeiboorFragment extends BaseNewFragment implements ConfigBaseModuleView.OnConfigItemClickListener{

    /**
     * Queue tag for the store-existence request, so checkExistMyStore can start that request on
     * its own.
     */
    private static final String HTTP_TAG_EXIST_GRID_STORE = "exist_grid_store";
    /**
     * Receives the measured header height at the end of fillConfigDatas so it knows how tall the
     * scrolling top part is.
     */
    private StickyNavLayout mStickyNavLayout;
    private FrameLayout mStickTopView;

    /**
     * Link page codes compared with each configured function's link page code to pick the tab
     * fragment and its search type; the ALL tab gets the joined types of the other tabs.
     */
    public static final String CIRCLE_MODULE_TAG = "T30405";    //圈子
    public static final String TALENT_MODULE_TAG = "T30404";    //人才
    public static final String GRIDSHOP_MODULE_TAG = "T30403";  //便民
    public static final String ACTIVITY_MODULE_TAG = "T30402";  //活动
    public static final String ALL_MODULE_TAG = "T30406";       //全部

    LinearLayout configLayout = null;
    private PagerSlidingTabStrip tabStrip;
    private ViewPager viewPager;

    /**
     * The adapters are given this same list, not a copy, so clearing and refilling it in
     * fillConfigDatas changes what the current adapter holds.
     */
    private List<Fragment> mDisplayFragments = new ArrayList<>();
    /**
     * Replaced each time configured tabs are built; the right-button handler and showPostDialog
     * read titles from whichever instance is current.
     */
    NeiboorTabFragmentAdapter mNeiboorTabFragmentAdapter;
    @Override
    protected void createView(LayoutInflater inflater) {
        super.createView(inflater);
        setNeedHead(true);
        mContentView = inflater.inflate(R.layout.new_neiboor_fragment, null, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // setHeadView must run before initViews, and initViews before fillConfigDatas, which uses
        // configLayout, viewPager, tabStrip and mStickyNavLayout.
        super.onActivityCreated(savedInstanceState);
        setHeadView();
        initViews();
        fillConfigDatas();
    }

    /**
     * Links the pager and tab strip before any configuration is read, using the shared fragment
     * list and an empty title list; until tabs are built the right button returns early on the
     * empty titles.
     */
    private void initViews() {
        mStickyNavLayout = (StickyNavLayout) getView(R.id.stick_layout);
        mStickTopView = (FrameLayout) getView(R.id.stick_top_view);

        configLayout = (LinearLayout) mContentView.findViewById(R.id.neibor_fragment_headerlayout);
        tabStrip = (PagerSlidingTabStrip) mContentView.findViewById(R.id.neibor_fragment_tabs);
        viewPager = (ViewPager) mContentView.findViewById(R.id.neibor_fragment_viewpager);
        mNeiboorTabFragmentAdapter = new NeiboorTabFragmentAdapter(getChildFragmentManager(), mDisplayFragments, new ArrayList<NeighboorTitleBean>());
        viewPager.setAdapter(mNeiboorTabFragmentAdapter);
        tabStrip.setViewPager(viewPager);
    }

    /**
     * Without a user nothing happens. Modules are built only when config app data exists for the
     * user's community id and ad info is cached; otherwise only the header height update at the
     * end runs.
     */
    public void fillConfigDatas(){
        UserInfo userInfo = CommunityApplication.getUserInfo();
        if(userInfo==null){
            return;
        }

        if(CommunityApplication.getConfigApp()!=null && CommunityApplication.getApplication().hasConfigAppInfo(String.valueOf(userInfo.getCommunityId())) && CommunityApplication.getAdInfo()!=null){
            // Clears the header first so that a repeated call does not add each module view twice.
            configLayout.removeAllViews();
            AdRes adInfo = CommunityApplication.getAdInfo();
            ConfigApp configApp = CommunityApplication.getConfigApp();
            if(configApp != null){
                for(ConfigPage configPage:configApp.getConfPages()){
                    // Only the page with this code is used; its modules are handled in list order,
                    // which is also their order in the header.
                    if("YGJ_2_YSH_JL".equals(configPage.getPageCode())){
                        List<ConfigModule> modules =  configPage.getConfModules();
                        if(modules == null){
                            // Returning here leaves the whole method, so the header height post at
                            // the end is not scheduled either.
                            return;
                        }
                        int modulesSize= modules.size();
                        for(int i = 0; i<modulesSize;i++){
                            ConfigModule configModule = modules.get(i);
                            if(configModule == null){
                                continue;
                            }

                            //如果对应item的style是 viewItem_015  表示是顶部圈子指引按钮部分，需要重新生成相应的fragment
                            if("viewItem_015".equals(configModule.getContentStyle())){
                                List<ConfigFunction> configFunctions = configModule.getConfFuncs();
                                StringBuffer sb = new StringBuffer();
                                if (configFunctions != null) {
                                    // Cleared in place because the current adapter holds this same
                                    // list.
                                    mDisplayFragments.clear();
                                    // Kept parallel to mDisplayFragments: each recognised code
                                    // adds one bean and one fragment, and an unrecognised code
                                    // adds neither, so titles and fragments share the same index.
                                    List<NeighboorTitleBean> titleBeans = new ArrayList<NeighboorTitleBean>();
                                    for(int j  = 0 ; j<configFunctions.size();j++){
                                        NeighboorTitleBean nbBean = new NeighboorTitleBean();
                                        nbBean.setTitle(configFunctions.get(j).getHeadline());

                                        // For example, the activity code gives the tab search type
                                        // "2" and an assembly fragment, and adds "2" to the joined
                                        // types.
                                        if(ACTIVITY_MODULE_TAG.equals(configFunctions.get(j).getLinkPageCode())){
                                            nbBean.setNeighborhoodSearchType("2");
                                            nbBean.setLinkPageCode(ACTIVITY_MODULE_TAG);
                                            titleBeans.add(nbBean);
                                            sb.append("2");
                                            mDisplayFragments.add(NeighborhoodAssemblyFragment.newInstance());

                                        }else if(GRIDSHOP_MODULE_TAG.equals(configFunctions.get(j).getLinkPageCode())){
                                            nbBean.setLinkPageCode(GRIDSHOP_MODULE_TAG);
                                            nbBean.setNeighborhoodSearchType("5");
                                            titleBeans.add(nbBean);
                                            sb.append("5");
                                            mDisplayFragments.add(GridShopStoreWithoutHeaderFragment.newInstance());

                                        }else if(TALENT_MODULE_TAG.equals(configFunctions.get(j).getLinkPageCode())){
                                            nbBean.setLinkPageCode(TALENT_MODULE_TAG);
                                            nbBean.setNeighborhoodSearchType("3");
                                            titleBeans.add(nbBean);
                                            sb.append("3");
                                            mDisplayFragments.add(NeighborhoodTalentFragment.newInstance());

                                        }else if(CIRCLE_MODULE_TAG.equals(configFunctions.get(j).getLinkPageCode())){
                                            nbBean.setLinkPageCode(CIRCLE_MODULE_TAG);
                                            nbBean.setNeighborhoodSearchType("1");
                                            titleBeans.add(nbBean);
                                            sb.append("1");
                                            mDisplayFragments.add(NeighborhoodCircleFragment.newInstance());

                                        }else if(ALL_MODULE_TAG.equals(configFunctions.get(j).getLinkPageCode())){
                                            nbBean.setLinkPageCode(ALL_MODULE_TAG);
                                            titleBeans.add(nbBean);
                                            mDisplayFragments.add(NeighborhoodAllFragment.newInstance());
                                            // The ALL tab adds no type of its own and skips the
                                            // comma step; its search type is set after the loop.
                                            continue;
                                        }

                                        // A comma follows each appended type unless one already
                                        // ends the text, and the ALL entry skips this step through
                                        // its continue. A trailing comma is removed after the loop.
                                        // For example, the codes ALL, T30402, T30405 give "2,1".
                                        if(sb.length() > 0 && sb.charAt(sb.length() - 1) != ','){
                                            sb.append(",");
                                        }
                                    }
                                    if(sb.length() > 0 && sb.charAt(sb.length() - 1) == ','){
                                        sb.deleteCharAt(sb.length() - 1);
                                    }
                                    //把需要拼接的组合查询全部的type写上去
                                    for(int i1=0;i1<titleBeans.size();i1++){
                                        // Every ALL entry gets the whole joined text; if ALL is
                                        // the only recognised tab, that text is empty.
                                        if(ALL_MODULE_TAG.equals(titleBeans.get(i1).getLinkPageCode())){
                                            titleBeans.get(i1).setNeighborhoodSearchType(sb.toString());
                                        }
                                    }
                                    // A new adapter is made because the titles list is new; after
                                    // setAdapter, the tab strip is told to redraw from the new
                                    // page titles, and the pager goes back to the first tab.
                                    mNeiboorTabFragmentAdapter = new NeiboorTabFragmentAdapter(getChildFragmentManager(), mDisplayFragments,titleBeans);
                                    viewPager.setAdapter(mNeiboorTabFragmentAdapter);

                                    tabStrip.notifyDataSetChanged();
                                    mNeiboorTabFragmentAdapter.notifyDataSetChanged();
                                    viewPager.setCurrentItem(0);

                                }
                            }else{
                                // Any other content style is built by the factory, and a null view
                                // is skipped.
                                ConfigBaseModuleView configBaseModuleView = ConfigViewFactory.getConfigView(getActivity(), configModule);
                                if(configBaseModuleView !=null){
                                    if(configBaseModuleView.isAdvertise()){
                                        // With no ad list the loop is skipped, so the module is still
                                        // added and the remaining modules are still built.
                                        for(int j =0; adInfo.getInfos() != null && j<adInfo.getInfos().size(); j++){
                                            AdInfo info = (AdInfo) adInfo.getInfos().get(j);
                                            // Every ad entry whose code equals the module's ad
                                            // position code sets the module's list and calls
                                            // onResumeAction, so if several entries match, the
                                            // last one is set last.
                                            if(info != null && info.getCode() != null && info.getCode().equals(configBaseModuleView.getConfigModule().getAdPositionCode())){
                                                configBaseModuleView.setObjectBeanList(info.getAdvertisementInfo());
                                                configBaseModuleView.onResumeAction();
                                            }
                                        }
                                        configLayout.requestLayout();

                                    }
                                    // The view supplies its own layout params, routes item clicks
                                    // to onItemClickListener, and is appended below the modules
                                    // added before it.
                                    ViewGroup.LayoutParams layoutParams =  configBaseModuleView.generateLayouParams();
                                    configBaseModuleView.setLayoutParams(layoutParams);
                                    configBaseModuleView.setOnItemClickListener(this);
                                    configLayout.addView(configBaseModuleView);
                                }

                            }
                        }
                    }
                }
            }
        }
        // Posting defers the read until queued layout work has run, so getMeasuredHeight can
        // include the modules just added; read at once it could still be the old height.
        mStickyNavLayout.post(new Runnable() {
            @Override
            public void run() {
                mStickyNavLayout.setTopViewHeight(configLayout.getMeasuredHeight());
            }
        });

    }

    /**
     * White head bar with the left image hidden, so the back callback is left empty, and the right
     * image acts as a post button.
     */
    private void setHeadView() {
        setCommutiyTitle();
        mHeadLayout.setHeadBackgroundResource(R.color.white);
        mHeadLayout.hideLeftImg();
        mHeadLayout.setRightImageResource(R.drawable.neibor_post_selector);
        mHeadLayout.setOnTitleHeadItemClickListener(new TitleHeadLayout.OnTitleHeadItemClickListener() {
            @Override
            public void onBackClickListener() {

            }

            @Override
            public void onRightClickListener() {
                hideSoftInput();
                // Before any configured tabs exist the titles list is empty and the button does
                // nothing.
                if(mNeiboorTabFragmentAdapter.getTitles().size() == 0){
                    return;
                }

                // Pager position indexes the titles because titles and fragments are kept
                // parallel.
                NeighboorTitleBean curTitleBean = mNeiboorTabFragmentAdapter.getTitles().get(viewPager.getCurrentItem());
                if(ALL_MODULE_TAG.equals(curTitleBean.getLinkPageCode())){
                    showPostDialog();
                }else if(TextUtils.equals(GRIDSHOP_MODULE_TAG, curTitleBean.getLinkPageCode())){
                    checkExistMyStore();
                }else{
                    // A tab with no jump intent does nothing.
                    Intent intent = curTitleBean.getJumpToIntent(getActivity());
                    if(intent !=null){
                        startActivity(intent);
                    }
                }


            }
        });
    }

    /**
     * Responses that arrive after the fragment has left its activity are ignored. Only
     * ExistMyStoreRes is handled here, so the silent ad statistics response passes through unused.
     */
    @Override
    public void onResponseSuccess(Object response, boolean modelSuccess,
                                  Object tag, Object pageTag) {
        super.onResponseSuccess(response, modelSuccess, tag, pageTag);
        if (getActivity() == null) {
            return;
        }
        if (response instanceof ExistMyStoreRes){
            ExistMyStoreRes data = (ExistMyStoreRes)response;
            // A store exists only when the flag is 1. Audit status 0 opens step 3 with the audit
            // time remark, 1 opens the store, 2 opens the failure screen with its reason, and any
            // other status opens nothing. With no store, step 1 of creation opens.
            boolean isExist = data.getIsExistMyStore()==1?true:false;
            if (isExist){
                if (data.getAuditStatus() == 0){
                    GridShopCreateStep3Acitivity.start(getActivity(),data.getAuditTimeRemark());
                }else if (data.getAuditStatus() == 1){
                    GridShopMyStoreAcitivity.start(getActivity());
                }else if (data.getAuditStatus() == 2){
                    GridShopAuditFailActivity.start(getActivity(),data.getReason());
                }
            }else{
                GridShopCreateStep1Acitivity.start(getActivity());
            }
        }
    }

    /**
     * Queues the request with dialog-and-toast loading UI, then starts only requests with this
     * tag; the answer comes back through onResponseSuccess.
     */
    private void checkExistMyStore(){
        addYJLGsonRequest2QueueByTag(getExistMyStoreRequest(), HTTP_TAG_EXIST_GRID_STORE, LoadingUiType.DIALOGTOAST);
        startQueueRequests(true, HTTP_TAG_EXIST_GRID_STORE);
    }

    private YJLGsonRequest<ExistMyStoreRes>  getExistMyStoreRequest(){
        // Calls the service method with no parameters and reads the result from the data.infos
        // path into ExistMyStoreRes.
        YJLGsonRequest<ExistMyStoreRes> request = new YJLGsonRequest<ExistMyStoreRes>("Linli.sellerStoreService.isExistMyStore",
                new HashMap<String, Object>(), ExistMyStoreRes.class, this);
        request.setParserKey("data.infos");
        return request;
    }


    private void setCommutiyTitle() {

        // The title is taken from config for the same page code whose modules fillConfigDatas
        // builds.
        String commnutiyTitle = getConfigTitle("YGJ_2_YSH_JL", "近邻");

        mHeadLayout.setTitleText(commnutiyTitle);
    }


    @Override
    public void onItemClickListener(Object item) {
        ConfigFunction configFunction = null;
        if(item instanceof ConfigFunction){
            configFunction = (ConfigFunction) item;

        }else if(item instanceof AdvertisementInfo){
            AdvertisementInfo adInfo = (AdvertisementInfo) item;
            configFunction = adInfo.change2ConfigFunction();
            //向后台发送统计请求
            sendAdStatisticsReqest(adInfo);
        }
        processClickAction(configFunction);

    }
    /**
     * Sends the ad id and code under the method name that the request object gives. The "silence"
     * tag and SILENCE loading type run it with no visible loading, started with false, unlike the
     * store check.
     */
    private void sendAdStatisticsReqest(AdvertisementInfo pInfo){
        AdStatisticsReq adStatisticsReq = new AdStatisticsReq();
        adStatisticsReq.setAdId(pInfo.getAdId());
        adStatisticsReq.setCode(pInfo.getCode());
        YJLGsonRequest<BaseAdStatisticsRes> request = new YJLGsonRequest<BaseAdStatisticsRes>(adStatisticsReq.getMethodFromChild(), adStatisticsReq, BaseAdStatisticsRes.class, this);
        request.setParserKey("");
        addYJLGsonRequest2QueueByTag(request, "silence", LoadingUiType.SILENCE);
        startQueueRequests(false, "silence");
    }

    private void showPostDialog(){
        // Works on a copy so that removing the ALL entry leaves the adapter's titles unchanged.
        List<NeighboorTitleBean> titleBeans = new ArrayList<>(mNeiboorTabFragmentAdapter.getTitles());
        if (titleBeans !=null && titleBeans.size() > 0){
            for (int i = 0;i < titleBeans.size();i++){
                // Removes only the first ALL entry; the break is needed because removing shifts
                // the later indices.
                if (TextUtils.equals(ALL_MODULE_TAG,titleBeans.get(i).getLinkPageCode())){
                    titleBeans.remove(i);
                    break;
                }
            }
            // One button per remaining tab, 50dp tall with 14sp text, stacked in the dialog's
            // container.
            final Dialog dialog = ResultDialog.createDialog(getActivity(),R.layout.neighboor_post_dialog);
            LinearLayout container = (LinearLayout) dialog.findViewById(R.id.neighboor_post_dialog_container);
            for (int i = 0;i< titleBeans.size();i++){
                Button button = new Button(getActivity());
                button.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,DisplayUtil.dip2px(getActivity(),50)));
                button.setText(titleBeans.get(i).getTitle());
                // The button's tag holds its bean, so the one click listener can tell which tab
                // was chosen.
                button.setTag(titleBeans.get(i));
                button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.0f);
                button.setTextColor(ContextCompat.getColor(getContext(), R.color.tv_submit));
                button.setBackgroundResource(R.drawable.common_ll_selector);
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Dismisses first. The grid-shop tab goes through the store check just as
                        // the right button does; the intent is built before the branch but used
                        // only for other tabs.
                        dialog.dismiss();
                        NeighboorTitleBean titleBean = (NeighboorTitleBean) v.getTag();
                        Intent intent = titleBean.getJumpToIntent(getActivity());
                        if(TextUtils.equals(GRIDSHOP_MODULE_TAG, titleBean.getLinkPageCode())){
                            checkExistMyStore();
                        }else{
                            if(intent != null){
                                getActivity().startActivity(intent);
                            }
                        }

                    }
                });
                container.addView(button);
                // Dividers go only between buttons: three buttons get two 1px lines, each inset
                // 15dp on both sides.
                if(i != titleBeans.size() -1){
                    View line = new View(getActivity());
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,1);
                    layoutParams.leftMargin = DisplayUtil.dip2px(getActivity(),15);
                    layoutParams.rightMargin = layoutParams.leftMargin;
                    line.setBackgroundColor(getActivity().getResources().getColor(R.color.line_gray));
                    line.setLayoutParams(layoutParams);
                    container.addView(line);
                }
            }
            // The dialog can be closed with back or a touch outside it.
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(true);
            dialog.show();

        }
    }


    /**
     * Pages over the fragment and title lists it is given, holding references to them rather than
     * copies.
     */
    public class NeiboorTabFragmentAdapter extends FragmentStatePagerAdapter {
        List<Fragment> fragments = new ArrayList<>();
        List<NeighboorTitleBean> titles = null;
        public NeiboorTabFragmentAdapter(FragmentManager fm, List<Fragment> pFragments,List<NeighboorTitleBean> titles) {
            super(fm);
            this.fragments = pFragments;
            this.titles = titles;
        }

        @Override
        public Fragment getItem(int position) {
            // Each time the NeighborhoodAllFragment is requested it gets the search type of the
            // title at its index, which is the joined type text set after the build loop.
            Fragment fragment = fragments.get(position);
            if(fragment instanceof  NeighborhoodAllFragment){
               ((NeighborhoodAllFragment) fragment).setNeighborhoodSearchType(titles.get(position).getNeighborhoodSearchType());
            }

            return fragments.get(position);
        }


        /**
         * Replaces the list reference only; the pager is not notified.
         */
        public void setFragments(List<Fragment> pFragments) {
            this.fragments = pFragments;
        }

        @Override
        public int getCount() {
            // The page count follows the fragment list, and a null list counts as zero pages.
            if(fragments!=null){
                return fragments.size();
            }else{
                return 0;
            }

        }

        public List<NeighboorTitleBean> getTitles() {
            return titles;
        }

        public void setTitles(List<NeighboorTitleBean> titles) {
            this.titles = titles;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Tab text comes from the title bean at the same index as the fragment.
            return titles.get(position).getTitle();
        }
    }
}
