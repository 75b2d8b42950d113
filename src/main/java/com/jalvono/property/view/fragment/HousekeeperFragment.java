/*
 * Shows the community housekeeper list. onCreateView builds a RecyclerView whose wrap adapter puts
 * a configurable header above the community activity rows and a neighborhood footer below them.
 * Cached activities for the user's community are shown first. The automatic refresh then calls
 * load, which fetches the activities and the neighborhood list and rewrites mList, the footer and
 * the disk cache. Paging state lives in mPageIndex, which both requests share. Event bus messages
 * about user, community or configuration changes trigger a reload or a header update, and
 * onDestroyView unregisters from the bus and disposes any pending requests.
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
import com.jalvono.property.model.NeighborhoodListRes;
import com.jalvono.property.service.PropertyApiService;
import com.jalvono.property.view.adapter.HousekeeperAdapter;
import com.jalvono.property.view.adapter.HousekeeperWrapAdapter;
import com.jalvono.property.viewmodel.HousekeeperViewModel;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 社区 管家 fragment
 */
public class HousekeeperFragment extends BaseFragment<HousekeeperViewModel, FragmentPropertyHousekeeperBinding> {

    /**
     * Disk cache key prefix; the current user's community id is appended, so each community keeps
     * its own cached activity response.
     */
    private static final String COMMUNITY_ACTIVITY_PREFIX = "COMMUNITY_ACTIVITY:";
    private static final String BULLETIN_PREFIX = "BULLETIN:";
    private static final String NEIGHBORHOOD_ITEM_PREFIX = "NEIGHBORHOOD_ITEM:";
    private IPropertyApiService mIPropertyApiService;
    private HousekeeperAdapter mAdapter;
    private RecyclerView mRecyclerView;
    private HousekeeperWrapAdapter mWrapAdapter;
    /**
     * This is the very list instance handed to HousekeeperAdapter, so it is changed in place with
     * clear and addAll and never replaced after the adapter is built.
     */
    private List<CommunityActivityResp.CommunityActivity> mList = new ArrayList<>();
    private List<NeighborhoodListRes.NeighborhoodItem> neighborhoodItems = new ArrayList<>();
    /**
     * Page numbers start at 1: a refresh resets it to 1, load-more advances it, and a failed
     * activity load-more steps it back.
     */
    private int mPageIndex = 1;
    /**
     * Collects both request subscriptions so that onDestroyView can dispose any that are still
     * pending.
     */
    private final CompositeDisposable mDisposables = new CompositeDisposable();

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

        // Registered here and unregistered in onDestroyView, so bus events reach onEventMessage
        // only while the view exists.
        EventBusManager.getInstance().register(this);

        mIPropertyApiService = new PropertyApiService();

        StatusBarUtil.setColorNoTranslucent(getActivity(), getResources().getColor(android.R.color.transparent));

        mRecyclerView = mBinding.recyclerView;
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mAdapter = new HousekeeperAdapter(getActivity(), mList);
        // The RecyclerView sees only the wrap adapter; mAdapter supplies the activity rows between
        // the header and the footer.
        mWrapAdapter = new HousekeeperWrapAdapter(getActivity(), mAdapter);
        mRecyclerView.setAdapter(mWrapAdapter);
        mRecyclerView.addOnScrollListener(new PauseOnScrollListener());
        // Header slot 0 holds the configuration module; onEventMessage later replaces this same
        // slot when the configuration changes.
        mWrapAdapter.addHeaderItem(0, getConfigModule());

