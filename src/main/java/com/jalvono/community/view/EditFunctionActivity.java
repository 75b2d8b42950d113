/*
 * Builds a four-column grid of function icons from the cached app configuration and lets the user
 * reorder the first section and save that order to the server. The sections are "my functions",
 * then "recently used" when this community has recent ids stored, then one section per function
 * type. onCreate fills the adapter's data provider through genProvider, wraps the adapter first in
 * the expandable manager and then in the drag-drop manager, attaches both managers to the list and
 * opens every group. Edit mode is a static flag on EditFunctionAdapter, so every instance shares
 * it. The group header's done button toggles it, back press clears it, and onDestroy resets it.
 * Leaving edit mode through done sends the adapter's selected ids, then updates the cached user
 * order and posts an event, or returns to edit mode on failure.
 */
package com.jalvono.community.view;

import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

import com.jalvono.aptapi.cacheable.Cacheable;
import com.jalvono.cache.CacheManager;
import com.jalvono.commonmodel.NoneBusiness;
import com.jalvono.community.R;
import com.jalvono.community.databinding.ActivityEditFunctionBinding;
import com.jalvono.community.model.EditFunctionChild;
import com.jalvono.community.model.EditFunctionGroup;
import com.jalvono.community.service.MainApiService;
import com.jalvono.community.utils.FunctionKeySortMap;
import com.jalvono.community.view.adapter.EditFunctionAdapter;
import com.jalvono.community.view.viewholder.EditFunctionGroupViewHolder;
import com.jalvono.community.viewmodel.EditFunctionViewModel;
import com.jalvono.configurable.ConfigurableManager;
import com.jalvono.configurable.model.ConfigAppResp;
import com.jalvono.configurable.model.ConfigFunction;
import com.jalvono.configurable.model.ConfigModule;
import com.jalvono.configurable.model.ConfigPage;
import com.jalvono.configurable.model.UserConfOrderResp;
import com.jalvono.eventbus.EventBusManager;
import com.jalvono.eventbus.EventMessage;
import com.jalvono.http.HttpRequestCache;
import com.jalvono.http.exception.AgileBusinessException;
import com.jalvono.library.view.BaseLoadingDialogActivity;
import com.jalvono.library.widget.advrecyclerview.animator.DraggableItemAnimator;
import com.jalvono.library.widget.advrecyclerview.animator.GeneralItemAnimator;
import com.jalvono.library.widget.advrecyclerview.draggable.RecyclerViewDragDropManager;
import com.jalvono.library.widget.advrecyclerview.expandable.ExpandableDataProvider;
import com.jalvono.library.widget.advrecyclerview.expandable.RecyclerViewExpandableItemManager;
import com.jalvono.library.widget.advrecyclerview.utils.WrapperAdapterUtils;
import com.jalvono.utils.LogUtils;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.mobile.community.utils.ToastUtils;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 编辑功能Activity
 */
@Route(path = "/main/edit_function")
public class EditFunctionActivity extends BaseLoadingDialogActivity<EditFunctionViewModel, ActivityEditFunctionBinding> {

    /**
     * Bundle key for the expandable manager's state, written in onSaveInstanceState and read back
     * in onCreate so groups keep their open or closed state across recreation.
     */
    private static final String SAVED_STATE_EXPANDABLE_ITEM_MANAGER = "RecyclerViewExpandableItemManager";

    /**
     * Passed to the adapter's setAllowItemsMoveAcrossSections in onCreate.
     */
    private static final boolean ALLOW_ITEMS_MOVE_ACROSS_SECTIONS = false;

    private RecyclerViewDragDropManager mRecyclerViewDragDropManager;
    private RecyclerViewExpandableItemManager mRecyclerViewExpandableItemManager;
    private GridLayoutManager mLayoutManager;
    private RecyclerView.Adapter mWrappedAdapter;
    private EditFunctionAdapter mAdapter;
    private RecyclerView mRecyclerView;
    /**
     * Counter that gives each child built in genProvider its id. It is static, and this class only
     * increments it, so ids keep rising across instances of the activity instead of starting again
     * from zero.
     */
    public static int childId = 0;
    MainApiService mMainApiService;
    /**
     * Subscription for the pending save request, kept so onDestroy can dispose it before the views
     * and adapter it touches are released.
     */
    private Disposable mSaveDisposable;

