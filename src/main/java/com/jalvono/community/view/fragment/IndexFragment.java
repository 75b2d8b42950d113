/*
 * Builds the home screen as a fragment. It first draws any page configuration already stored in
 * ConfigurableManager, then runs one chain of network calls: token, ads, pop-up ad, headline,
 * unread count, card order and page configuration. It rebuilds the screen from the result.
 * updateUI walks the modules of one configured page: a viewItem_024 module fills two icon rows in
 * the collapsing app bar and may set a top ad background, while other styles, mid-page ads and
 * bottom cards are appended to mList, the list IndexAdapter draws. App bar offsets switch and fade
 * the expanded and collapsed toolbars, and EventBus messages trigger reloads or redraws.
 * Listeners, the event bus registration, the retry callback and pending loads are set up in
 * onCreateView and released in onDestroyView.
 */
package com.jalvono.community.view.fragment;

import android.databinding.Observable;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvono.advertisement.AdManager;
import com.jalvono.advertisement.model.AdItem;
import com.jalvono.advertisement.model.AdResp;
import com.jalvono.advertisement.service.AdApiService;
import com.jalvono.aop.singleclick.SingleClick;
import com.jalvono.aptapi.cacheable.Cacheable;
import com.jalvono.cache.CacheManager;
import com.jalvono.community.R;
import com.jalvono.community.databinding.FragmentIndexBinding;
import com.jalvono.community.model.DelayAccessTokenResp;
import com.jalvono.community.model.HeadlineResp;
import com.jalvono.community.model.MsgCountResp;
import com.jalvono.community.service.MainApiService;
import com.jalvono.community.view.adapter.IndexAdapter;
import com.jalvono.community.view.adapter.IndexWrapAdapter;
import com.jalvono.community.viewmodel.IndexViewModel;
import com.jalvono.configurable.ConfigurableContants;
import com.jalvono.configurable.ConfigurableManager;
import com.jalvono.configurable.model.ConfigAppResp;
import com.jalvono.configurable.model.ConfigFunction;
import com.jalvono.configurable.model.ConfigModule;
import com.jalvono.configurable.model.ConfigPage;
import com.jalvono.configurable.model.UserConfOrderResp;
import com.jalvono.configurable.service.ConfigurableApiService;
import com.jalvono.database.greendao.UserManager;
import com.jalvono.eventbus.EventBusManager;
import com.jalvono.eventbus.EventMessage;
import com.jalvono.http.HttpRequestCache;
import com.jalvono.http.exception.AgileBusinessException;
import com.jalvono.imageload.BitmapDownLoadListener;
import com.jalvono.imageload.ImageLoader;
import com.jalvono.imageload.fresco.PauseOnScrollListener;
import com.jalvono.library.view.BaseBgLoadingDialogFragment;
import com.jalvono.library.view.systembar.StatusBarUtil;
import com.jalvono.library.view.viewholder.configuration.BannerViewHolder;
import com.jalvono.library.widget.smartrefresh.api.RefreshLayout;
import com.jalvono.library.widget.smartrefresh.listener.OnRefreshLoadMoreListener;
import com.jalvono.utils.DateUtils;
import com.jalvono.utils.DisplayUtil;
import com.jalvono.utils.LogUtils;
import com.jalvono.utils.StringUtils;
import com.alibaba.android.arouter.launcher.ARouter;
import com.mobile.community.common.CommunityApplication;
import com.mobile.community.utils.UmAnaliticsUtils;

import io.reactivex.ObservableSource;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * Typed by its view model and data binding; it listens to app bar offset changes and to clicks on
 * the fixed toolbar icons wired up in onCreateView.
 */
