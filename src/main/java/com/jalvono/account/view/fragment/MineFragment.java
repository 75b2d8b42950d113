/*
 * Shows the signed-in user as a header above an expandable list of function entries built from the
 * remote configuration. onCreateView chains three adapters: MineAdapter holds groups and children,
 * the expandable item manager wraps it, and MineWrapAdapter adds the user header on top.
 * genProvider groups the config page's functions by their type order and appends a settings group
 * last, while load fetches the user from the API, saves it and refreshes the header. Event-bus
 * messages trigger a new user fetch or a rebuild of the groups, and onDestroyView removes
 * listeners, subscriptions and adapters.
 */
package com.jalvono.account.view.fragment;

import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jalvono.account.BR;
import com.jalvono.account.R;
import com.jalvono.account.api.IAccountApiService;
import com.jalvono.account.databinding.FragmentMineBinding;
import com.jalvono.account.model.MineItemChild;
import com.jalvono.account.model.MineItemGroup;
import com.jalvono.account.service.AccountApiService;
import com.jalvono.account.utils.FunctionKeySortMap;
import com.jalvono.account.view.adapter.MineAdapter;
import com.jalvono.account.view.adapter.MineWrapAdapter;
import com.jalvono.account.viewmodel.MineViewModel;
import com.jalvono.configurable.ConfigurableManager;
import com.jalvono.configurable.model.ConfigFunction;
import com.jalvono.configurable.model.ConfigModule;
import com.jalvono.configurable.model.ConfigPage;
import com.jalvono.database.greendao.UserManager;
import com.jalvono.database.model.User;
import com.jalvono.eventbus.EventBusManager;
import com.jalvono.eventbus.EventMessage;
import com.jalvono.http.HttpRequestCache;
import com.jalvono.library.manager.ThemeManager;
import com.jalvono.library.view.BaseFragment;
import com.jalvono.library.view.systembar.StatusBarUtil;
import com.jalvono.library.widget.advrecyclerview.animator.GeneralItemAnimator;
import com.jalvono.library.widget.advrecyclerview.animator.RefactoredDefaultItemAnimator;
import com.jalvono.library.widget.advrecyclerview.expandable.RecyclerViewExpandableItemManager;
import com.jalvono.library.widget.advrecyclerview.utils.WrapperAdapterUtils;
import com.jalvono.library.widget.smartrefresh.api.RefreshLayout;
import com.jalvono.library.widget.smartrefresh.listener.OnRefreshLoadMoreListener;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * <pre>
 *     desc   : 用于展示用户数据
 * </pre>
 */
