/*
 * Fills a mixed neighborhood feed whose rows come in four kinds: circle posts, assemblies, talent
 * entries and grid-shop recommendations. getItemViewType maps each item's type string through
 * NeighborhoodUtil checks, and both newView and bindItemData derive the kind again from the
 * position, so the inflated layout and the fields filled always agree. Shop rows only get store
 * info; the other kinds get common fields and then kind-specific ones, using helpers inherited
 * from BaseNeighborhoodAdapter except for assemblies, which are filled here.
 */
package com.mobile.community.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jalvono.base.R;
import com.mobile.community.activity.WebViewActivity;
import com.mobile.community.bean.neighborhood.NeighborhoodItem;
import com.mobile.community.fragment.neighborhood.NeighborhoodUtil;
import com.mobile.community.utils.CollectionUtils;
import com.mobile.community.utils.imageloader.YjlImageLoaderOption;

import java.text.SimpleDateFormat;

public class NeighborhoodAllAdapter extends BaseNeighborhoodAdapter {
    /**
     * Must match the number of distinct values getItemViewType can return (0 to 3), since list
     * recycling expects every type to be below this count.
     */
    private static final int VIEW_TYPE_COUNT = 4;
    private static final int VIEW_TYPE_CIRCLE = 0;
    private static final int VIEW_TYPE_ASSEMBLY = 1;
    private static final int VIEW_TYPE_TALENT = 2;
    private static final int VIEW_TYPE_GRID_SHOP = 3;
    /**
     * Minute precision, date then time; one instance is shared by every assembly row.
     */
    private SimpleDateFormat mAssemblyIntervalFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");

    public NeighborhoodAllAdapter(Context context) {
        super(context, null);
    }

    @Override
    public int getViewTypeCount() {
        return VIEW_TYPE_COUNT;
    }

    @Override
    public int getItemViewType(int position) {
        NeighborhoodItem item = getItem(position);
        String type = item.getType();
        // Checks run in order and the first match wins; a type matching none of them falls through
        // to the circle kind.
        if (NeighborhoodUtil.isCircle(type)) {
            return VIEW_TYPE_CIRCLE;
        } else if (NeighborhoodUtil.isAssembly(type)) {
            return VIEW_TYPE_ASSEMBLY;
        } else if (NeighborhoodUtil.isTalent(type)) {
            return VIEW_TYPE_TALENT;
        } else if (NeighborhoodUtil.isGridShopRecommend(type)) {
            return VIEW_TYPE_GRID_SHOP;
        }
        return VIEW_TYPE_CIRCLE;
    }

    @Override
    protected View newView(LayoutInflater inflater, int position, ViewGroup viewGroup) {
        // Each kind gets its own layout; anything else, including unknown types, gets the circle
        // layout.
        if (getItemViewType(position) == VIEW_TYPE_ASSEMBLY) {
            return inflater.inflate(R.layout.neighborhood_item_assembly_in_all, viewGroup, false);
        } else if (getItemViewType(position) == VIEW_TYPE_TALENT) {
            return inflater.inflate(R.layout.neighborhood_item_talent, viewGroup, false);
        } else if (getItemViewType(position) == VIEW_TYPE_GRID_SHOP) {
            return inflater.inflate(R.layout.neighborhood_item_grid_shop, viewGroup, false);
        }
        return inflater.inflate(R.layout.neighborhood_item_circle, viewGroup, false);
    }

    @Override
    public void bindItemData(View convertView, NeighborhoodItem data, ViewHolder holder) {
        // The kind is derived again from the holder's position, so binding picks the same branch
        // the layout was inflated for.
        int itemViewType = getItemViewType(holder.getPosition());
        if (itemViewType == VIEW_TYPE_GRID_SHOP) {
            showGridShopData(data, holder);
        }else{
            // Every non-shop row gets the shared fields first, then the fields of its own kind.
            showCommonData(data, holder);
            if (itemViewType == VIEW_TYPE_CIRCLE) {
                showImageGrid(data, holder);
            } else if (itemViewType == VIEW_TYPE_TALENT) {
                showTalentInfo(data, holder);
            } else if (itemViewType == VIEW_TYPE_ASSEMBLY) {
                showAssemblyInfo(data, holder);
            }
        }
    }

    protected void showAssemblyInfo(final NeighborhoodItem data, ViewHolder holder) {
        // With no image URLs, null is passed instead of indexing into the list; otherwise only the
        // first URL is shown.
        holder.loadImage(R.id.neighborhood_item_assembly_image, CollectionUtils.getSize(data.getImageUrls()) > 0 ? data.getImageUrls().get(0) : null, YjlImageLoaderOption.createSquareDisplayImageOptions());
        holder.setText(R.id.neighborhood_item_address, data.getLocationName());
        holder.setText(R.id.neighborhood_item_assembly_content, data.getActivityName());
        long startTime = data.getStartTime();
        long endTime = data.getEndTime();
        // Start and end are millisecond timestamps, and SimpleDateFormat formats a Number as
        // milliseconds; they are shown on two lines.
        holder.setText(R.id.neighborhood_item_assembly_interval,
            mAssemblyIntervalFormat.format(startTime) + "\n" + mAssemblyIntervalFormat.format(endTime));

        // The listener captures this row's item, so a tap opens that assembly's detail URL and
        // passes its location name along.
        holder.setOnClickListener(R.id.neighborhood_item_assembly_layout, new View.OnClickListener() {
            @Override
            public void onClick(View v) {//小区活动
                WebViewActivity.start(v.getContext(), data.getActivityDetailUrl(), data.getLocationName());
            }
        });
    }

    private void showGridShopData(NeighborhoodItem data, ViewHolder holder){
        showRecommendStoreInfo(data,holder);
    }

}
