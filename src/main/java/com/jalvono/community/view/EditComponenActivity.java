/*
 * Shows an expandable list with two groups, selected components and more components, whose
 * children are functions from the app configuration, and lets the user reorder children and drag
 * them between the groups. onCreate fills the data provider through genProvider and builds the
 * adapter chain: the adapter is wrapped by the expandable manager, then by the drag-drop manager,
 * then by a header adapter. It then attaches both managers to the RecyclerView. The first split
 * comes from the card order in ConfigurableManager, and getSelectFunction turns the selected group
 * back into an id string of that same format.
 */
package com.jalvono.community.view;

import android.graphics.drawable.NinePatchDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

import com.jalvono.community.R;
import com.jalvono.community.databinding.ActivityEditComponenBinding;
import com.jalvono.community.model.EditFunctionChild;
import com.jalvono.community.model.EditFunctionGroup;
import com.jalvono.community.view.adapter.EditComponentAdapter;
import com.jalvono.community.view.adapter.EditComponentWrapAdapter;
import com.jalvono.community.view.adapter.EditFunctionAdapter;
import com.jalvono.community.viewmodel.EditComponenViewModel;
import com.jalvono.configurable.ConfigurableManager;
import com.jalvono.configurable.model.ConfigAppResp;
import com.jalvono.configurable.model.ConfigFunction;
import com.jalvono.configurable.model.ConfigModule;
import com.jalvono.configurable.model.ConfigPage;
import com.jalvono.configurable.model.UserConfOrderResp;
import com.jalvono.library.view.BaseLoadingDialogActivity;
import com.jalvono.library.widget.advrecyclerview.animator.DraggableItemAnimator;
import com.jalvono.library.widget.advrecyclerview.animator.GeneralItemAnimator;
import com.jalvono.library.widget.advrecyclerview.decoration.ItemShadowDecorator;
import com.jalvono.library.widget.advrecyclerview.decoration.SimpleListDividerDecorator;
import com.jalvono.library.widget.advrecyclerview.draggable.RecyclerViewDragDropManager;
import com.jalvono.library.widget.advrecyclerview.expandable.ExpandableDataProvider;
import com.jalvono.library.widget.advrecyclerview.expandable.RecyclerViewExpandableItemManager;
import com.jalvono.library.widget.advrecyclerview.utils.WrapperAdapterUtils;
import com.alibaba.android.arouter.facade.annotation.Route;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/main/edit_componen")
public class EditComponenActivity extends BaseLoadingDialogActivity<EditComponenViewModel, ActivityEditComponenBinding> {

    /**
     * Bundle key under which the expandable manager's state is saved in onSaveInstanceState and
     * read back in onCreate.
     */
    private static final String SAVED_STATE_EXPANDABLE_ITEM_MANAGER = "ComponenRecyclerViewExpandableItemManager";
    /**
     * Passed to the adapter so children can be dragged between the selected and more groups, not
     * only reordered within one group.
     */
    private static final boolean ALLOW_ITEMS_MOVE_ACROSS_SECTIONS = true;

    private RecyclerView mRecyclerView;

    private LinearLayoutManager mLayoutManager;
    private EditComponentAdapter mAdapter;

    /**
     * Adds a header row above the wrapped list; this is the adapter actually set on the
     * RecyclerView.
     */
    private EditComponentWrapAdapter mHeadWrappedAdapter;
    /**
     * Outermost of the library wrappers (drag-drop around expandable); kept so onDestroy can
     * release the whole wrapper chain.
     */
    private RecyclerView.Adapter mWrappedAdapter;

    private RecyclerViewExpandableItemManager mRecyclerViewExpandableItemManager;
    private RecyclerViewDragDropManager mRecyclerViewDragDropManager;

    @Override
    public int getBindingVariable() {
        //数据绑定变量id
        return 1;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_edit_componen;
    }

