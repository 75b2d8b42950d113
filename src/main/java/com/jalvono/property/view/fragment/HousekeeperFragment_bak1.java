/*
 * Shows a paged list of community activities in a RecyclerView under a configurable header, inside
 * a pull-to-refresh layout. onCreateView builds the adapters and listeners, shows any cached first
 * page for the user's community, and then starts a refresh. load requests one page at a time
 * through the API service, using mPageIndex. A refresh replaces the shared mList and rewrites the
 * cache, while a load-more appends to it. EventBus messages from elsewhere in the app trigger a
 * reload or a header rebuild until onDestroyView unregisters the fragment.
 */
package com.jalvono.property.view.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jalvono.aptapi.cacheable.Cacheable;
import com.jalvono.cache.CacheManager;
import com.jalvono.configurable.ConfigurableManager;
import com.jalvono.configurable.model.ConfigModule;
import com.jalvono.configurable.model.ConfigPage;
import com.jalvono.database.greendao.UserManager;
import com.jalvono.eventbus.EventBusManager;
import com.jalvono.eventbus.EventMessage;
import com.jalvono.imageload.fresco.PauseOnScrollListener;
import com.jalvono.library.view.BaseFragment;
import com.jalvono.library.view.systembar.StatusBarUtil;
import com.jalvono.library.widget.smartrefresh.api.RefreshLayout;
import com.jalvono.library.widget.smartrefresh.listener.OnRefreshLoadMoreListener;
import com.jalvono.property.BR;
import com.jalvono.property.R;
import com.jalvono.property.api.IPropertyApiService;
import com.jalvono.property.databinding.FragmentPropertyHousekeeperBinding;
import com.jalvono.property.model.CommunityActivityResp;
import com.jalvono.property.service.PropertyApiService;
import com.jalvono.property.view.adapter.HousekeeperAdapter;
import com.jalvono.property.view.adapter.HousekeeperWrapAdapter;
import com.jalvono.property.viewmodel.HousekeeperViewModel;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HousekeeperFragment_bak1 extends BaseFragment<HousekeeperViewModel, FragmentPropertyHousekeeperBinding> {


    /**
     * Built over mList, so every change to that list has to be followed by notifyDataSetChanged on
     * this adapter.
     */
    private HousekeeperAdapter mAdapter;
    /**
     * Changed only in place by loadCache and load, never reassigned while the view exists.
     */
    private List<CommunityActivityResp.CommunityActivity> mList = new ArrayList<>();

    /**
     * 管家服务接口
     */
    private IPropertyApiService mIPropertyApiService;

    private static final String BULLETIN_PREFIX = "BULLETIN:";

    /**
     * 缓存前缀
     */
    private static final String COMMUNITY_ACTIVITY_PREFIX = "COMMUNITY_ACTIVITY:";

    /**
     * 当前页数
     */
    private int mPageIndex = 1;
    /**
     * RecyclerView
     */
    private RecyclerView mRecyclerView;

    /**
     * Holds the header at index 0 ahead of mAdapter's items. It is a field so the configuration
     * event can swap the header.
     */
    private HousekeeperWrapAdapter mWrapAdapter;

    @Override
    public int getBindingVariable() {
        return BR.viewModel;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_property_housekeeper;
    }

    @Override
    public HousekeeperViewModel getViewModel() {
        return getViewModelByProviders(HousekeeperViewModel.class);
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        /*
         * 1. 注册EventBus
         */
        EventBusManager.getInstance().register(this);

        /**
         * 1.1. 创建管家服务接口
         */
        mIPropertyApiService = new PropertyApiService();
        /**
         * 1.2. 切换界面时,恢复成transparent
         */
        StatusBarUtil.setColorNoTranslucent(getActivity(), getResources().getColor(android.R.color.transparent));

        /**
         * 1.3. 设置RecyclerView
         */
        mRecyclerView = mBinding.recyclerView;
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mAdapter = new HousekeeperAdapter(getActivity(), mList);


        /**
         * 1.4. 设置HousekeeperWrapAdapter
         */
        mWrapAdapter = new HousekeeperWrapAdapter(getActivity(), mAdapter);
        // The RecyclerView shows the wrapper, and activity changes are signalled through the inner
        // mAdapter.
        mRecyclerView.setAdapter(mWrapAdapter);

        /**
         * 1.5 增加PauseOnScrollListener()
         */
        mRecyclerView.addOnScrollListener(new PauseOnScrollListener());

        /**
         * 2. 增加Header
         */
        mWrapAdapter.addHeaderItem(0,getConfigModule());

        /**
         * 3.1 返回顶部
         */
        mBinding.goTopImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mBinding.recyclerView.smoothScrollToPosition(0);
            }
        });

        /**
         * 3.2 RecyclerView的OnScrollListener(),当View变化的时候
         */
        mBinding.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // The cast depends on the LinearLayoutManager installed at setup.
                int firstVisibleItemPosition = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
                // The top button is hidden while dragging or when the list rests at position 0,
                // and shown when it rests anywhere else. The settling state changes nothing.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (firstVisibleItemPosition == 0) {
                        mBinding.goTopImg.setVisibility(View.GONE);
                    } else {
                        mBinding.goTopImg.setVisibility(View.VISIBLE);
                    }
                } else if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    mBinding.goTopImg.setVisibility(View.GONE);
                }

            }

        });


        // Pull-down calls load(true) and pull-up calls load(false), so paging state lives entirely
        // in load.
        mBinding.refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                load(false);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                load(true);
            }
        });

        /*
         * 5. 加载缓存
         */
        loadCache();

        /**
         * 6. 刷新
         */
        mBinding.refreshLayout.autoRefresh(300);


        return mBinding.getRoot();
    }

    /**
     * Searches pages in order for code "YGJ_5_YSH_GJ" and returns the first module styled
     * "viewItem_022" found in such a page. A page with that code but a null module list makes it
     * return an empty ConfigModule at once. An empty config or no match also yields an empty
     * module, so callers never get null.
     */
    private ConfigModule getConfigModule() {
        if(ConfigurableManager.getInstance().isEmptyConfig()){
            return new ConfigModule();
        }else{
            List<ConfigPage> confPages = ConfigurableManager.getInstance().getConfigAppResp().getConfApp().getConfPages();
            for(ConfigPage page : confPages){
                if("YGJ_5_YSH_GJ".equals(page.getPageCode())){
                    List<ConfigModule> modules = page.getConfModules();
                    if(modules == null)
                        return new ConfigModule();
                    for(ConfigModule module : modules){
                        if("viewItem_022".equals(module.getContentStyle()))
                            return module;
                    }
                }
            }
            return  new ConfigModule();
        }
    }

    /**
     * 5. 加载缓存
     */
    private void loadCache() {
        // Clearing first ensures the cached items replace any earlier contents.
        if (mList == null) {
            mList = new ArrayList<>();
        } else {
            mList.clear();
        }
        // The key is the prefix plus the community id, so community 7 uses "COMMUNITY_ACTIVITY:7".
        // A missing entry, or one without infos, leaves the list empty.
        CommunityActivityResp result = CacheManager.getInstance().get(Cacheable.CACHETYPE.DISK, COMMUNITY_ACTIVITY_PREFIX + UserManager.getInstance().getUser().getCommunityId(), CommunityActivityResp.class);
        if (result != null && result.getInfos() != null) {
            mList.addAll(result.getInfos());
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * A refresh sets mPageIndex to 1, and a load-more increments it before asking. A load-more
     * after page 2 requests page 3.
     */
    private void load(final boolean refresh) {
        if (refresh) {
            mPageIndex = 1;
        } else {
            mPageIndex++;
        }
        mIPropertyApiService.getCommunityActivities(mPageIndex)
                .subscribe(new Consumer<CommunityActivityResp>() {
                    @Override
                    public void accept(CommunityActivityResp communityActivityResp) throws Exception {
                        if (refresh) {
                            mBinding.refreshLayout.finishRefresh();
                        }
                        if (refresh) {
                            // Only first pages are cached, matching what loadCache restores.
                            CacheManager.getInstance().put(Cacheable.CACHETYPE.DISK, COMMUNITY_ACTIVITY_PREFIX + UserManager.getInstance().getUser().getCommunityId(), communityActivityResp);
                            mList.clear();
                        }
                        mList.addAll(communityActivityResp.getInfos());
                        // Exactly 10 items is read as "more may follow" and enables load-more. A
                        // shorter load-more page, say 3 items, appends them and finishes with no
                        // more data. A shorter refresh page leaves the load-more setting as it
                        // was.
                        if (communityActivityResp.getInfos().size() == 10) {
                            mBinding.refreshLayout.setEnableLoadMore(true);
                            if (!refresh) {
                                mBinding.refreshLayout.finishLoadMore();
                            }
                        } else {
                            if (!refresh) {
                                mBinding.refreshLayout.finishLoadMoreWithNoMoreData();
                            }
                        }
                        // One rebind covers both a replaced list and an appended list.
                        mAdapter.notifyDataSetChanged();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // On error the list is unchanged, the spinner that was started is stopped,
                        // and a failed load-more steps the page back so the next one asks again.
                        if (refresh) {
                            mBinding.refreshLayout.finishRefresh();
                        } else {
                            mPageIndex--;
                            mBinding.refreshLayout.finishLoadMore();
                        }
                    }
                });
    }

    /**
     * ThreadMode.MAIN表示接收方法在主线程
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMessage(EventMessage eventMsg) {
        // A change of user info or community reloads from page 1, and the reload caches under the
        // new community id. A configuration change only rebuilds the header.
        if ("from_update_user_info_to_all".equals(eventMsg.getIndex())
                || "from_select_community_to_all".equals(eventMsg.getIndex()) ) {
            load(true);
        }else if("from_configurable_change_to_all".equals(eventMsg.getIndex())){
            // The event may arrive before the header adapter has been built.
            if(mWrapAdapter!=null){
                mWrapAdapter.updateHeaderItem(0,getConfigModule());
            }
        }

    }



    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // When the fragment is shown again, the transparent status bar from onCreateView is
        // restored. This is skipped while no activity is attached.
        if (!hidden) {
            if (getActivity() != null) {
                StatusBarUtil.setColorNoTranslucent(getActivity(), getResources().getColor(android.R.color.transparent));
            }
        }

    }


    @Override
    public void onDestroyView() {
        // Unregistering before the base teardown stops EventBus messages from reaching this
        // fragment once its view is destroyed.
        EventBusManager.getInstance().unregister(this);
        super.onDestroyView();
    }
}
