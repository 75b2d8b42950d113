/*
 * Drives the function-editing screen as an expandable, draggable list: group 0 holds the common
 * functions and the other groups list the rest. The static sEditMode flag is read here and by
 * ChildClickListener. It decides whether taps edit group 0 or launch functions, whether group 0
 * can be reordered, and which corner badges show. getSelectFunction turns group 0 into
 * comma-separated ids. notifyRecentChanged inserts or refills a recent-use group at index 1 from
 * cached ids matched against the app configuration.
 */
package com.jalvono.community.view.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.jalvono.aptapi.cacheable.Cacheable;
import com.jalvono.cache.CacheManager;
import com.jalvono.community.R;
import com.jalvono.community.model.EditFunctionChild;
import com.jalvono.community.model.EditFunctionGroup;
import com.jalvono.community.view.EditFunctionActivity;
import com.jalvono.community.view.viewholder.EditFunctionChildViewHolder;
import com.jalvono.community.view.viewholder.EditFunctionGroupViewHolder;
import com.jalvono.configurable.ConfigurableManager;
import com.jalvono.configurable.model.ConfigAppResp;
import com.jalvono.configurable.model.ConfigFunction;
import com.jalvono.configurable.model.ConfigModule;
import com.jalvono.configurable.model.ConfigPage;
import com.jalvono.http.HttpRequestCache;
import com.jalvono.library.view.adapter.BaseExpandableDraggableAdapter;
import com.jalvono.library.widget.advrecyclerview.expandable.ExpandableDataProvider;

import java.util.List;

public class EditFunctionAdapter extends BaseExpandableDraggableAdapter<EditFunctionGroup, EditFunctionChild, EditFunctionGroupViewHolder, EditFunctionChildViewHolder> {

    /**
     * Static, so one value is shared by all instances and ChildClickListener and outlives any
     * single adapter; a true left here persists until something sets it back.
     */
    public static boolean sEditMode = false;
    private EditFunctionGroupViewHolder.OnEditCompleteClickListener mOnEditCompleteClickListener;

    public EditFunctionAdapter(Context context) {
        super(context);
    }

    /**
     * Set this before group holders are created, since onCreateGroupViewHolder copies the current
     * listener into each new holder and older holders keep what they had.
     */
    public void setOnEditCompleteClickListener(EditFunctionGroupViewHolder.OnEditCompleteClickListener onEditCompleteClickListener) {
        mOnEditCompleteClickListener = onEditCompleteClickListener;
    }

    @NonNull
    @Override
    public EditFunctionGroupViewHolder onCreateGroupViewHolder(ViewGroup parent, int viewType) {
        EditFunctionGroupViewHolder holder = new EditFunctionGroupViewHolder(mContext, mInflater, parent);
        holder.setOnEditCompleteClickListener(mOnEditCompleteClickListener);
        return holder;
    }

    @NonNull
    @Override
    public EditFunctionChildViewHolder onCreateChildViewHolder(ViewGroup parent, int viewType) {
        return new EditFunctionChildViewHolder(mContext, mInflater, parent);
    }

    @Override
    public boolean onCheckChildCanStartDrag(@NonNull EditFunctionChildViewHolder holder, int groupPosition, int childPosition, int x, int y) {
        // Only group 0 can be reordered, and only in edit mode; children of other groups never
        // start a drag.
        if (groupPosition == 0) {
            return sEditMode;
        }
        return false;
    }

    @Override
    public void onBindChildViewHolder(@NonNull EditFunctionChildViewHolder holder, final int groupPosition, final int childPosition, final int viewType) {
        final EditFunctionChild child = getProvider().getChildItem(groupPosition, childPosition);
        // A new listener is attached on every bind, so it always carries this bind's positions and
        // holder.
        holder.itemView.setOnClickListener(new ChildClickListener(this, groupPosition, childPosition, holder, child));
        holder.onBindData(child, childPosition);
        if (holder.getCornerView() != null) {
            // Outside edit mode every corner hides. In edit mode group 0 shows a delete badge, and
            // other groups show an add badge only for functions not already in group 0.
            if (sEditMode) {
                if (groupPosition == 0) {//常用功能
                    holder.getCornerView().setVisibility(View.VISIBLE);
                    holder.getCornerView().setImageResource(R.drawable.ic_edit_func_delete_v6);
                } else {
                    //过滤已添加功能到常用功能里
                    if (!isFunctionInGroup0(child)) {
                        holder.getCornerView().setVisibility(View.VISIBLE);
                        holder.getCornerView().setImageResource(R.drawable.ic_edit_func_add_v6);
                    } else {
                        holder.getCornerView().setVisibility(View.GONE);
                    }
                }
            } else {
                holder.getCornerView().setVisibility(View.GONE);
            }
        }
    }

    /**
     * Scans group 0 comparing function ids, so membership is by id, not by object; a null child or
     * an absent or empty group 0 gives false.
     */
    private boolean isFunctionInGroup0(EditFunctionChild child) {
        if (child == null) return false;
        List<?> group_0 = getProvider().getChildItems(0);
        if (group_0 == null || group_0.isEmpty()) return false;
        String functionId = child.getConfigFunction().getId();
        for (Object tmp : group_0) {
            String id = ((EditFunctionChild) tmp).getConfigFunction().getId();
            if (functionId.equals(id)) return true;
        }

        return false;
    }