        mBinding.goTopImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mBinding.recyclerView.smoothScrollToPosition(0);
            }
        });

        mBinding.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // The position is read on every state change but used only when scrolling stops:
                // stopping with position 0 visible hides the go-to-top button, stopping further
                // down shows it, and the start of a drag always hides it.
                int firstVisibleItemPosition = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // 是否 显示或隐藏 返回顶部按钮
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

        // Load-more starts off and is switched on only after a page arrives with exactly 10
        // activities.
        mBinding.refreshLayout.setEnableLoadMore(false);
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

        // Cached rows are shown first so the list is not empty while the network request runs; the
        // refresh started below reaches load(true) through onRefresh.
        loadCache();
        mBinding.refreshLayout.autoRefresh(300);
        return mBinding.getRoot();
    }

    /**
     * 获取 社区配置信息
     */
    private ConfigModule getConfigModule() {

        // Looks for one page code among the configuration pages and, inside that page, the first
        // module with a given content style. If the config is empty, the page has no modules or
        // nothing matches, an empty ConfigModule is returned, so the header never receives null.
        if (!ConfigurableManager.getInstance().isEmptyConfig()) {

            for (ConfigPage configPage : ConfigurableManager.getInstance().getConfigAppResp().getConfApp().getConfPages()) {
                if ("YGJ_5_YSH_GJ".equals(configPage.getPageCode())) {//社区
                    List<ConfigModule> confModules = configPage.getConfModules();
                    // A matching page with a null module list ends the search at once, without
                    // checking any later pages.
                    if (confModules == null) {
                        return new ConfigModule();
                    }
                    for (ConfigModule configModule : confModules) {
                        if ("viewItem_022".equals(configModule.getContentStyle())) {
                            return configModule;
                        }
                    }
                }
            }
        }

        return new ConfigModule();
    }

    /***
     * 读取本地缓存
     */
    private void loadCache() {
        // Clearing in place keeps the list instance the adapter was built with.
        if (mList == null) {
            mList = new ArrayList<>();
        } else {
            mList.clear();
        }

        // Reads the entry stored by the last successful refresh for the current user's community;
        // if there is no entry, the list stays empty.
        CommunityActivityResp communityActivityResp = CacheManager.getInstance().get(Cacheable.CACHETYPE.DISK, COMMUNITY_ACTIVITY_PREFIX + UserManager.getInstance().getUser().getCommunityId(), CommunityActivityResp.class);

        if (communityActivityResp != null && communityActivityResp.getInfos() != null) {
            // At most two activities are shown: a cached list of 5 gives 2 rows, and a list of 1
            // gives 1 row.
            if (communityActivityResp.getInfos().size() > 2) {
                mList.addAll(communityActivityResp.getInfos().subList(0, 2));
            } else {
                mList.addAll(communityActivityResp.getInfos());
            }
            mAdapter.notifyDataSetChanged();
        }

    }

    /**
     * 请求接口
     */
    private void load(final boolean refresh) {

        // The page number changes before either request is sent, so the activity and neighborhood
        // requests both use it; for example, after page 1 a load-more asks for page 2 in both.
        if (refresh) {
            mPageIndex = 1;
        } else {
            mPageIndex++;
        }

        mDisposables.add(mIPropertyApiService.getCommunityActivities(mPageIndex).subscribe(new Consumer<CommunityActivityResp>() {
            @Override
            public void accept(CommunityActivityResp communityActivityResp) throws Exception {


                // Only a refresh result stops the refresh spinner here; a load-more result ends
                // its spinner in the page-size check below.
                if (refresh) {
                    mBinding.refreshLayout.finishRefresh();
                }

                // Only a refresh is written to the cache, under the same community key that
                // loadCache reads, and it empties the list so the new page replaces the old rows.
                if (refresh) {
                    CacheManager.getInstance().put(Cacheable.CACHETYPE.DISK, COMMUNITY_ACTIVITY_PREFIX + UserManager.getInstance().getUser().getCommunityId(), communityActivityResp);
                    mList.clear();
                }

                // As in loadCache, only the first two entries of the page are appended, and on
                // load-more they go after the rows already shown.
                if (communityActivityResp.getInfos().size() > 2) {
                    mList.addAll(communityActivityResp.getInfos().subList(0, 2));
                } else {
                    mList.addAll(communityActivityResp.getInfos());
                }

                // A full page of 10 counts as possibly having more, so load-more is enabled. A
                // shorter page ends load-more with no more data, or, after a refresh, turns
                // load-more off.
                if (communityActivityResp.getInfos().size() == 10) {
                    // 设置可加载更多
                    mBinding.refreshLayout.setEnableLoadMore(true);
                    if (!refresh) {
                        mBinding.refreshLayout.finishLoadMore();
                    }
                } else {
                    if (!refresh) {
                        mBinding.refreshLayout.finishLoadMoreWithNoMoreData();
                    } else {
                        mBinding.refreshLayout.setEnableLoadMore(false);
                    }
                }

                mAdapter.notifyDataSetChanged();

            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                // A failure closes the matching spinner, and a failed load-more undoes the page
                // increment so the next attempt asks for the same page again.
                if (refresh) {
                    mBinding.refreshLayout.finishRefresh();
                } else {
                    mPageIndex--;
                    mBinding.refreshLayout.finishLoadMore();
                }
            }
        }));

        mDisposables.add(mIPropertyApiService.getNeighborhoodList(mPageIndex).subscribe(new Consumer<NeighborhoodListRes>() {
            @Override
            public void accept(NeighborhoodListRes neighborhoodListRes) throws Exception {

                // The footer slot is emptied and refilled with the latest neighborhood response,
                // so repeated loads keep one footer item.
                mWrapAdapter.removeFooterItem();
                mWrapAdapter.addFooterItem(0, neighborhoodListRes);
                mAdapter.notifyDataSetChanged();

            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                // A neighborhood failure closes the same spinner as the activity request but
                // leaves mPageIndex unchanged.
                if (refresh) {
                    mBinding.refreshLayout.finishRefresh();
                } else {
                    mBinding.refreshLayout.finishLoadMore();
                }
            }
        }));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMessage(EventMessage event) {

        // A change of user info or community reloads from page 1, and the cache key is read again
        // at that point, so the new community gets its own entry.
        if ("from_update_user_info_to_all".equals(event.getIndex()) ||
                "from_select_community_to_all".equals(event.getIndex())) {
            load(true);
        } else if ("from_configurable_change_to_all".equals(event.getIndex())) {
            // A configuration change only reloads header slot 0 from getConfigModule; the activity
            // and neighborhood lists are left as they are.
            if (mWrapAdapter != null) {
                mWrapAdapter.updateHeaderItem(0, getConfigModule());
            }
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        // When the fragment is shown again it sets the transparent status bar color again, as
        // onCreateView did.
        if (!hidden && getActivity() != null) {
            StatusBarUtil.setColorNoTranslucent(getActivity(), getResources().getColor(android.R.color.transparent));
        }
    }

    @Override
    public void onDestroyView() {

        // Clearing disposes any pending requests, so their callbacks, which use mBinding, do not
        // run after the view is gone.
        EventBusManager.getInstance().unregister(this);
        mDisposables.clear();
        super.onDestroyView();
    }
}
