/*
 * Maps each list item to a row layout for a RecyclerView. getItemViewType reads the item at a
 * position and picks a view-type code, and onCreateViewHolder turns that code back into the
 * matching holder. ConfigModule items are chosen by their content style string, AdItem items get
 * the banner holder, and any other item falls to the default code, which builds an empty
 * placeholder row. The type codes are the only link between the two methods, so each must stay
 * distinct from the others.
 */
package com.jalvono.library.view.adapter.configuration;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.jalvono.advertisement.model.AdItem;
import com.jalvono.configurable.model.ConfigModule;
import com.jalvono.library.view.adapter.BaseRecyclerAdapter;
import com.jalvono.library.view.viewholder.BaseRecyclerViewHolder;
import com.jalvono.library.view.viewholder.configuration.BannerViewHolder;
import com.jalvono.library.view.viewholder.configuration.EditGridViewHolder;
import com.jalvono.library.view.viewholder.configuration.Grid2NViewHolder;
import com.jalvono.library.view.viewholder.configuration.OnePlus2ViewHolder;
import com.jalvono.library.view.viewholder.configuration.OnePlus4Bottom4ViewHolder;

import java.util.List;

public class BaseConfigurationAdapter<T> extends BaseRecyclerAdapter {
    /**
     * View-type codes shared by both methods. VIEW_DEFAULT is 0 and the others are distinct fixed
     * values, so adding a row kind means a new distinct value here and a case in each method.
     */
    private final int VIEW_DEFAULT = 0;
    private final int VIEW_EDIT_GRID = 0x9999;
    private final int VIEW_AD = 0x9998;
    private final int VIEW_ONE_PLUS_TWO = 0x9997;
    private final int VIEW_ONE_PLUS_4_BOTTOM_4 = 0x9996;
    private final int VIEW_GRID_2N = 0x9995;


    public BaseConfigurationAdapter(Context context, List<T> list) {
        super(context, list);
    }

    @Override
    public int getItemViewType(int position) {
        // mList comes from the base adapter, and the position must lie within it.
        Object objItem = mList.get(position);
        if (objItem instanceof ConfigModule) {
            ConfigModule item = (ConfigModule) objItem;
            // A ConfigModule whose content style matches none of the four listed strings gets
            // VIEW_DEFAULT and shows as an empty row rather than failing.
            switch (item.getContentStyle()) {
                //频道首页->编辑推荐
                case "viewItem_023":
                    return VIEW_EDIT_GRID;

                case "viewItem_020":
                    return VIEW_ONE_PLUS_4_BOTTOM_4;

                case "viewItem_003":
                    return VIEW_GRID_2N;

                //一张图+两个编辑推荐
                case "viewItem_008":
                    return VIEW_ONE_PLUS_TWO;
                default:
                    return VIEW_DEFAULT;
            }
        } else if (objItem instanceof AdItem) {
            return VIEW_AD;
        }
        // Items that are neither ConfigModule nor AdItem get the empty row. This includes null,
        // because instanceof is false for it.
        return VIEW_DEFAULT;
    }

    @Override
    public BaseRecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Each code that getItemViewType can return has a case below, so holder is set for every
        // one of them.
        BaseRecyclerViewHolder holder = null;
        switch (viewType) {
            case VIEW_GRID_2N:
                holder = new Grid2NViewHolder(mContext, mInflater, parent);
                break;
            case VIEW_AD:
                holder = new BannerViewHolder(mContext, mInflater, parent);
                break;
            case VIEW_EDIT_GRID:
                holder = new EditGridViewHolder(mContext, mInflater, parent);
                break;
            case VIEW_ONE_PLUS_4_BOTTOM_4:
                holder = new OnePlus4Bottom4ViewHolder(mContext, mInflater, parent);
                break;
            case VIEW_ONE_PLUS_TWO:
                holder = new OnePlus2ViewHolder(mContext, mInflater, parent);
                break;
            case VIEW_DEFAULT:
                // An item without a row of its own gets an empty one.
                holder = new BaseRecyclerViewHolder(new View(mContext)) {
                    @Override
                    public void onBindData(Object data, int position) {
                    }
                };
                break;
        }

        return holder;
    }
}