    @Override
    public EditComponenViewModel getViewModel() {
        return getViewModelByProviders(EditComponenViewModel.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mRecyclerView=mBinding.recyclerView;

        mLayoutManager=new LinearLayoutManager(this);

        // drag & drop manager
        final Parcelable eimSavedState = (savedInstanceState != null) ? savedInstanceState.getParcelable(SAVED_STATE_EXPANDABLE_ITEM_MANAGER) : null;
        // Restores the expanded and collapsed state after the activity is recreated; on first
        // creation the saved state is null.
        mRecyclerViewExpandableItemManager=new RecyclerViewExpandableItemManager(eimSavedState);
        mRecyclerViewDragDropManager= new RecyclerViewDragDropManager();
        mRecyclerViewDragDropManager.setDraggingItemShadowDrawable((NinePatchDrawable)ContextCompat.getDrawable(this, R.drawable.material_shadow_z3));
        // Dragging begins only after a long press, not on touch movement.
        mRecyclerViewDragDropManager.setInitiateOnLongPress(true);
        mRecyclerViewDragDropManager.setInitiateOnMove(false);


        //设置列表
        mAdapter=new EditComponentAdapter(this);
        // genProvider fills the adapter's provider before the adapter is handed to the view model
        // and wrapped, so the list starts out with its groups and children.
        genProvider();
        mViewModel.setAdapter(mAdapter);
        // The expandable wrapper goes around the adapter and the drag-drop wrapper goes around
        // that; mWrappedAdapter keeps the outer one.
        mWrappedAdapter=mRecyclerViewExpandableItemManager.createWrappedAdapter(mAdapter);
        mWrappedAdapter=mRecyclerViewDragDropManager.createWrappedAdapter(mWrappedAdapter);
        mRecyclerViewDragDropManager.setCheckCanDropEnabled(true);
        mAdapter.setAllowItemsMoveAcrossSections(ALLOW_ITEMS_MOVE_ACROSS_SECTIONS);

        GeneralItemAnimator animator = new DraggableItemAnimator();
        animator.setSupportsChangeAnimations(false);//防止刷新状态

        final LinearLayoutManager lm = (LinearLayoutManager) mLayoutManager;

        mRecyclerView.setLayoutManager(lm);
        mHeadWrappedAdapter = new EditComponentWrapAdapter(this, mWrappedAdapter);
        mRecyclerView.setAdapter(mHeadWrappedAdapter);
        mRecyclerView.setItemAnimator(animator);
        mRecyclerView.setHasFixedSize(false);
        // Inserts one header row at position 0, with an empty string as its data.
        mHeadWrappedAdapter.addHeaderItem(0, "");

        // Before Lollipop, views have no elevation, so a drawable shadow decorator draws the item
        // shadows instead.
        if (!supportsViewElevation()) {
            mRecyclerView.addItemDecoration(new ItemShadowDecorator((NinePatchDrawable)ContextCompat.getDrawable(this, R.drawable.material_shadow_z1)));
        }
        mRecyclerView.addItemDecoration(
                new SimpleListDividerDecorator(ContextCompat.getDrawable(this, R.drawable.list_divider_h), true));

        // Both managers attach after the RecyclerView has its adapter. expandAll then opens both
        // groups so that every child shows from the start.
        mRecyclerViewDragDropManager.attachRecyclerView(mRecyclerView);
        mRecyclerViewExpandableItemManager.attachRecyclerView(mRecyclerView);
        mRecyclerViewExpandableItemManager.expandAll();

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Skips saving when the manager has already been released and nulled.
        if (mRecyclerViewExpandableItemManager != null) {
            outState.putParcelable(SAVED_STATE_EXPANDABLE_ITEM_MANAGER, mRecyclerViewExpandableItemManager.getSavedState());
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // sEditMode is a static flag on EditFunctionAdapter, so it outlives this activity; it is
        // reset here as well as in onDestroy.
        EditFunctionAdapter.sEditMode = false;
    }

    @Override
    protected void onDestroy() {
        // Releases and nulls the managers first, then clears the view and releases the adapter
        // chain with WrapperAdapterUtils.releaseAll. The remaining references are dropped before
        // super.onDestroy.
        if (mRecyclerViewDragDropManager != null) {
            mRecyclerViewDragDropManager.release();
            mRecyclerViewDragDropManager = null;
        }
        if (mRecyclerViewExpandableItemManager != null) {
            mRecyclerViewExpandableItemManager.release();
            mRecyclerViewExpandableItemManager = null;
        }
        if (mRecyclerView != null) {
            // Removing the animator and the adapter detaches the RecyclerView from the wrappers
            // before they are released.
            mRecyclerView.setItemAnimator(null);
            mRecyclerView.setAdapter(null);
            mRecyclerView = null;
        }
        if (mWrappedAdapter != null) {
            WrapperAdapterUtils.releaseAll(mWrappedAdapter);
            mWrappedAdapter = null;
        }
        EditFunctionAdapter.sEditMode = false;
        mAdapter = null;
        mLayoutManager = null;
        super.onDestroy();
    }


    private boolean supportsViewElevation() {
        return (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP);
    }

    private void genProvider(){

        // Group 0 holds the selected components and group 1 holds the more components;
        // getSelectFunction later reads group 0.
        ExpandableDataProvider dataProvider= mAdapter.getProvider();
        //添加组
        EditFunctionGroup addGroup=new EditFunctionGroup();
        addGroup.setGroupId(0);
        addGroup.setName("已选组件");
        dataProvider.addGroupItem(0,addGroup);

        EditFunctionGroup moreGroup=new EditFunctionGroup();
        moreGroup.setGroupId(1);
        moreGroup.setName("更多组件");
        dataProvider.addGroupItem(1,moreGroup);

        //添加Item
        List<EditFunctionChild> addList=new ArrayList<>();
        List<EditFunctionChild> moreList=new ArrayList<>();
        //拿到模块布局信息
        ConfigAppResp appResp = ConfigurableManager.getInstance().getConfigAppResp();
        // Without a configuration both groups stay empty, because no children are ever added.
        if(appResp==null||appResp.getConfApp()==null){
            return;
        }
        // Only the page with code "YGJ_5_YSH_SY" supplies children, and within it only the first
        // module with content style "viewItem_025". The method returns after that module; a null
        // module list or null function list also returns with no children added.
        for(ConfigPage configPage: appResp.getConfApp().getConfPages()){
            if(!"YGJ_5_YSH_SY".equals(configPage.getPageCode())){
                continue;
            }
            List<ConfigModule> modules=configPage.getConfModules();
            if(modules==null){
                return;
            }
            for(ConfigModule module:modules){
                if(!"viewItem_025".equals(module.getContentStyle())){
                    continue;
                }
                List<ConfigFunction> configFunctions=module.getConfFuncs();
                if(configFunctions==null){
                    return;
                }

                UserConfOrderResp userConfOrderResp= ConfigurableManager.getInstance().getUserConfOrderResp();
                // With no stored order, or an empty cardIds string, every function goes to the
                // selected group in configuration order as children 0, 1, 2 and so on, and the
                // more group stays empty.
                if(userConfOrderResp==null||TextUtils.isEmpty(userConfOrderResp.getCardIds())){
                    //无用户排序配置
                    int i=0;
                    for(ConfigFunction configFunction:configFunctions){
                        EditFunctionChild child=new EditFunctionChild();
                        child.setChildId(i++);
                        child.setConfigFunction(configFunction);
                        //默认已选组件
                        addList.add(child);
                    }
                    dataProvider.addChildItem(0,addList);
                    dataProvider.addChildItem(1,moreList);
                }else{
                    // A cardIds value of "0" means nothing is selected, the same marker
                    // getSelectFunction returns for an empty group, so every function goes to the
                    // more group.
                    if("0".equals(userConfOrderResp.getCardIds())){
                        //没有任何组件
                        int i=0;
                        for(ConfigFunction configFunction:configFunctions){
                            EditFunctionChild child=new EditFunctionChild();
                            child.setChildId(i++);
                            child.setConfigFunction(configFunction);
                            //默认选项
                            moreList.add(child);
                        }
                        dataProvider.addChildItem(0,addList);
                        dataProvider.addChildItem(1,moreList);
                    }else{
                        // Selected children follow the order of ids in cardIds, and child ids keep
                        // counting into the more group. For functions with ids 1, 2, 3 and cardIds
                        // "3,1", the selected group gets 3 and 1 as children 0 and 1, and the more
                        // group gets 2 as child 2.
                        String[] selectIds=userConfOrderResp.getCardIds().split(",");
                        //获取已选子项
                        int i=0;
                        // An id listed twice in cardIds adds its function twice, and ids that
                        // match no function are skipped.
                        for(String selectId: selectIds){
                            for(ConfigFunction configFunction:configFunctions){
                                if(selectId.equals(configFunction.getId())){
                                    EditFunctionChild child=new EditFunctionChild();
                                    child.setChildId(i++);
                                    child.setConfigFunction(configFunction);
                                    addList.add(child);
                                }
                            }
                        }
                        //获取更多子项
                        for(ConfigFunction configFunction:configFunctions){
                            // A function goes to the more group only if no id in cardIds matches
                            // it.
                            boolean isExist=false;
                            for(String selectId: selectIds){
                                if(selectId.equals(configFunction.getId())){
                                    isExist=true;
                                }
                            }
                            if(!isExist){
                                EditFunctionChild child=new EditFunctionChild();
                                child.setChildId(i++);
                                child.setConfigFunction(configFunction);
                                moreList.add(child);
                            }
                        }
                        dataProvider.addChildItem(0,addList);
                        dataProvider.addChildItem(1,moreList);
                    }
                }
                return;
            }
        }

    }

    //获取首页已选功能
    private String getSelectFunction(){
        StringBuilder functionBuilder;
        // Builds the same format that genProvider reads from cardIds: the ids of the selected
        // group joined by commas, or "0" when the group is empty.
        List<EditFunctionChild> functionChildren=mAdapter.getProvider().getChildItems(0);
        if(functionChildren==null||functionChildren.isEmpty()){
            return "0";
        }else{
            functionBuilder=new StringBuilder();
            for(EditFunctionChild child:functionChildren){
                ConfigFunction configFunction=child.getConfigFunction();
                // Children without a configuration function contribute no id.
                if(configFunction==null){
                    continue;
                }
                functionBuilder.append(configFunction.getId()).append(",");
            }
            // Removes the trailing comma left by the loop; for ids 3 and 1 the builder holds
            // "3,1," and the method returns "3,1".
            functionBuilder.deleteCharAt(functionBuilder.length()-1);
            return functionBuilder.toString();
        }
    }
}