public class MineFragment extends BaseFragment<MineViewModel, FragmentMineBinding> implements ThemeManager.OnThemeChangeLinstener,
        RecyclerViewExpandableItemManager.OnGroupCollapseListener,
        RecyclerViewExpandableItemManager.OnGroupExpandListener {
    /**
     * Bundle key under which onSaveInstanceState writes the expandable manager's state and
     * onCreateView reads it back.
     */
    private static final String SAVED_STATE_EXPANDABLE_ITEM_MANAGER = "RecyclerViewExpandableItemManager";
    /**
     * Static counter shared by all instances and never reset, so each child built gets a new id
     * even across rebuilds; three functions plus the settings row take ids 0 to 3, and the next
     * rebuild starts at 4.
     */
    public static int childId = 0;

    private RecyclerViewExpandableItemManager mRecyclerViewExpandableItemManager;
    private RecyclerView mRecyclerView;
    private IAccountApiService mAccountApiLoader;
    private MineAdapter mAdapter;
    private MineWrapAdapter mWrapAdapter;
    /**
     * The expandable manager's wrapper around mAdapter, kept so onDestroyView can release the
     * whole wrapper chain.
     */
    private RecyclerView.Adapter mWrappedAdapter;
    /**
     * Holds the user-info subscriptions made by load; clearing it in onDestroyView disposes any
     * pending request before the binding goes away.
     */
    private final CompositeDisposable mDisposables = new CompositeDisposable();

    /**
     * Flat list of the page's functions with the settings function last, refilled by loadCache.
     */
    private List<ConfigFunction> mList = new ArrayList<>();

    @Override
    public int getBindingVariable() {
        return BR.viewModel;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_mine;
    }

    @Override
    public MineViewModel getViewModel() {
        return getViewModelByProviders(MineViewModel.class);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Each registration here is paired with a removal in onDestroyView, so recreating the view
        // does not register twice.
        ThemeManager.getInstance().addListener(this);
        EventBusManager.getInstance().register(this);
        mAccountApiLoader = new AccountApiService();

        StatusBarUtil.setColorNoTranslucent(getActivity(), getResources().getColor(android.R.color.transparent));
        mRecyclerView = mBinding.recyclerView;

        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        // On first creation there is no bundle and the manager starts from null; after recreation
        // it gets back the saved group state.
        Parcelable eimSavedState = (savedInstanceState != null) ? savedInstanceState.getParcelable(SAVED_STATE_EXPANDABLE_ITEM_MANAGER) : null;
        mRecyclerViewExpandableItemManager = new RecyclerViewExpandableItemManager(eimSavedState);

        mRecyclerViewExpandableItemManager.setOnGroupExpandListener(this);
        mRecyclerViewExpandableItemManager.setOnGroupCollapseListener(this);
        mRecyclerViewExpandableItemManager.setDefaultGroupsExpandedState(true);

        mAdapter = new MineAdapter(getActivity(), mRecyclerViewExpandableItemManager);
        mWrappedAdapter = mRecyclerViewExpandableItemManager.createWrappedAdapter(mAdapter);
        // Only the outermost adapter, MineWrapAdapter, is set on the RecyclerView; it wraps the
        // expandable wrapper, which wraps MineAdapter.
        mWrapAdapter = new MineWrapAdapter(getActivity(), mWrappedAdapter);//创建头部的viewholder

        // The header at index 0 first shows the locally stored user; load later replaces it
        // through updateHeaderItem with the same index.
        mWrapAdapter.addHeaderItem(0, UserManager.getInstance().getUser());

        final GeneralItemAnimator animator = new RefactoredDefaultItemAnimator();

        // With change animations off, an updated row such as the header is redrawn in place
        // instead of cross-faded.
        animator.setSupportsChangeAnimations(false);

        mRecyclerView.setAdapter(mWrapAdapter);
        mRecyclerView.setItemAnimator(animator);
        mRecyclerView.setHasFixedSize(false);

        // Setup expandable feature and RecyclerView
        mRecyclerViewExpandableItemManager.attachRecyclerView(mRecyclerView);

        // Builds the groups from config already loaded; with an empty config or no matching page
        // the list holds only the header.
        genProvider();

        // Fetches fresh user info at once; pull-to-refresh below calls the same method.
        load();

        mBinding.refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                load();
            }

            // Load more has no action on this screen.
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {

            }
        });
        return mBinding.getRoot();
    }

    /**
     * Uses only the first module whose content style is viewItem_026, bucketing its functions by
     * getFuncTypeOrder so each order becomes one group, numbered in the key order
     * FunctionKeySortMap gives; a settings group with one child is then appended at the next
     * index. Groups are added on top of whatever the adapter already holds, so a rebuild must
     * clear the provider first, as onEventMessage does.
     */
    private void genProvider() {
        if(!ConfigurableManager.getInstance().isEmptyConfig()){

            List<ConfigPage> confPages = ConfigurableManager.getInstance().getConfigAppResp().getConfApp().getConfPages();
            for (ConfigPage confPage : confPages) {
                if( "YGJ_5_YSH_ME".equals(confPage.getPageCode())){
                    List<ConfigModule> list = confPage.getConfModules();
                    // A page without a module list returns before anything is added, so not even
                    // the settings group appears.
                    if(list == null){
                        return;
                    }
                    Map<Integer, List<MineItemChild>> groupMap = new HashMap<>();

                    // The index is shared with the settings group below, so settings lands right
                    // after the function groups.
                    int groupIndex = 0;
                    for (ConfigModule confModule : list) {
                        if("viewItem_026".equals(confModule.getContentStyle())){
                            if(confModule.getConfFuncs() == null){
                                // A missing function list is replaced in the config model itself,
                                // so the loop runs zero times and later readers such as loadCache
                                // see an empty list.
                                confModule.setConfFuncs(new ArrayList<ConfigFunction>());
                            }

                            for (ConfigFunction confFunc : confModule.getConfFuncs()) {
                                MineItemChild mineItemChild = new MineItemChild();
                                mineItemChild.setChildId(childId++);
                                mineItemChild.setConfigFunction(confFunc);

                                // Example: functions with orders 2, 1, 2 give {2: [first, third],
                                // 1: [second]}; the put below matters only the first time an order
                                // is seen.
                                List<MineItemChild> mineItemChildren = groupMap.get(confFunc.getFuncTypeOrder());
                                if(mineItemChildren == null){
                                    mineItemChildren = new ArrayList<>();
                                }
                                mineItemChildren.add(mineItemChild);
                                groupMap.put(confFunc.getFuncTypeOrder(), mineItemChildren);
                            }

                            // FunctionKeySortMap decides the key order, and iterating its keys
                            // sets the sequence in which groups are numbered.
                            Map<Integer, List<MineItemChild>> map = new FunctionKeySortMap(groupMap);

                            Set<Integer> integers = map.keySet();

                            for (Integer integer : integers) {
                                MineItemGroup mineItemGroup = new MineItemGroup();
                                mineItemGroup.setGroupId(groupIndex);
                                mAdapter.addGroupItem(groupIndex, mineItemGroup);
                                // Group and children share one index, so group n holds the nth
                                // bucket's functions.
                                mAdapter.addChildItem(groupIndex,map.get(integer));
                                groupIndex++;
                            }
                            // Stops at the first matching module; any later viewItem_026 modules
                            // are ignored.
                            break;
                        }
                    }

                    //设置界面叫上直接拼接上设置菜单
                    MineItemGroup mineItemGroup = new MineItemGroup();
                    // With no viewItem_026 module, groupIndex is still 0 and the settings group
                    // becomes the only group.
                    mineItemGroup.setGroupId(groupIndex);
                    mAdapter.addGroupItem(groupIndex, mineItemGroup);

                    List<MineItemChild> settingChildren = new ArrayList<>();
                    MineItemChild mineItemChild = new MineItemChild();
                    mineItemChild.setChildId(childId++);
                    mineItemChild.setConfigFunction(ConfigFunction.getModuleSettingFunc());
                    settingChildren.add(mineItemChild);
                    mAdapter.addChildItem(groupIndex,settingChildren);

                    mAdapter.notifyDataSetChanged();
                }
            }
        }

    }


    /**
     * Runs the same page and module lookup as genProvider but flattens the functions into mList,
     * settings function last, without grouping. mList is cleared first so repeated calls do not
     * pile up entries; if the page has no module list, it returns with mList left empty.
     */
    private void loadCache() {
        if(mList == null){
            mList = new ArrayList<>();
        }else {
            mList.clear();
        }

        if(!ConfigurableManager.getInstance().isEmptyConfig()){

            List<ConfigPage> confPages = ConfigurableManager.getInstance().getConfigAppResp().getConfApp().getConfPages();
            for (ConfigPage confPage : confPages) {
                if( "YGJ_5_YSH_ME".equals(confPage.getPageCode())){
                    List<ConfigModule> list = confPage.getConfModules();
                    if(list == null){
                        return;
                    }

                    for (ConfigModule confModule : list) {
                        if("viewItem_026".equals(confModule.getContentStyle())){

                            if(confModule.getConfFuncs() == null){
                                confModule.setConfFuncs(new ArrayList<ConfigFunction>());
                            }

                            mList.addAll(confModule.getConfFuncs());
                            break;
                        }
                    }

                    //需要在最后一条数据手动插入持有设置按钮的module，所以根据上面的数组拿不到，只能在此处手动添加
                    ConfigFunction moduleSettingFunc = ConfigFunction.getModuleSettingFunc();
                    mList.add(moduleSettingFunc);
                    mAdapter.notifyDataSetChanged();
                }

            }
        }

    }

    /**
     * On success, marks the user logged in with login type 0 and the current time, saves it,
     * copies its community id and name into the HTTP request cache and updates the header; on
     * failure only the refresh indicator stops. Both paths call finishRefresh, so a pull started
     * by onRefresh ends either way.
     */
    private void load() {
        Consumer<User> consumer = new Consumer<User>() {
            @Override
            public void accept(User user) throws Exception {
                mBinding.refreshLayout.finishRefresh();
                user.setIsLogin(true);
                user.setLoginType(0);
                user.setLoginTime(System.currentTimeMillis());

                UserManager.getInstance().setUser(user);
                UserManager.getInstance().insertIfNotExits(user);

                HttpRequestCache.getInstance().setCommunityId(user.getCommunityId());
                HttpRequestCache.getInstance().setCommunityName(user.getCommunityName());
                // Index 0 is the header added in onCreateView.
                mWrapAdapter.updateHeaderItem(0, user);
            }
        };

        Consumer<Throwable> consumerError = new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                mBinding.refreshLayout.finishRefresh();
            }
        };

        // The disposable is kept so a request still pending is dropped when the view is destroyed.
        mDisposables.add(mAccountApiLoader.getUserInfo().subscribe(consumer, consumerError));
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // onDestroyView nulls the manager, so when state is saved after the view is gone nothing
        // is written and the next creation starts fresh.
        if(mRecyclerViewExpandableItemManager != null){
            outState.putParcelable( SAVED_STATE_EXPANDABLE_ITEM_MANAGER,
                    mRecyclerViewExpandableItemManager.getSavedState());
        }

    }

    /**
     * Delivered on the main thread, so the adapter changes below run on the thread RecyclerView
     * expects.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMessage(EventMessage message) {
        // A user-info change announced elsewhere triggers a fresh fetch of this user.
        if ("from_update_user_info_to_all".equals(message.getIndex())) {
            load();
        } else if ("from_configurable_change_to_all".equals(message.getIndex())) {
            // The adapters exist only once onCreateView has run; a config change before that has
            // nothing to rebuild.
            if(mWrapAdapter == null){
                return;
            }

            // Skips the rebuild when the fragment is not attached. The shown groups are built
            // again from the changed config, in place of the old ones.
            if(isAdded()){
                loadCache();
                // Clearing the provider is what keeps genProvider from appending a second copy of
                // every group.
                mAdapter.getProvider().clear();
                genProvider();
                mAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Theme changes take no action on this screen.
     */
    @Override
    public void onThemeChange(boolean isDark) {

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // When the fragment is shown again, the transparent status bar set in onCreateView is
        // applied again; getActivity is null once detached, hence the check.
        if (!hidden && getActivity() != null) {
            StatusBarUtil.setColorNoTranslucent(getActivity(), getResources().getColor(android.R.color.transparent));
        }
    }

    @Override
    public void onDestroyView() {
        // Listeners and subscriptions go first so no event or response arrives during teardown;
        // each released object is then nulled so the next onCreateView builds a fresh chain.
        ThemeManager.getInstance().removeListener(this);
        EventBusManager.getInstance().unregister(this);
        mDisposables.clear();

        if (mRecyclerViewExpandableItemManager != null) {
            mRecyclerViewExpandableItemManager.release();
            mRecyclerViewExpandableItemManager = null;
        }

        if (mRecyclerView != null) {
            // Dropping the animator and adapter detaches the RecyclerView from them before the
            // wrapper chain is released below.
            mRecyclerView.setItemAnimator(null);
            mRecyclerView.setAdapter(null);
            mRecyclerView = null;
        }

        if (mWrappedAdapter != null) {
            WrapperAdapterUtils.releaseAll(mWrappedAdapter);
            mWrappedAdapter = null;
        }

        super.onDestroyView();
    }

    /**
     * Registered in onCreateView, but expanding or collapsing a group triggers no action.
     */
    @Override
    public void onGroupCollapse(int groupPosition, boolean fromUser, Object payload) {
    }

    @Override
    public void onGroupExpand(int groupPosition, boolean fromUser, Object payload) {
    }
}