public class IndexFragment extends BaseBgLoadingDialogFragment<IndexViewModel, FragmentIndexBinding>
        implements AppBarLayout.OnOffsetChangedListener, View.OnClickListener {
    private static final int MAX_EDIT_GRID_COUNT = 7;
    /**
     * Mixed-type items for IndexAdapter: updateUI adds ConfigModule, AdItem and ConfigFunction
     * entries. This instance is handed to the adapter in onCreateView and afterwards is only
     * cleared and refilled in place, followed by notifyDataSetChanged on mAdapter.
     */
    private List<Object> mList = new ArrayList<>();
    private Toolbar mToolbar;
    private IndexWrapAdapter mWrapAdapter;
    private RecyclerView mRecyclerView;
    private ImageView mMsgUnReadImg;
    private AppBarLayout appBar;
    private CollapsingToolbarLayout toolbarLayout;
    /**
     * Icon rows filled by updateUI from the top module's functions, the first in the expanded
     * toolbar and the second in the collapsed one; both are emptied before each refill.
     */
    private LinearLayout mOpenContainerLayout;
    private LinearLayout mCloseContainerLayout;
    /**
     * Color of the app bar, the collapsed toolbar and the status bar when collapsed. It starts as
     * main_blue, is replaced by a top ad's bgColor, or is set by loadDefaultHeight to
     * mTopModuleColor or main_blue.
     */
    private int mColor;
    /**
     * bgColor parsed from the top module's params. The value 0 means none was parsed, so
     * loadDefaultHeight falls back to main_blue; a parsed color equal to 0 is treated the same
     * way. It keeps its old value when a later configuration has no bgColor.
     */
    private int mTopModuleColor;
    /**
     * Expanded and collapsed toolbar variants; onOffsetChanged keeps exactly one of them visible
     * depending on which half of the scroll range the app bar is in.
     */
    private View toolbarOpen;
    private View toolbarClose;
    private TextView mCommunityNameTxt;

    /**
     * Carries the headline response from one step of the load chain to the next, which only
     * receives the message count and attaches it here.
     */
    private HeadlineResp mHeadlineResp;
    private MainApiService mMainApiService;
    private AdApiService mAdApiService;
    private ConfigurableApiService mConfigurableApiService;
    /**
     * Draws mList; updateUI and the event handlers call notifyDataSetChanged on it directly rather
     * than on the wrapping adapter.
     */
    private IndexAdapter mAdapter;
    /**
     * True while the app bar is scrolled past half its range; onHiddenChanged reads it to restore
     * the matching status bar look.
     */
    private boolean mCollapStatus;
    private View bgToolbarOpen;
    private View rootToolbarOpen;
    private View bgContent;
    /**
     * adHeight read from the top ad's params; the ad bitmap is requested at twice this value in
     * height.
     */
    private int mTopAdHeight;
    /**
     * Used by loadTopAD so its view changes run on the main thread whatever thread delivers the
     * downloaded bitmap.
     */
    private Handler mMainHandler = new Handler(Looper.getMainLooper());
    /**
     * Holds each load chain's subscription so onDestroyView can cancel requests still in flight
     * before the views are released.
     */
    private CompositeDisposable mLoadDisposables = new CompositeDisposable();
    private View rootToolbarClose;
    /**
     * Set true once a top ad bitmap is applied in loadTopAD and false by loadDefaultHeight.
     */
    private boolean mHasTopAd;
    /**
     * Gives the base fragment the loading animation, taken from the background of the loading
     * image in the layout; the cast needs that background to be an AnimationDrawable.
     */
    @Override
    public AnimationDrawable getLoadingAnim() {
        return (AnimationDrawable) mBinding.loadingEmptyRetryLayout.loadingImg.getBackground();
    }
    /**
     * Kept in a field so onDestroyView can remove the same callback instance it added to
     * retryClick.
     */
    private Observable.OnPropertyChangedCallback mRetryCallback;

    private static final String TAG = "IndexFragment";
    /**
     * Last unread message count seen from the cache or the read event; the read-event handler
     * redraws the list only when a new count differs from it.
     */
    private int lastUnReadMsg = 0;

    /**--------------------------生命周期-----------------------------**/
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Runs first because every line below reads mBinding and mViewModel, which the base class
        // sets up.
        super.onCreateView(inflater, container, savedInstanceState);
        // Registered here and unregistered in onDestroyView, so onEventMessage only runs while
        // this fragment has a view.
        EventBusManager.getInstance().register(this);
        mColor = getResources().getColor(R.color.main_blue);
        //布局Id必须与XML对应
        appBar = mBinding.getRoot().findViewById(R.id.app_bar);
        toolbarLayout = mBinding.getRoot().findViewById(R.id.toolbar_layout);
        toolbarOpen = mBinding.getRoot().findViewById(R.id.include_toolbar_open);
        toolbarClose = mBinding.getRoot().findViewById(R.id.include_toolbar_close);
        rootToolbarOpen = mBinding.getRoot().findViewById(R.id.include_open);
        mToolbar = mBinding.getRoot().findViewById(R.id.tool_bar);
        mRecyclerView = mBinding.getRoot().findViewById(R.id.recycler_view);
        mRecyclerView.addOnScrollListener(new PauseOnScrollListener());
        // Leaves 5 pixels below every list item, which shows as a gap between cards.
        mRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                outRect.set(0, 0, 0, 5);
            }
        });
        // Starting color before any configuration arrives; updateUI later replaces it through
        // loadTopAD or loadDefaultHeight.
        appBar.setBackgroundColor(mColor);
        mCloseContainerLayout = mBinding.getRoot().findViewById(R.id.close_container_layout);
        mOpenContainerLayout = mBinding.getRoot().findViewById(R.id.open_container_layout);
        mBinding.getRoot().findViewById(R.id.search_img).setOnClickListener(this);
        mBinding.getRoot().findViewById(R.id.scan_img).setOnClickListener(this);
        mBinding.getRoot().findViewById(R.id.msg_img).setOnClickListener(this);
        mCommunityNameTxt = mBinding.getRoot().findViewById(R.id.community_name_txt);
        mCommunityNameTxt.setText(StringUtils.convertNullString(UserManager.getInstance().getUser().getCommunityShortName()));
        mMsgUnReadImg = mBinding.getRoot().findViewById(R.id.unread_icon);
        mBinding.getRoot().findViewById(R.id.community_layout).setOnClickListener(this);
        mBinding.appBar.addOnOffsetChangedListener(this);
        // Starts in the expanded look, with the status bar translucent over the toolbar;
        // onOffsetChanged switches it as the bar scrolls.
        StatusBarUtil.setTranslucentForImageViewInFragment(getActivity(), 0, mToolbar);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        // The adapter draws mList directly; stable ids let RecyclerView match item views across
        // the full notifyDataSetChanged redraws used here.
        mAdapter = new IndexAdapter(getActivity(), mList);
        mAdapter.setHasStableIds(true);
        mWrapAdapter = new IndexWrapAdapter(getActivity(), mAdapter);
        mRecyclerView.setAdapter(mWrapAdapter);
        // The footer is added once here, so it stays after the items however often mList is
        // rebuilt.
        mWrapAdapter.addFooterItem(0, ""); //占位视图
        mMainApiService = new MainApiService();
        mAdApiService = new AdApiService();
        mConfigurableApiService = new ConfigurableApiService();
        // Order matters: the community check may open the selection screen, loadCache draws the
        // stored configuration at once, and load(false) fetches fresh data, showing the full
        // loading view only when nothing was stored.
        isUserSelectedCommunityId();
        loadCache();
        load(false);
        // Pull to refresh calls load(true), which drops the stored configuration before fetching;
        // load more is not handled.
        mBinding.refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            //Load More不执行
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
            }
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                load(true);
            }
        });
        mRetryCallback = new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable observable, int propertyId) {
                // Resets the flag before reloading; the set(false) fires this callback again, but
                // the check then fails, so load runs once per tap and the next tap can set it true
                // again.
                if (mViewModel.retryClick.get()) {
                    mViewModel.retryClick.set(false);
                    load(false);
                }
            }
        };
        mViewModel.retryClick.addOnPropertyChangedCallback(mRetryCallback);
        return mBinding.getRoot();
    }

    /**
     * Opens the community selection route only when both the request cache and the stored user
     * report community id 0. The isRegister flag is forwarded from the fragment arguments and
     * defaults to true when the key or the arguments are missing.
     */
    private void isUserSelectedCommunityId() {
        if (HttpRequestCache.getInstance().getCommunityId() == 0 && UserManager.getInstance().getUser().getCommunityId() == 0) {
            Bundle bundle = getArguments();
            boolean isRegister = true;
            if (bundle != null) {
                isRegister = bundle.getBoolean("isRegister", true);
            }
            ARouter.getInstance().build("/baseLib/select_community")
                    .withBoolean("isRegister", isRegister).navigation(getActivity());
        }
    }
    @Override
    public int getBindingVariable() {
        return 1;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_index;
    }

    @Override
    public IndexViewModel getViewModel() {
        return getViewModelByProviders(IndexViewModel.class);
    }

    /**----------------EventBus------------------**/
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMessage(EventMessage message) {
        if ("from_select_community_to_all".equals(message.getIndex())) {
            // After the user picks another community the name is refreshed, and load(true) drops
            // the stored configuration and fetches everything again.
            mCommunityNameTxt.setText(StringUtils.convertNullString(UserManager.getInstance().getUser().getCommunityShortName()));
            load(true);
        } else if ("from_news_read_change_to_all".equals(message.getIndex())) {
            //消息已读事件
            mMainApiService.getMsgCount().subscribe(new Consumer<MsgCountResp>() {
                @Override
                public void accept(MsgCountResp resp) throws Exception {
                    if (resp != null) {
                        if (resp.getMsgCount() != null) {
                            MsgCountResp.MsgCount msgCount = resp.getMsgCount();
                            // The dot shows only for a count above zero; zero or a negative value
                            // hides it.
                            if (msgCount.getNotReadCount() > 0) {
                                mMsgUnReadImg.setVisibility(View.VISIBLE);
                            } else {
                                mMsgUnReadImg.setVisibility(View.GONE);
                            }
                            // Compares with the previous count before storing the new one, so an
                            // unchanged count causes no list redraw.
                            if(lastUnReadMsg != msgCount.getNotReadCount()){
                                mAdapter.notifyDataSetChanged();
                            }
                            lastUnReadMsg = msgCount.getNotReadCount();
                        }
                    }

                }
            }, new Consumer<Throwable>() {
                // The error consumer is given, even empty, because RxJava otherwise passes an
                // unhandled error to its global handler; a failed request leaves the dot as it
                // was.
                @Override
                public void accept(Throwable throwable) throws Exception {
                }
            });
        } else if ("from_order_index_bottom_card_to_all".equals(message.getIndex())) {
            //首页底部卡片更新
            updateUI(ConfigurableManager.getInstance().getConfigAppResp());
        } else if ("from_order_index_top_funcs_to_all".equals(message.getIndex())) {
            //首页顶部图标更新
            updateUI(ConfigurableManager.getInstance().getConfigAppResp());
        } else if ("from_jpush_msg_receiver_to_all".equals(message.getIndex())) {
            //推送后刷新头条
            mMainApiService.getHeadLine().subscribe(new Consumer<HeadlineResp>() {
                @Override
                public void accept(HeadlineResp headlineResp) throws Exception {
                    // The new headline response is not stored here; the list is only redrawn once
                    // the request succeeds.
                    mAdapter.notifyDataSetChanged();
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) throws Exception {
                }
            });
            // Same dot update as the read event, but here lastUnReadMsg is not updated and the
            // list is not redrawn.
            mMainApiService.getMsgCount().subscribe(new Consumer<MsgCountResp>() {
                @Override
                public void accept(MsgCountResp resp) throws Exception {
                    if (resp != null) {
                        if (resp.getMsgCount() != null) {
                            MsgCountResp.MsgCount msgCount = resp.getMsgCount();
                            if (msgCount.getNotReadCount() > 0) {
                                mMsgUnReadImg.setVisibility(View.VISIBLE);
                            } else {
                                mMsgUnReadImg.setVisibility(View.GONE);
                            }
                        }
                    }

                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) throws Exception {
                }
            });
        }
    }
    /**----------------加载数据------------------**/
    private void load(boolean isFromEvent) {
        // Chains every home request with flatMap, so each starts only after the previous one
        // emits, and an error at any step skips the rest and goes to the error consumer.
        // isFromEvent is true for pull to refresh and the community-change event, false for the
        // first load and retry.
        if(isFromEvent){//刷新时 配置数据失效
            ConfigurableManager.getInstance().setConfigAppResp(null);
        }
        // The full-screen loading view appears only for a first or retry load with nothing stored;
        // reloads from refresh or events do not show it.
        if(!isFromEvent && ConfigurableManager.getInstance().isEmptyConfig()){
            mViewModel.showLoading(R.string.loading);
        }
        mLoadDisposables.add(mMainApiService.delayAccessToken() //刷新token
                .flatMap(new Function<DelayAccessTokenResp, ObservableSource<AdResp>>() {
                    // The token response is not used; this step only makes the ad request wait for
                    // the token refresh.
                    @Override
                    public ObservableSource<AdResp> apply(DelayAccessTokenResp delayAccessTokenResp) throws Exception {
                        //广告
                        return mAdApiService.getAd();
                    }
                })
                .flatMap(new Function<AdResp, ObservableSource<Object>>() {
                    @Override
                    public ObservableSource<Object> apply(AdResp adResp) throws Exception {
                        // The pop-up ad is a step of the chain (the interceptor keeps one params
                        // map, so requests must not overlap); its result opens the pop-up screen,
                        // and without a pop-up ad the load goes on.
                        return mAdApiService.getPopupAd().cast(Object.class).onErrorReturnItem(adResp);
                    }
                })
                .flatMap(new Function<Object, ObservableSource<HeadlineResp>>() {
                    // Whatever the pop-up step emitted, the pop-up ad or the ad response after an
                    // error, the headline request follows.
                    @Override
                    public ObservableSource<HeadlineResp> apply(Object popupAdResp) throws Exception {
                        //头条
                        return mMainApiService.getHeadLine();
                    }
                })
                .flatMap(new Function<HeadlineResp, ObservableSource<MsgCountResp>>() {
                    @Override
                    public ObservableSource<MsgCountResp> apply(HeadlineResp headlineResp) throws Exception {
                        // Saved in the field because the next step receives only the message
                        // count.
                        mHeadlineResp = headlineResp;
                        return mMainApiService.getMsgCount();
                    }
                })
                .flatMap(new Function<MsgCountResp, ObservableSource<UserConfOrderResp>>() {
                    @Override
                    public ObservableSource<UserConfOrderResp> apply(MsgCountResp messageCountResp) throws Exception {
                        // Attaches the unread count to the stored headline response so the two are
                        // kept together; skipped when no headline is stored.
                        if (mHeadlineResp != null) {
                            mHeadlineResp.setMsgCountResp(messageCountResp);
                        }
                        // The card order response is not passed on; this step only sequences the
                        // configuration request, and updateUI reads the card order from
                        // ConfigurableManager.
                        return mMainApiService.getUserConfOrder();
                    }
                })
                .flatMap(new Function<UserConfOrderResp, ObservableSource<ConfigAppResp>>() {
                    @Override
                    public ObservableSource<ConfigAppResp> apply(UserConfOrderResp userConfOrderResp) throws Exception {
                        return mConfigurableApiService.getConfigApp();
                    }
                })
                .subscribe(new Consumer<ConfigAppResp>() {
                               @Override
                               public void accept(ConfigAppResp resp) throws Exception {
                                   // Updates the push registration with the current user info
                                   // after every successful load, then redraws from the new
                                   // configuration.
                                   CommunityApplication.setTagAndAlias2Jpush(CommunityApplication.getUserInfo());
                                   updateUI(resp);
                                   // Other screens are told the configuration changed only when
                                   // the response actually carries a conf app.
                                   if(resp != null && resp.getConfApp() != null){
                                       EventBusManager.getInstance().post(new EventMessage<>("from_configurable_change_to_all"));
                                   }
                               }
                           }, new Consumer<Throwable>() {
                               @Override
                               public void accept(Throwable throwable) throws Exception {
                                   // Both indicators stop before deciding what to show, so a
                                   // failed load never leaves a spinner running.
                                   mViewModel.dismissAll();
                                   mBinding.refreshLayout.finishRefresh();
                                   String msg = null;
                                   // Business errors supply the server message for the empty view.
                                   // Unknown host and socket errors return early, so whatever is
                                   // on screen stays as it is. Any other error falls through with
                                   // no message and gets the default empty view.
                                   if (throwable instanceof AgileBusinessException) {
                                       //会话过期或者其它异常
                                       msg = (((AgileBusinessException) throwable)).getMsg();
                                   } else {
                                       if (throwable instanceof UnknownHostException
                                               || throwable instanceof SocketException) {
                                           return;

                                       }
                                   }
                                   // The empty view replaces the screen only when no configuration
                                   // is stored; otherwise the last drawn content stays visible.
                                   if(ConfigurableManager.getInstance().isEmptyConfig()){
                                       if (TextUtils.isEmpty(msg)) {
                                           mViewModel.showEmpty();
                                       } else {
                                           mViewModel.showEmpty(msg);
                                       }
                                   }

                               }
                           }
                ));
    }
    /**
     * 加载缓存
     */
    private void loadCache() {
        // Empties mList in place, then draws the stored configuration if one exists; with none,
        // the list stays empty until load finishes.
        if (mList == null) {
            mList = new ArrayList<>();
        }else{
            mList.clear();
        }
        //将缓存显示
        if(!ConfigurableManager.getInstance().isEmptyConfig()){
            updateUI(ConfigurableManager.getInstance().getConfigAppResp());
        }
    }
    /**----------------数据更新------------------**/
    private void updateUI(ConfigAppResp resp) {
        // Rebuilds the screen from resp if it has a conf app, otherwise from the configuration
        // ConfigurableManager holds. With neither, only the indicators stop and the unread dot is
        // refreshed from cache, and mList is left untouched.
        mViewModel.dismissAll();
        mBinding.refreshLayout.finishRefresh();
        //头条
        HeadlineResp headlineResp = CacheManager.getInstance().get(Cacheable.CACHETYPE.DISK, "HeadlineResp", HeadlineResp.class);
        // The unread dot and lastUnReadMsg come from the disk cache entry keyed "MsgCountResp",
        // not from the chain's response; with no entry the dot keeps its current state.
        MsgCountResp msgCountResp = CacheManager.getInstance().get(Cacheable.CACHETYPE.DISK, "MsgCountResp", MsgCountResp.class);
        if (msgCountResp != null) {
            if (msgCountResp.getMsgCount() != null) {
                if (msgCountResp.getMsgCount().getNotReadCount() > 0) {
                    mMsgUnReadImg.setVisibility(View.VISIBLE);
                } else {
                    mMsgUnReadImg.setVisibility(View.GONE);
                }
                lastUnReadMsg = msgCountResp.getMsgCount().getNotReadCount();
            }
        }
        //广告
        AdResp adResp = AdManager.getInstance().getAdResp();
        //配置
        ConfigAppResp configAppResp = resp;
        if(configAppResp == null || configAppResp.getConfApp() == null){
            configAppResp = ConfigurableManager.getInstance().getConfigAppResp();
        }
        if (configAppResp != null && configAppResp.getConfApp() != null) {
            if (mList == null) {
                mList = new ArrayList<>();
            }else{
                mList.clear();
            }
            // Only the page with code YGJ_5_YSH_SY is drawn, and the method returns inside the
            // loop at the first such page, so later pages with the same code are not read.
            for (ConfigPage configPage : configAppResp.getConfApp().getConfPages()) {
                if ("YGJ_5_YSH_SY".equals(configPage.getPageCode())) {
                    //获取所有的模块
                    List<ConfigModule> modules = configPage.getConfModules();
                    // A page with no modules shows the no_data empty view instead of the list.
                    if (modules != null && !modules.isEmpty()) {
                        LogUtils.e(TAG, "updateUI======>" + modules.size() + ",obj:" + modules.toString());
                        // Modules are handled in configuration order, so mList follows that order;
                        // styles not matched below add nothing.
                        for (ConfigModule configModule : modules) {
                            if ("viewItem_024".equals(configModule.getContentStyle())) {
                                //顶部常用功能
                                List<ConfigFunction> functions = configModule.getConfFuncs();
                                if (functions == null) {
                                    //如果顶部常用功能没有一个写空的列表
                                    functions = new ArrayList<>();
                                    configModule.setConfFuncs(functions);
                                }
                                // A missing or empty function list, including one just created,
                                // gets three built-in default functions before display.
                                if (functions.isEmpty()) {
                                    functions.add(ConfigFunction.getMainPropertyPayment());/*物业缴费*/
                                    functions.add(ConfigFunction.getMainElecDoor());/*快捷开门*/
                                    functions.add(ConfigFunction.getMainElecCar());/*电子车卡*/
                                }
                                // Keeps the first four, e.g. six functions become functions 0 to
                                // 3; subList is a view backed by the original list, not a separate
                                // copy.
                                if (functions.size() > 4) {
                                    //常用功能 最多显示4个 多余的不要
                                    final List<ConfigFunction> activityFunctions = functions.subList(0, 4);
                                    configModule.setConfFuncs(activityFunctions);//截取前4个
                                }
                                // Invalid JSON or an unparseable color is caught and printed,
                                // leaving mTopModuleColor unchanged; a missing bgColor also leaves
                                // the earlier value in place.
                                if (!TextUtils.isEmpty(configModule.getParams())) {
                                    try {
                                        JSONObject jsonObject = new JSONObject(configModule.getParams());
                                        if (jsonObject.has("bgColor")) {
                                            mTopModuleColor = Color.parseColor(jsonObject.get("bgColor").toString()); //顶部区域背景颜色
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                                // Both rows are emptied first so a redraw replaces the icons
                                // instead of appending to them.
                                mOpenContainerLayout.removeAllViews();
                                mCloseContainerLayout.removeAllViews();
                                // Each function gets two views with the same tag and click action:
                                // icon and title in the expanded row, icon only in the collapsed
                                // row. Weight 1 spreads them evenly across each row.
                                for (final ConfigFunction function : configModule.getConfFuncs()) {//循环按顺序添加至顶部
                                    View openView = getLayoutInflater().inflate(R.layout.view_index_top_open, null);
                                    // ConfigurableContants.id is a shared counter; each created
                                    // view takes the next value as a fresh id.
                                    openView.setId(++ConfigurableContants.id);
                                    openView.setTag(function);
                                    openView.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            ConfigurableManager.getInstance().processConfigClickAction(getActivity(), function, null);
                                        }
                                    });
                                    ImageView openIconImg = openView.findViewById(R.id.icon_img);
                                    TextView openTitleTxt = openView.findViewById(R.id.title_txt);
                                    ImageLoader.getInstance().loadImage(openIconImg, function.getIconUrl());
                                    openTitleTxt.setText(function.getHeadline());
                                    DisplayUtil.fillTextColorToView(openTitleTxt, function.getHeadlineStyle());
                                    openView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f));

                                    View closeView = getLayoutInflater().inflate(R.layout.view_index_top_close, null);
                                    closeView.setId(++ConfigurableContants.id);
                                    closeView.setTag(function);
                                    closeView.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            ConfigurableManager.getInstance().processConfigClickAction(getActivity(), function, null);
                                        }
                                    });

                                    ImageView closeIconImg = closeView.findViewById(R.id.icon_img);
                                    ImageLoader.getInstance().loadImage(closeIconImg, function.getIconUrl());
                                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f);
                                    closeView.setLayoutParams(lp);
                                    mOpenContainerLayout.addView(openView);
                                    mCloseContainerLayout.addView(closeView);
                                }
                                //搜索
                                final ConfigFunction finalFunction0 = ConfigFunction.getMainSearchClose();
                                View searchView = getLayoutInflater().inflate(R.layout.view_index_top_close, null);
                                searchView.setId(++ConfigurableContants.id);
                                searchView.setTag(finalFunction0);
                                searchView.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        ConfigurableManager.getInstance().processConfigClickAction(getActivity(), finalFunction0, null);
                                    }
                                });
                                ImageView searchIconImg = searchView.findViewById(R.id.icon_img);
                                ImageLoader.getInstance().loadImage(searchIconImg, finalFunction0.getIconUrl());
                                searchView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f));
                                mCloseContainerLayout.addView(searchView);
                                //扫描
                                final ConfigFunction finalFunction = ConfigFunction.getMainScanClose();
                                View scanView = getLayoutInflater().inflate(R.layout.view_index_top_close, null);
                                scanView.setId(++ConfigurableContants.id);
                                scanView.setTag(finalFunction);
                                scanView.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        ConfigurableManager.getInstance().processConfigClickAction(getActivity(), finalFunction, null);
                                    }
                                });
                                ImageView scanIconImg = scanView.findViewById(R.id.icon_img);
                                ImageLoader.getInstance().loadImage(scanIconImg, finalFunction.getIconUrl());
                                scanView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f));
                                mCloseContainerLayout.addView(scanView);

                                //设置顶部广告
                                boolean hasTopAd = false; //是否有TopAd
                                // Uses only the first ad of the position whose code equals the
                                // module's ad position code. hasTopAd becomes true only when that
                                // ad is in date, has params and they parse; in every other case
                                // loadDefaultHeight runs below.
                                if (adResp != null && adResp.getInfos() != null) {
                                    for (AdResp.AdInfo adInfo : adResp.getInfos()) {
                                        if (adInfo.getCode().equals(configModule.getAdPositionCode())) {
                                            List<AdResp.AdvertisementInfo> ads = adInfo.getAdvertisementInfo();
                                            if (ads != null && ads.size() > 0) {
                                                AdResp.AdvertisementInfo ad = ads.get(0);
                                                // An end time of 0 skips the expiry check; an ad
                                                // past its end time leaves the search with no top
                                                // ad.
                                                if(ad.getEndTime() != 0 && DateUtils.isEndTimeByCurrent(ad.getEndTime())){
                                                    //有效期限外
                                                    break;
                                                }
                                                String params = ad.getParams();
                                                if (!TextUtils.isEmpty(params)) {
                                                    //设置 背景色、高度 等
                                                    try {
                                                        JSONObject jsonObject = new JSONObject(params);
                                                        if (jsonObject.has("bgColor")) {
                                                            //背景颜色
                                                            mColor = Color.parseColor(jsonObject.get("bgColor").toString());
                                                        }
                                                        // A non-numeric adHeight throws inside the try, so
                                                        // the image is never requested and hasTopAd stays
                                                        // false, though a bgColor parsed just before is kept
                                                        // in mColor. The bitmap is requested at screen width
                                                        // by twice adHeight, e.g. adHeight 150 asks for
                                                        // height 300.
                                                        if (jsonObject.has("adHeight")) {
                                                            //高度
                                                            mTopAdHeight = Integer.parseInt(jsonObject.get("adHeight").toString());
                                                        }
                                                        //加载并设置topAd背景
                                                        ImageLoader.getInstance().getBitmap(ad.getImageUrl(),
                                                                getActivity(),
                                                                DisplayUtil.getScreenWidth(getActivity()),
                                                                mTopAdHeight * 2, new BitmapDownLoadListener() {
                                                            @Override
                                                            public void onDownLoadingComplete(String imgUrl, Bitmap bitmap) {
                                                                loadTopAD(bitmap);
                                                            }

                                                            @Override
                                                            public void onDownLoadingFailed(String imgUrl) {

                                                            }
                                                        });
                                                        // Set as soon as the download is started, not when
                                                        // it finishes; a failed download then changes
                                                        // nothing, since loadDefaultHeight is skipped.
                                                        hasTopAd = true;
                                                    } catch (Exception e) {
                                                        e.printStackTrace();
                                                    }
                                                }
                                            }
                                            // Stops at the first matching position, whether or not
                                            // its ad was used.
                                            break;
                                        }
                                    }

                                }
                                if (!hasTopAd) {
                                    //没有ad都走这里
                                    loadDefaultHeight();
                                }
                            } else  if("viewItem_023".equals(configModule.getContentStyle())){
                                // A missing function list is replaced by an empty one before the
                                // module is added, so the adapter gets a list rather than null.
                                if(configModule.getConfFuncs() == null){
                                    configModule.setConfFuncs(new ArrayList<>());
                                }
                                mList.add(configModule);
                            } else if ("viewItem_011".equals(configModule.getContentStyle())) {
                                // 中间广告
                                if(adResp != null && adResp.getInfos() != null){
                                    for (AdResp.AdInfo adInfo : adResp.getInfos()) {
                                        if (adInfo.getCode().equals(configModule.getAdPositionCode())) {
                                            // Only the first ad position with a matching code
                                            // becomes an AdItem. Its height comes from the
                                            // module's params, not the ad's, and stays unset when
                                            // adHeight is absent or not a number; with no ad data
                                            // the module adds nothing.
                                            String params = configModule.getParams();
                                            AdItem adData = new AdItem();
                                            if (!TextUtils.isEmpty(params)) {
                                                //设置高度
                                                try {
                                                    JSONObject jsonObject = new JSONObject(params);
                                                    if (jsonObject.has("adHeight")) {
                                                        //高度
                                                        adData.setAdHeight(Integer.parseInt(jsonObject.get("adHeight").toString()));
                                                    }
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }
                                            }

                                            adData.setAdInfo(adInfo);
                                            mList.add(adData);
                                            break;
                                        }
                                    }
                                }
                            } else if ("viewItem_025".equals(configModule.getContentStyle())) {
                                //多卡卡片
                                final List<ConfigFunction> bottomFunctions = configModule.getConfFuncs();
                                // Bottom cards are added as single ConfigFunction items. Each
                                // style viewItem_02501, viewItem_02502 and viewItem_02503 is added
                                // at most once per rebuild, because its has-check scans mList
                                // first.
                                if (bottomFunctions != null) {
                                    final UserConfOrderResp userConfOrderResp = ConfigurableManager.getInstance().getUserConfOrderResp();
                                    // With no stored card order, or one without card ids, the
                                    // configuration's own order is used.
                                    if (userConfOrderResp == null || userConfOrderResp.getCardIds() == null) {
                                        //如果没有缓存，按原始数据展示
                                        for (ConfigFunction configFunction : bottomFunctions) {
                                            if ("viewItem_02501".equals(configFunction.getContentStyle())) {
                                                //头条(卡券)
                                                if (!hasHeadline()) {
                                                    mList.add(configFunction);
                                                }
                                            } else if ("viewItem_02502".equals(configFunction.getContentStyle())) {
                                                //卡卡(钱包)
                                                if (!hasCardCard()) {
                                                    mList.add(configFunction);
                                                }
                                            } else if ("viewItem_02503".equals(configFunction.getContentStyle())) {
                                                //门卡(钱包)
                                                if (!hasDoorCard()) {
                                                    mList.add(configFunction);
                                                }
                                            }
                                        }
                                    } else {

                                        //配置后的顺序，根据配置缓存展示
                                        if ("0".equals(userConfOrderResp.getCardIds())) {
                                            for (ConfigFunction configFunction : bottomFunctions) {
                                                if ("viewItem_02501".equals(configFunction.getContentStyle())) {
                                                    //头条(卡券)
                                                    if (!hasHeadline()) {
                                                        mList.add(configFunction);
                                                    }
                                                } else if ("viewItem_02502".equals(configFunction.getContentStyle())) {
                                                    //卡卡(钱包)
                                                    if (!hasCardCard()) {
                                                        mList.add(configFunction);
                                                    }
                                                } else if ("viewItem_02503".equals(configFunction.getContentStyle())) {
                                                    //门卡(钱包)
                                                    if (!hasDoorCard()) {
                                                        mList.add(configFunction);
                                                    }
                                                }
                                            }
                                        } else if ("".equals(userConfOrderResp.getCardIds())) {
                                            //缓存拆掉所有卡片，不添加
                                            removeBottomCards(bottomFunctions);
                                        } else {
                                            //根据配置顺序添加
                                            String[] cardIds = userConfOrderResp.getCardIds().split(",");
                                            for (String cardId : cardIds) {
                                                for (ConfigFunction configFunction : bottomFunctions) {
                                                    if (cardId.equals(configFunction.getId())) {
                                                        if ("viewItem_02501".equals(configFunction.getContentStyle())) {
                                                            //头条(卡券)
                                                            if (!hasHeadline()) {
                                                                mList.add(configFunction);
                                                            }
                                                        } else if ("viewItem_02502".equals(configFunction.getContentStyle())) {
                                                            //卡卡(钱包)
                                                            if (!hasCardCard()) {
                                                                mList.add(configFunction);
                                                            }
                                                        } else if ("viewItem_02503".equals(configFunction.getContentStyle())) {
                                                            //门卡(钱包)
                                                            if (!hasDoorCard()) {
                                                                mList.add(configFunction);
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }

                                    }
                                }
                            } else if ("viewItem_008".equals(configModule.getContentStyle())) {
                                // Styles viewItem_008, viewItem_020 and viewItem_003 are added as
                                // whole modules for the adapter to draw.
                                mList.add(configModule);
                            } else if ("viewItem_020".equals(configModule.getContentStyle())) {
                                mList.add(configModule);
                            } else if ("viewItem_003".equals(configModule.getContentStyle())) {
                                mList.add(configModule);
                            }
                        }
                        // One full redraw after all modules are placed; the return ends the method
                        // at the first matching page.
                        mAdapter.notifyDataSetChanged();
                        return;
                    } else {
                        mViewModel.showEmpty(R.string.no_data);
                        return;
                    }
                }
            }
        }
    }

    private boolean hasAd() {
        for (Object o : mList) {
            if (o instanceof AdResp.AdInfo) {
                return true;
            }
        }
        return false;
    }

    /**
     * Linear scan of mList for a ConfigFunction of style viewItem_02501; updateUI checks it before
     * adding that style.
     */
    private boolean hasHeadline() {
        for (Object o : mList) {
            if (o instanceof ConfigFunction) {
                if ("viewItem_02501".equals(((ConfigFunction) o).getContentStyle())) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Same scan as hasHeadline, for style viewItem_02502.
     */
    private boolean hasCardCard() {
        for (Object o : mList) {
            if (o instanceof ConfigFunction) {
                if ("viewItem_02502".equals(((ConfigFunction) o).getContentStyle())) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Same scan as hasHeadline, for style viewItem_03?
     */
    private boolean hasDoorCard() {
        for (Object o : mList) {
            if (o instanceof ConfigFunction) {
                if ("viewItem_02503".equals(((ConfigFunction) o).getContentStyle())) {
                    return true;
                }
            }
        }
        return false;
    }
    //配置拆卡
    private void removeBottomCards(List<ConfigFunction> bottomFunctions) {
        // Removes from mList each ConfigFunction whose link page code equals that of any given
        // bottom function, through the list iterator so removal during the scan is allowed.
        if (bottomFunctions != null && mList != null) {
            ListIterator<Object> objectListIterator = mList.listIterator();
            while (objectListIterator.hasNext()) {
                Object o = objectListIterator.next();
                if(o instanceof ConfigFunction){
                    ConfigFunction configFunction = (ConfigFunction) o;
                    for (ConfigFunction bottomFunction : bottomFunctions) {
                        if (bottomFunction.getLinkPageCode().equals(configFunction.getLinkPageCode())) {
                            objectListIterator.remove(); //匹配的卡片移除
                        }
                    }
                }
            }

        }
    }

    //替换列表中的广告
    private void updateAd(AdResp.AdInfo adInfo) {
        ListIterator<Object> objectListIterator = mList.listIterator();
        while (objectListIterator.hasNext()) {
            if (objectListIterator.next() instanceof AdResp.AdInfo) {
                objectListIterator.remove();
                objectListIterator.add(adInfo);
            }
        }
    }

    //替换列表中的头条
    private void updateHeadline(HeadlineResp headlineResp) {
        ListIterator<Object> objectListIterator = mList.listIterator();
        while (objectListIterator.hasNext()) {
            if (objectListIterator.next() instanceof HeadlineResp) {
                objectListIterator.remove();
                objectListIterator.add(headlineResp);
            }
        }
    }

    /**
     * When the fragment is shown again the status bar is reset to match the app bar: solid mColor
     * if collapsed, translucent over the toolbar if expanded. The null checks skip this before the
     * view exists or after detaching.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden && mToolbar != null && getActivity() != null) {
            if (mCollapStatus) {
                StatusBarUtil.setColorNoTranslucent(getActivity(), mColor);
            } else {
                StatusBarUtil.setTranslucentForImageViewInFragment(getActivity(), 0, mToolbar);
            }
            StatusBarUtil.setLightMode(getActivity());
        }
    }

    @SingleClick
    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.community_layout) {
            ARouter.getInstance().build("/baseLib/myCommunity_address").navigation(getActivity());
        } else if (id == R.id.msg_img) {
            //点击消息
            UmAnaliticsUtils.onEvent(getActivity(), "YGJ_MESSAGE_RIGHTTOP_0",UmAnaliticsUtils.baseMapObj());
            ARouter.getInstance().build("/baseLib/news").navigation(getActivity());
        } else if (id == R.id.scan_img) {
            //点击扫码
            UmAnaliticsUtils.onEvent(getActivity(), "YGJ_QRCODE_0", null);
            ARouter.getInstance().build("/baseLib/capture").navigation(getActivity());
        } else if (id == R.id.search_img) {
            //点击搜索
            UmAnaliticsUtils.onEvent(getActivity(), "YGJ_SEARCH_0", null);
            ARouter.getInstance().build("/main/search").navigation(getActivity());
        }
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        // The offset is 0 when the bar is fully expanded and negative as it scrolls up, so after
        // abs it runs from 0 to totalScrollRange.
        verticalOffset = Math.abs(verticalOffset);
        int totalScrollRange = appBarLayout.getTotalScrollRange();
        int half = totalScrollRange / 2;
        float alpha;

        // First half of the range shows the expanded toolbar, fading out: with range 400, half is
        // 200 and offset 100 gives alpha 0.5, so toolbarOpen is drawn at 0.5 and disappears at
        // offset 200.
        if (verticalOffset <= half) {
            mCollapStatus = false;
            mToolbar.setBackgroundColor(getResources().getColor(R.color.transparent));
            StatusBarUtil.setColorNoTranslucent(getActivity(), getResources().getColor(R.color.transparent));
            toolbarOpen.setVisibility(View.VISIBLE);
            toolbarClose.setVisibility(View.GONE);
            alpha = (float) verticalOffset / (float) half;
            toolbarOpen.setAlpha(1.0f - alpha);
        } else {
            mCollapStatus = true;
            toolbarClose.setVisibility(View.VISIBLE);
            mToolbar.setBackgroundColor(mColor);
            StatusBarUtil.setColorNoTranslucent(getActivity(), mColor);
            toolbarOpen.setVisibility(View.GONE);
            // Second half shows the collapsed row fading in: with range 400, offset 300 gives (400
            // - 300) / 200 = 0.5, so the row is at 0.5 and becomes fully opaque at offset 400.
            alpha = (float) (totalScrollRange - verticalOffset) / (float) half;
            mCloseContainerLayout.setAlpha(1.0f - alpha);
        }
        //动态调整透明度
        float scale = (float) verticalOffset / (float) totalScrollRange;
        int dynamicAlpha = (int) (scale * 255);
        LogUtils.d(TAG, "scale:%.2f, alpha:%d", scale, dynamicAlpha);
        rootToolbarOpen.setAlpha(1.0f - scale);
        // Applied on every offset change because the status bar color was just changed above.
        StatusBarUtil.setLightMode(getActivity());
    }

    @Override
    public void onResume() {
        super.onResume();
        // Banner autoplay follows the fragment's resume and pause.
        startAutoPlay();
    }

    @Override
    public void onPause() {
        super.onPause();
        stopAutoPlay();
    }

    /**
     * 启动自动轮播
     */
    private void startAutoPlay() {
        if(mRecyclerView != null){
            // Looks only at adapter position 1 and acts only if that holder is currently laid out
            // and is a BannerViewHolder; otherwise nothing happens.
            RecyclerView.ViewHolder holder = mRecyclerView.findViewHolderForAdapterPosition(1);
            if (holder instanceof BannerViewHolder) {
                ((BannerViewHolder) holder).startAutoPlay();
            }
        }

    }

    /**
     * 暂停自动轮播
     */
    private void stopAutoPlay() {
        if(mRecyclerView != null){
            RecyclerView.ViewHolder holder = mRecyclerView.findViewHolderForAdapterPosition(1);
            if (holder instanceof BannerViewHolder) {
                ((BannerViewHolder) holder).stopAutoPlay();
            }
        }

    }

    @Override
    public void onDestroyView() {
        // Pending loads are cancelled first; clear keeps the container usable, so a view created
        // again for this fragment can add new loads. The offset listener, event bus registration
        // and retry callback are then removed before the base class tears the view down.
        mLoadDisposables.clear();
        mBinding.appBar.removeOnOffsetChangedListener(this);
        EventBusManager.getInstance().unregister(this);
        if (mRetryCallback != null) {
            mViewModel.retryClick.removeOnPropertyChangedCallback(mRetryCallback);
        }
        super.onDestroyView();
    }
    /**
     * Applies the downloaded top ad on the main thread. The collapsed toolbar takes mColor, the
     * open root and the app bar switch to wrap_content height, and the bitmap becomes the app bar
     * background in place of a flat color.
     */
    private void loadTopAD(Bitmap bitmap) {
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                //切换至顶部广告
                mHasTopAd = true;
                toolbarClose.setBackgroundColor(mColor);
                CollapsingToolbarLayout.LayoutParams rootToolbarOpenLayoutParams = (CollapsingToolbarLayout.LayoutParams) rootToolbarOpen.getLayoutParams();
                rootToolbarOpenLayoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                rootToolbarOpen.setLayoutParams(rootToolbarOpenLayoutParams);
                CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) appBar.getLayoutParams();
                layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                appBar.setLayoutParams(layoutParams);
                appBar.setBackgroundDrawable(new BitmapDrawable(bitmap));
                StatusBarUtil.setLightMode(getActivity());
            }
        });
    }
    //加载顶部默认高度
    private void loadDefaultHeight() {
        // Restores the no-ad look on the calling thread. mColor becomes mTopModuleColor, or
        // main_blue when that is 0, and the app bar takes that color with wrap_content heights;
        // onOffsetChanged and onHiddenChanged then use the same mColor when collapsed.
        mHasTopAd = false;
        if(mTopModuleColor==0){
            mColor = getResources().getColor(R.color.main_blue);
        }else{
            mColor = mTopModuleColor;
        }
        toolbarClose.setBackgroundColor(mColor);
        CollapsingToolbarLayout.LayoutParams rootToolbarOpenLayoutParams = (CollapsingToolbarLayout.LayoutParams) rootToolbarOpen.getLayoutParams();
        rootToolbarOpenLayoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        rootToolbarOpen.setLayoutParams(rootToolbarOpenLayoutParams);
        CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) appBar.getLayoutParams();
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        appBar.setLayoutParams(layoutParams);
        appBar.setBackgroundColor(mColor);
        StatusBarUtil.setLightMode(getActivity());
    }

    private int caluTopHeight(int topAdHeight) {
        //根据锁定宽度750 计算实际高度
        LogUtils.d(TAG, "adHeight:" + topAdHeight);
        LogUtils.d(TAG, "getScreenWidth:" + DisplayUtil.getScreenWidth(getActivity()));
        int height = DisplayUtil.getScreenWidth(getActivity()) * (topAdHeight * 2) / 750;
        LogUtils.d(TAG, "TopHeight:" + height);
        return height;
    }
}