    @Override
    public EditFunctionViewModel getViewModel() {
        return getViewModelByProviders(EditFunctionViewModel.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Stores false under "EditVisible" in shared preferences every time the screen is created.
        CacheManager.getInstance().putBoolean(Cacheable.CACHETYPE.SHARE_PREFS, "EditVisible", false);

        mMainApiService = new MainApiService();
        mRecyclerView = mBinding.recyclerView;
        mLayoutManager = new GridLayoutManager(this, 4, OrientationHelper.VERTICAL, false);
        // The lookup queries the outermost wrapped adapter, which is only assigned further down in
        // onCreate, so it depends on spans being requested after the adapter is attached.
        mLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                int viewType = mWrappedAdapter.getItemViewType(position);
                LogUtils.d(EditFunctionActivity.class.getSimpleName(), "getSpanSize:type->%d position->%d", viewType, position);
                // A view type below zero fills the whole row of four spans, and any other type
                // takes one span. For example, a row of types 1, 1, 1, 1 holds four cells, while a
                // single item of type -1 stands alone on its row.
                return (viewType < 0) ? 4 : 1;
            }
        });

        // On a fresh start there is no bundle and the manager gets null. After recreation it gets
        // its earlier saved state.
        final Parcelable eimSavedState = (savedInstanceState != null) ? savedInstanceState.getParcelable(SAVED_STATE_EXPANDABLE_ITEM_MANAGER) : null;
        mRecyclerViewExpandableItemManager = new RecyclerViewExpandableItemManager(eimSavedState);
        mRecyclerViewDragDropManager = new RecyclerViewDragDropManager();
        mAdapter = new EditFunctionAdapter(this);
        mAdapter.setOnEditCompleteClickListener(new EditFunctionGroupViewHolder.OnEditCompleteClickListener() {
            @Override
            public void onEditCompleteClick() {
                // Each press flips the shared flag and redraws every item. The save below runs
                // only when the press has just turned edit mode off.
                EditFunctionAdapter.sEditMode = !EditFunctionAdapter.sEditMode;
                mAdapter.notifyDataSetChanged();
                if (!EditFunctionAdapter.sEditMode){
                    showLoadingDialog(R.string.submiting);
                    // ids is final, so the success callback stores exactly the string that was
                    // sent to the server.
                    final String ids = mAdapter.getSelectFunction();
                    mSaveDisposable = mMainApiService.saveUserConfOrder(ids)
                            .subscribe(new Consumer<NoneBusiness>() {
                        @Override
                        public void accept(NoneBusiness b) throws Exception {
                            dismissLoadingDialog();
                            ToastUtils.showSuccessToast(EditFunctionActivity.this, R.string.completed);
                            // The cached order changes only after the server accepts it. On error
                            // the screen goes back to edit mode, so done sends the order again.
                            ConfigurableManager.getInstance().getUserConfOrderResp().setTopFuncIds(ids);
                            ConfigurableManager.getInstance().setUserConfOrderResp(ConfigurableManager.getInstance().getUserConfOrderResp());
                            // Posted only after the cached order is updated, so any subscriber
                            // that reads the order sees the new one.
                            EventBusManager.getInstance().post(new EventMessage("from_order_index_bottom_card_to_all"));
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            dismissLoadingDialog();
                            // Business errors are already shown by the response check.
                            if (!(throwable instanceof AgileBusinessException)) {
                                ToastUtils.showErrorToast(EditFunctionActivity.this, R.string.network_error_tips);
                            }
                            // Restores the flag that the button press cleared and redraws the
                            // items, so the user's arrangement is still editable.
                            EditFunctionAdapter.sEditMode = true;
                            mAdapter.notifyDataSetChanged();
                        }
                    });
                }
            }
        });

        // Fills the provider before the adapter is wrapped and before expandAll at the end of
        // onCreate runs over the groups.
        genProvider();

        // The wrapping order is expandable first, then drag-drop around it. The RecyclerView and
        // the span lookup both use this outermost adapter.
        mWrappedAdapter = mRecyclerViewExpandableItemManager.createWrappedAdapter(mAdapter);
        mWrappedAdapter = mRecyclerViewDragDropManager.createWrappedAdapter(mWrappedAdapter);
        mRecyclerViewDragDropManager.setCheckCanDropEnabled(false);
        mAdapter.setAllowItemsMoveAcrossSections(ALLOW_ITEMS_MOVE_ACROSS_SECTIONS);

        // With change animations turned off, the notifyDataSetChanged calls on mode switches
        // redraw items in place without a change animation.
        final GeneralItemAnimator animator = new DraggableItemAnimator();
        animator.setSupportsChangeAnimations(false);

        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setAdapter(mWrappedAdapter);  // requires *wrapped* adapter
        mRecyclerView.setItemAnimator(animator);
        mRecyclerView.setHasFixedSize(false);

        // Both managers are attached only after the layout manager and the wrapped adapter are set
        // on the list.
        mRecyclerViewDragDropManager.attachRecyclerView(mRecyclerView);
        mRecyclerViewExpandableItemManager.attachRecyclerView(mRecyclerView);
        mRecyclerViewExpandableItemManager.expandAll();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The manager is checked for null because onDestroy clears it.
        if (mRecyclerViewExpandableItemManager != null) {
            outState.putParcelable(SAVED_STATE_EXPANDABLE_ITEM_MANAGER, mRecyclerViewExpandableItemManager.getSavedState());
        }
    }

    @Override
    public void onBackPressed() {
        // In edit mode, back only leaves edit mode and stays on the screen. Unlike the done
        // button, this path sends no save request. A second back then closes the activity.
        if (EditFunctionAdapter.sEditMode) {
            EditFunctionAdapter.sEditMode = false;
            mAdapter.notifyDataSetChanged();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // The save request is disposed first, so its callbacks cannot run against the adapter and
        // views released below.
        if (mSaveDisposable != null) {
            mSaveDisposable.dispose();
            mSaveDisposable = null;
        }
        if (mRecyclerViewDragDropManager != null) {
            mRecyclerViewDragDropManager.release();
            mRecyclerViewDragDropManager = null;
        }

        if (mRecyclerViewExpandableItemManager != null) {
            mRecyclerViewExpandableItemManager.release();
            mRecyclerViewExpandableItemManager = null;
        }

        // The animator and adapter are detached from the list before WrapperAdapterUtils releases
        // the chain of wrapped adapters.
        if (mRecyclerView != null) {
            mRecyclerView.setItemAnimator(null);
            mRecyclerView.setAdapter(null);
            mRecyclerView = null;
        }

        if (mWrappedAdapter != null) {
            WrapperAdapterUtils.releaseAll(mWrappedAdapter);
            mWrappedAdapter = null;
        }
        // Clearing the static flag makes the next opening of this screen start outside edit mode.
        EditFunctionAdapter.sEditMode = false;
        mAdapter = null;
        mLayoutManager = null;
        super.onDestroy();
    }

    @Override
    public int getBindingVariable() {
        return 1;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_edit_function;
    }

    @SuppressWarnings("unused")
    private boolean supportsViewElevation() {
        // Returns true on API 21 and above.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    /**
     * Group 0, "my functions", is always added first. With no cached config, the method returns
     * leaving only that group with no children. Otherwise it looks for page "YGJ_5_YSH_SY" and,
     * within it, the first module whose content style is "viewItem_023". It builds every other
     * group from that module's function list and then returns. A null module list, function list
     * or user order response ends the build early at that point.
     */
    private void genProvider() {
        final ExpandableDataProvider dataProvider = mAdapter.getProvider();
        EditFunctionGroup floor0 = new EditFunctionGroup();
        floor0.setGroupId(0);
        floor0.setName("我的功能");
        dataProvider.addGroupItem(0, floor0);
        ConfigAppResp configAppResp = ConfigurableManager.getInstance().getConfigAppResp();
        if (configAppResp == null || configAppResp.getConfApp() == null) {
            return;
        }
        List<ConfigPage> pageList = configAppResp.getConfApp().getConfPages();
        for (ConfigPage page : pageList) {
            if (!"YGJ_5_YSH_SY".equals(page.getPageCode())) {
                continue;
            }
            List<ConfigModule> configModules = page.getConfModules();
            if (configModules == null) return;
            for (ConfigModule configModule : configModules) {
                if (!"viewItem_023".equals(configModule.getContentStyle())) {
                    continue;
                }
                List<ConfigFunction> configFunctions = configModule.getConfFuncs();
                if (configFunctions == null) {
                    return;
                }
                boolean hasDataRecent = false;
                // Recent ids are stored per community under "topFunsIdsRecent" followed by the
                // community id, as a comma-separated list. Group 1 exists only when this string is
                // non-empty.
                String topFunsIdsRecent = CacheManager.getInstance().getString(Cacheable.CACHETYPE.SHARE_PREFS,
                        "topFunsIdsRecent" + HttpRequestCache.getInstance().getCommunityId());
                if (!TextUtils.isEmpty(topFunsIdsRecent)) {
                    hasDataRecent = true;
                    EditFunctionGroup floor2 = new EditFunctionGroup();
                    floor2.setGroupId(1);
                    floor2.setName("最近使用");
                    dataProvider.addGroupItem(1, floor2);
                    // Children follow the order of the stored ids, not the config order. Each id
                    // is checked against every function, and the function with code
                    // "YGJ_5_YSH_SY_ZXZGNQ_GDicon" is skipped. For example, "5,2" yields function
                    // 5 then function 2, and an id with no match adds nothing.
                    String[] topIdValue = topFunsIdsRecent.split(",");
                    List<EditFunctionChild> childRecent = new ArrayList<EditFunctionChild>();
                    for (String topId : topIdValue) {
                        for (ConfigFunction function : configFunctions) {
                            if ("YGJ_5_YSH_SY_ZXZGNQ_GDicon".equals(function.getFuncCode())) {
                                continue;
                            }
                            if (topId.equals(function.getId())) {
                                EditFunctionChild child = new EditFunctionChild();
                                child.setChildId(childId++);
                                child.setConfigFunction(function);
                                childRecent.add(child);
                            }
                        }
                    }
                    dataProvider.addChildItem(1, childRecent);
                }
                Map<Integer, List<EditFunctionChild>> childMaps = new HashMap<Integer, List<EditFunctionChild>>();
                Map<Integer, String> childNames = new HashMap<Integer, String>();
                UserConfOrderResp userConfOrderResp = ConfigurableManager.getInstance().getUserConfOrderResp();
                if (userConfOrderResp == null) {
                    // Returning here leaves group 0 without children and skips the type groups,
                    // even if the recent group was already added.
                    return;
                }
                // There are three cases for "my functions". An empty id string gives an empty
                // group. The value "0" gives the first seven functions in config order. Any other
                // value is read as a comma-separated id list in the same way as the recent ids.
                if (TextUtils.isEmpty(userConfOrderResp.getTopFuncIds())) {
                    List<EditFunctionChild> childListMy = new ArrayList<EditFunctionChild>();
                    dataProvider.addChildItem(0, childListMy);
                } else if ("0".equals(userConfOrderResp.getTopFuncIds())) {
                    int i = 0;
                    List<EditFunctionChild> childMyList = new ArrayList<EditFunctionChild>();
                    for (ConfigFunction function : configFunctions) {
                        if ("YGJ_5_YSH_SY_ZXZGNQ_GDicon".equals(function.getFuncCode())) {
                            continue;
                        }
                        EditFunctionChild child = new EditFunctionChild();
                        child.setChildId(childId++);
                        child.setConfigFunction(function);
                        // i counts only functions that were not skipped, so the group holds at
                        // most seven. Every function still takes a new childId. For example, ten
                        // eligible functions use ten ids, but only seven are added.
                        if (i < 7) {
                            childMyList.add(child);
                        }
                        i++;
                    }
                    dataProvider.addChildItem(0, childMyList);
                } else {
                    String[] topIdValue = userConfOrderResp.getTopFuncIds().split(",");
                    List<EditFunctionChild> childListMy = new ArrayList<EditFunctionChild>();
                    for (String topId : topIdValue) {
                        for (ConfigFunction function : configFunctions) {
                            if ("YGJ_5_YSH_SY_ZXZGNQ_GDicon".equals(function.getFuncCode())) {
                                continue;
                            }
                            if (topId.equals(function.getId())) {
                                EditFunctionChild child = new EditFunctionChild();
                                child.setChildId(childId++);
                                child.setConfigFunction(function);
                                childListMy.add(child);
                            }
                        }
                    }
                    dataProvider.addChildItem(0, childListMy);
                }
                // Every function except the one with code "YGJ_5_YSH_SY_ZXZGNQ_GDicon" is bucketed
                // by its type order. If functions with the same order carry different type names,
                // the section is named after the last one seen.
                for (ConfigFunction function : configFunctions) {
                    //排除配置数据里面的编辑图标
                    if ("YGJ_5_YSH_SY_ZXZGNQ_GDicon".equals(function.getFuncCode())) {
                        continue;
                    }
                    EditFunctionChild child = new EditFunctionChild();
                    child.setChildId(childId++);
                    child.setConfigFunction(function);

                    List<EditFunctionChild> childList = childMaps.get(function.getFuncTypeOrder());
                    if (childList == null) {
                        childList = new ArrayList<EditFunctionChild>();
                    }
                    childList.add(child);
                    childMaps.put(function.getFuncTypeOrder(), childList);
                    childNames.put(function.getFuncTypeOrder(), function.getFuncTypeName());
                }
                // Type sections are added in the order of this map's key set.
                FunctionKeySortMap map = new FunctionKeySortMap(childMaps);
                Set<Integer> childSet = map.keySet();
                // Type group ids continue after the fixed groups, starting at 1, or at 2 when the
                // recent group exists. For example, with recent ids stored and two type orders,
                // the type groups get ids 2 and 3.
                int id = 1;
                if (hasDataRecent) {
                    id = 2;
                }
                for (Integer key : childSet) {
                    EditFunctionGroup floor = new EditFunctionGroup();
                    floor.setGroupId(id);
                    floor.setName(childNames.get(key));
                    dataProvider.addGroupItem(id, floor);
                    dataProvider.addChildItem(id, map.get(key));
                    id++;
                }
                // The build stops after the first matching module, so later pages and modules are
                // ignored.
                return;
            }
        }

    }
}