    /**
     * Returns the index of the first group from start onward whose children contain the child's
     * function id, or 0 when nothing matches. Group 0 is never searched. Group 1 is also skipped
     * when cached recent ids exist, because notifyRecentChanged then puts the recent group at
     * index 1.
     */
    private int getFunctionInGroupIndex(EditFunctionChild child) {
        if (child == null) return 0;
        ExpandableDataProvider provider = getProvider();
        int start = 1, groupCount = provider.getGroupCount();
        List<?> group;
        String functionId = child.getConfigFunction().getId();
        // The key is "topFunsIdsRecent" followed by the community id, so each community keeps its
        // own recent list; notifyRecentChanged reads the same key.
        if (!TextUtils.isEmpty(CacheManager.getInstance().getString(Cacheable.CACHETYPE.SHARE_PREFS, "topFunsIdsRecent" + HttpRequestCache.getInstance().getCommunityId()))) {
            start = 2;
        }
        for (int i = start; i < groupCount; i++) {
            group = provider.getChildItems(i);
            if (group == null || group.isEmpty()) return 0;
            for (Object tmp : group) {
                String id = ((EditFunctionChild) tmp).getConfigFunction().getId();
                if (functionId.equals(id)) return i;
            }
        }

        return 0;
    }

    /**
     * Joins the function ids of group 0 with commas, skipping children without a function; an
     * absent or empty group 0 returns "". For example, ids a, b, c become "a,b,c".
     */
    public String getSelectFunction() {
        List<?> group_0 = getProvider().getChildItems(0);
        if (group_0 == null || group_0.isEmpty()) return "";
        ConfigFunction function;
        StringBuilder sb = new StringBuilder();
        for (Object tmp : group_0) {
            function = ((EditFunctionChild) tmp).getConfigFunction();
            if (function != null) {
                sb.append(function.getId());
                sb.append(",");
            }
        }
        int length = sb.length();
        // Removes the comma appended after the last id.
        sb.deleteCharAt(length - 1);

        return sb.toString();
    }

    /**
     * Rebuilds group 1 as the recent-use group from the cached comma-separated ids; nothing
     * happens when no ids are cached or the list has only one group.
     */
    final void notifyRecentChanged() {
        String recentFunIds = CacheManager.getInstance().getString(Cacheable.CACHETYPE.SHARE_PREFS, "topFunsIdsRecent" + HttpRequestCache.getInstance().getCommunityId());
        List group_1;
        if (!TextUtils.isEmpty(recentFunIds)) {
            ExpandableDataProvider provider = getProvider();
            if (provider.getGroupCount() > 1) {
                // If group 1 already has this title its children are cleared and refilled.
                // Otherwise a new group with id 1 is inserted at index 1, shifting the former
                // groups down by one.
                if ("最近使用".equals(((EditFunctionGroup) provider.getGroupItem(1)).getName())) {
                    group_1 = provider.getChildItems(1);
                    group_1.clear();
                } else {
                    EditFunctionGroup group = new EditFunctionGroup();
                    String title = "最近使用";
                    group.setGroupId(1L);
                    group.setName(title);
                    provider.addGroupItem(1, group);
                    group_1 = provider.getChildItems(1);
                }
                String[] funs = recentFunIds.split(",");
                ConfigAppResp config = ConfigurableManager.getInstance().getConfigAppResp();
                List<ConfigModule> modules;
                List<ConfigFunction> configFunctions;
                // Without a loaded configuration the recent group stays empty, whether just
                // cleared or just added, but the list is still redrawn.
                if (config == null || config.getConfApp() == null) {
                    notifyDataSetChanged();
                    return;
                }
                for (ConfigPage confPage : config.getConfApp().getConfPages()) {
                    // Candidate functions come only from the page with this code and, inside it,
                    // from the first module whose content style is viewItem_023.
                    if ("YGJ_5_YSH_SY".equals(confPage.getPageCode())) {
                        modules = confPage.getConfModules();
                        if (modules == null) {
                            notifyDataSetChanged();
                            return;
                        }
                        for (ConfigModule configModule : modules) {
                            if ("viewItem_023".equals(configModule.getContentStyle())) {
                                configFunctions = configModule.getConfFuncs();
                                if (configFunctions == null) {
                                    notifyDataSetChanged();
                                    return;
                                }
                                // Children follow the cached id order, not the configuration
                                // order, and ids with no matching function are skipped. For
                                // example, cached "7,3,9" with functions 3 and 7 configured gives
                                // children 7 then 3.
                                for (String id : funs) {
                                    for (ConfigFunction function : configFunctions) {
                                        if (id.equals(function.getId())) {
                                            EditFunctionChild child = new EditFunctionChild();
                                            // Child ids come from a static counter on
                                            // EditFunctionActivity, which is incremented for each
                                            // new child.
                                            child.setChildId(EditFunctionActivity.childId++);
                                            child.setConfigFunction(function);
                                            group_1.add(child);
                                            break;
                                        }
                                    }
                                }
                                notifyDataSetChanged();
                                return;
                            }
                        }
                    }
                }
                // Reached when no page or module matches; the recent group stays empty but the
                // view still refreshes.
                notifyDataSetChanged();
            }
        }


    }
}
