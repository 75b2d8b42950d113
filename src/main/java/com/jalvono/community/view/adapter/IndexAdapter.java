/*
 * Feeds the home list by extending a configurable base adapter with three extra card types.
 * getItemViewType keeps the base type unless it is the default. In that case it maps a
 * ConfigFunction's content style to a news, car-card or door-card type. onCreateViewHolder builds
 * those holders only when the base returns none for the type.
 */
package com.jalvono.community.view.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.jalvono.community.view.viewholder.CarCardViewHolder;
import com.jalvono.community.view.viewholder.DoorCardViewHolder;
import com.jalvono.community.view.viewholder.NewsViewHolder;
import com.jalvono.configurable.model.ConfigFunction;
import com.jalvono.library.view.adapter.configuration.BaseConfigurationAdapter;
import com.jalvono.library.view.viewholder.BaseRecyclerViewHolder;

import java.util.List;

public class IndexAdapter extends BaseConfigurationAdapter<Object>{

    private final int VIEW_DEFAULT = 0;
    private final int VIEW_NEWS = 3;
    private final int VIEW_CAR_CARD = 4;
    private final int VIEW_DOOR_CARD = 5;


    public IndexAdapter(Context context, List<Object> list) {
        super(context, list);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the item id, so an item's id changes whenever items before it are
        // added or removed.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Base types take precedence; only items the base leaves at 0 are refined. For example, a
        // ConfigFunction with style viewItem_02502 becomes type 4, while other objects and
        // unmatched styles stay 0.
        int viewType = super.getItemViewType(position);
        if (viewType == VIEW_DEFAULT){
            Object o = mList.get(position);
            if (o instanceof ConfigFunction){
                switch (((ConfigFunction) o).getContentStyle()){
                    case "viewItem_02501":
                        viewType = VIEW_NEWS;break;
                    case "viewItem_02502":
                        viewType = VIEW_CAR_CARD;break;
                    case "viewItem_02503":
                        viewType = VIEW_DOOR_CARD;break;
                }
            }
        }
        return viewType;
    }

    @Override
    public BaseRecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The base builds its own types first; a null result means the type belongs to this
        // subclass, and a type matched by no case still returns null.
        BaseRecyclerViewHolder viewHolder = super.onCreateViewHolder(parent, viewType);
        if (viewHolder == null) {
            switch (viewType) {
                case VIEW_NEWS:viewHolder = new NewsViewHolder(mContext, mInflater, parent);break;
                case VIEW_CAR_CARD:viewHolder = new CarCardViewHolder(mContext, mInflater, parent);break;
                case VIEW_DOOR_CARD:viewHolder = new DoorCardViewHolder(mContext, mInflater, parent);break;
            }
        }
        return viewHolder;
    }


}
