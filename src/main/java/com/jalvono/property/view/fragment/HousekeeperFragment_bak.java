/*
 * Shows a paged list of bulletin items under a configurable header, inside a pull-to-refresh
 * layout. onCreateView wires up the list, the header, the scroll and refresh listeners, and the
 * button that returns to the top. It then fills the list from a disk cache keyed by the user's
 * community and starts a refresh. load fetches one page through the API service and either
 * replaces or extends mList; it writes first pages back to the cache, and mPageIndex carries the
 * page number between calls. EventBus messages trigger a fresh load or a header update, and
 * onDestroyView unregisters and cancels pending requests.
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
import com.jalvono.property.model.BulletinResp;
import com.jalvono.property.service.PropertyApiService;
import com.jalvono.property.view.adapter.HousekeeperAdapter_bak;
import com.jalvono.property.view.adapter.HousekeeperWrapAdapter;
import com.jalvono.property.viewmodel.HousekeeperViewModel;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/*
 * 管家服务Fragment
 */
public class HousekeeperFragment_bak extends BaseFragment<HousekeeperViewModel, FragmentPropertyHousekeeperBinding> {


    private HousekeeperAdapter_bak mAdapter;
    /**
     * Changed only in place, by loadCache and load, and each change is followed by
     * notifyDataSetChanged on mAdapter, which was built with this same list object.
     */
    private List<BulletinResp.Bulletin> mList = new ArrayList<>();
    /**
     * 管家服务接口
     */
    private IPropertyApiService mIPropertyApiService;

    /**
     * Prefix of the disk cache key, with the community id appended. Community 42 reads and writes
     * "BULLETIN:42", so each community keeps its own cached first page.
     */
    private static final String BULLETIN_PREFIX = "BULLETIN:";
    /**
     * 当前页数
     */
    private int mPageIndex = 1;
    /**
     * RecyclerView
     */
    private RecyclerView mRecyclerView;

    /**
     * Wraps mAdapter and carries the configurable header at index 0. It is kept in a field so a
     * configuration event can replace that header later.
     */
    private HousekeeperWrapAdapter mWrapAdapter;

    /**
     * Collects every bulletin request so onDestroyView can cancel them together. clear() is used
     * rather than dispose(), which leaves the container usable if the view is created again.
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
        /**
         * 1. 注册EventBus
         */
        EventBusManager.getInstance().register(this);


        /**
         * 创建管家服务接口
         */
        mIPropertyApiService = new PropertyApiService();
        /**
         * 切换界面时,恢复成transparent
         */
        StatusBarUtil.setColorNoTranslucent(getActivity(), getResources().getColor(android.R.color.transparent));

        /**
         * 1.2. 设置RecyclerView
         */
        mRecyclerView = mBinding.recyclerView;
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mAdapter = new HousekeeperAdapter_bak(getActivity(), mList);


        /**
         * 1.3. 设置HousekeeperWrapAdapter
         */
        mWrapAdapter = new HousekeeperWrapAdapter(getActivity(), mAdapter);
        // The RecyclerView is given the wrapping adapter, while changes to the bulletin items are
        // reported through the inner mAdapter.
        mRecyclerView.setAdapter(mWrapAdapter);

        /**
         *  1.7.3 增加PauseOnScrollListener()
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
                // The cast relies on the LinearLayoutManager set above, and the position is read
                // again on every scroll-state change.
                int firstVisibleItemPosition = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
                // When scrolling stops, the top button shows unless the first visible position is
                // 0. Starting a drag hides it, and the settling state leaves it as it is.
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


        // Pull-down and pull-up both go through load: a refresh restarts at page 1, and a
        // load-more asks for the page after the current one.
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
     * Walks the config pages in order. In the first page with code "YGJ_5_YSH_GJ" that holds a
     * module of style "viewItem_022", it returns that module. It returns a new empty ConfigModule
     * when the config is empty, when no page matches, or when a matching page's module list is
     * null, which ends the search at once. The result is never null.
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
        // Clearing first means cached items replace any earlier contents rather than adding to
        // them.
        if (mList == null) {
            mList = new ArrayList<>();
        } else {
            mList.clear();
        }
        // Reads the cached first page for the current community. When nothing is cached, or the
        // cached response has no infos, the list stays empty until the network result arrives.
        BulletinResp result = CacheManager.getInstance().get(Cacheable.CACHETYPE.DISK, BULLETIN_PREFIX + UserManager.getInstance().getUser().getCommunityId(), BulletinResp.class);
        if (result != null && result.getInfos() != null) {
            mList.addAll(result.getInfos());
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * A refresh resets mPageIndex to 1, and a load-more increments it before the request. After
     * pages 1 and 2 have loaded, the next load-more asks for page 3.
     */
    private void load(final boolean refresh) {
        if (refresh) {
            mPageIndex = 1;
        } else {
            mPageIndex++;
        }
        mDisposables.add(mIPropertyApiService.getBulletin(mPageIndex)
                .subscribe(new Consumer<BulletinResp>() {
                    @Override
                    public void accept(BulletinResp bulletinResp) throws Exception {
                        if (refresh) {
                            mBinding.refreshLayout.finishRefresh();
                        }
                        if (refresh) {
                            // Only refresh results are cached, so the cache holds the first page,
                            // which loadCache shows the next time the view is created.
                            CacheManager.getInstance().put(Cacheable.CACHETYPE.DISK, BULLETIN_PREFIX + UserManager.getInstance().getUser().getCommunityId(), bulletinResp);
                            mList.clear();
                        }
                        mList.addAll(bulletinResp.getInfos());
                        // A page of exactly 10 items is taken to mean more may follow. For
                        // example, a refresh returning 10 enables load-more. A later load-more
                        // returning 4 appends them and finishes with no more data. A refresh
                        // returning 4 turns load-more off.
                        if (bulletinResp.getInfos().size() == 10) {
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
                        // A single full rebind covers both cases: the list replaced by a refresh
                        // and the list extended by a load-more.
                        mAdapter.notifyDataSetChanged();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // On error the list is left as it is, the matching spinner is stopped,
                        // and a failed load-more steps the page index back.
                        if (refresh) {
                            mBinding.refreshLayout.finishRefresh();
                        } else {
                            mPageIndex--;
                            mBinding.refreshLayout.finishLoadMore();
                        }
                    }
                }));
    }

    /**
     * ThreadMode.MAIN表示接收方法在主线程
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMessage(EventMessage eventMsg) {
        // A user-info or community change reloads from page 1, and the cache key then uses the new
        // community id. A configuration change rebuilds only the header.
        if ("from_update_user_info_to_all".equals(eventMsg.getIndex())
                || "from_select_community_to_all".equals(eventMsg.getIndex()) ) {
            load(true);
        }else if("from_configurable_change_to_all".equals(eventMsg.getIndex())){
            if(mWrapAdapter!=null){
                mWrapAdapter.updateHeaderItem(0,getConfigModule());
            }
        }

    }



    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Re-applies the transparent status bar whenever the fragment becomes visible again, as
        // onCreateView does. The getActivity check skips this while the fragment is detached.
        if (!hidden) {
            if (getActivity() != null) {
                StatusBarUtil.setColorNoTranslucent(getActivity(), getResources().getColor(android.R.color.transparent));
            }
        }

    }

    /**
     * 10. 取消注册EventBus
     */
    @Override
    public void onDestroyView() {
        EventBusManager.getInstance().unregister(this);
        // Cancelling pending requests here stops their callbacks from touching the refresh layout
        // and the list after the view is gone.
        mDisposables.clear();
        super.onDestroyView();
    }
}
