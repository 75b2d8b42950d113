/*
 * Shows a mixed list of collected neighborhood items, picking one of three row layouts per item
 * from its type string and binding shared header fields plus content specific to that type.
 * getItemViewType maps the type through the NeighborhoodUtil checks, and any type that matches
 * none of them uses the circle layout. newView and bindItemData both call it, so the layout that
 * was inflated and the branch that binds it agree. bindItemData first fills the common header and
 * then runs the one branch that matches the type. Taps open the author's timeline, an image pager,
 * or the assembly's detail page in a web view.
 */
package com.mobile.community.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jalvono.base.R;
import com.mobile.community.activity.WebViewActivity;
import com.mobile.community.activity.neighborhood.NeighborhoodPersonTimelineActivity;
import com.mobile.community.bean.neighborhood.NeighborhoodItem;
import com.mobile.community.fragment.neighborhood.NeighborhoodUtil;
import com.mobile.community.utils.CollectionUtils;
import com.mobile.community.utils.DateUtils;
import com.mobile.community.utils.imageloader.YjlImageLoaderOption;
import com.mobile.community.widgets.NineGridImageView;
import com.mobile.community.widgets.imageview.component.ImagePagerActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

/**
 * 圈邦、活动、才艺等收藏数据Adapter
 * 
 */
public class NeighborhoodCollectionAdapter extends YJLArrayAdapter<NeighborhoodItem> {

    public NeighborhoodCollectionAdapter(Context context) {
        super(context);
    }

    /**
     * The type values must stay within 0 to VIEW_TYPE_COUNT - 1, because Android list recycling
     * uses them as indexes into its per-type scrap views.
     */
    private static final int VIEW_TYPE_CIRCLE = 0;
    private static final int VIEW_TYPE_ASSEMBLY = 1;
    private static final int VIEW_TYPE_TALENT = 2;
    private static final int VIEW_TYPE_COUNT = 3;
    /**
     * One formatter is shared by every assembly row; it prints the start and end of an assembly as
     * year-month-day hours:minutes.
     */
    private SimpleDateFormat mAssemblyIntervalFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");

    @Override
    public int getItemViewType(int position) {
        // The checks run in order, circle first, so a type that satisfies several predicates gets
        // the circle layout, and an unrecognised type also falls back to circle.
        NeighborhoodItem item = getItem(position);
        String itemType = item.getType();
        if (NeighborhoodUtil.isCircle(itemType)) {
            return VIEW_TYPE_CIRCLE;
        } else if (NeighborhoodUtil.isAssembly(itemType)) {
            return VIEW_TYPE_ASSEMBLY;
        } else if (NeighborhoodUtil.isTalent(itemType)) {
            return VIEW_TYPE_TALENT;
        } else {
            return VIEW_TYPE_CIRCLE;
        }
    }

    @Override
    public int getViewTypeCount() {
        // Must cover every value getItemViewType can return: three layouts, numbered 0 to 2.
        return VIEW_TYPE_COUNT;
    }

    @Override
    protected View newView(LayoutInflater inflater, int position, ViewGroup parent) {
        // The layout is chosen from the same view type that bindItemData later tests, so a
        // recycled view always contains the ids its bind branch looks up.
        if (getItemViewType(position) == VIEW_TYPE_ASSEMBLY) {
            return inflater.inflate(R.layout.neighborhood_collection_item_assembly, parent, false);
        } else if (getItemViewType(position) == VIEW_TYPE_TALENT) {
            return inflater.inflate(R.layout.neighborhood_collection_item_talent, parent, false);
        } else {
            return inflater.inflate(R.layout.neighborhood_collection_item_circle, parent, false);
        }
    }

    @Override
    public void bindItemData(View itemView, final NeighborhoodItem data, ViewHolder holder) {
        showCommonData(data, holder);
        // The view type is worked out again from the holder's position, not from data, so that
        // position must be the one data came from, or the bind branch could disagree with the
        // inflated layout.
        int position = holder.getPosition();
        if (getItemViewType(position) == VIEW_TYPE_CIRCLE) {
            showImageGrid(data, holder);
        } else if (getItemViewType(position) == VIEW_TYPE_TALENT) {
            showTalentInfo(data, holder);
        } else if (getItemViewType(position) == VIEW_TYPE_ASSEMBLY) {
            showAssemblyInfo(data, holder);
        }

    }

    protected void showCommonData(final NeighborhoodItem data, ViewHolder holder) {
        // The listener is replaced on every bind and captures the final data, so a recycled
        // portrait always opens the timeline of the item it currently shows.
        holder.setOnClickListener(R.id.neighborhood_item_portrait, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                NeighborhoodPersonTimelineActivity.start(v.getContext(), data.getUid()
                        , data.getNickName(), data.getPortrait());
            }
        });
        holder.loadImage(R.id.neighborhood_item_portrait, data.getPortrait(),
                YjlImageLoaderOption.createSqurePortraitDisplayImageOptions());
        holder.setText(R.id.neighborhood_item_nickname, data.getNickName());
        holder.setText(R.id.neighborhood_item_content, data.getContent());
        holder.setText(R.id.neighborhood_item_time, getDisplayTime(data.getCreateTime()));
        holder.setText(R.id.neighborhood_item_module_name, data.getShowModuleName());
        // The delete control shows only when the owner flag is exactly 1; any other value hides
        // it.
        holder.setVisibility(R.id.neighborhood_item_delete,
                data.getOwnerFlag() == 1 ? View.VISIBLE : View.GONE);
        // 收藏列表不显示评论入口
        holder.setVisibility(R.id.neighborhood_item_comment, false);
    }

    /**
     * This is protected, so a subclass that overrides it changes the time text of every row; the
     * default delegates to DateUtils.formatTimelineTime.
     */
    protected String getDisplayTime(long time) {
        return DateUtils.formatTimelineTime(time);
    }

    protected void showImageGrid(NeighborhoodItem data, ViewHolder holder) {
        // The cast relies on the circle layout holding a NineGridImageView with this id; only
        // circle rows reach this method.
        NineGridImageView grid = (NineGridImageView) holder.getView(R.id.neighborhood_item_imagegrid);
        grid.showImageList(data.getImageBeanList());
    }

    protected void showTalentInfo(final NeighborhoodItem data, ViewHolder holder) {
        // Shows the first url when the list has one or more entries, and otherwise passes null to
        // loadImage for the cover.
        holder.loadImage(R.id.neibhborhood_item_image,
                CollectionUtils.getSize(data.getImageUrls()) > 0 ? data.getImageUrls().get(0) : null,
                YjlImageLoaderOption.createSquareDisplayImageOptions());
        // The label is the url count followed by "张图", so three urls give "3张图".
        holder.setText(R.id.neibhborhood_item_image_count,
                String.format("%d张图", CollectionUtils.getSize(data.getImageUrls())));
        holder.setOnClickListener(R.id.neibhborhood_item_image, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The pager opens at index 0 with a new ArrayList built from the item's urls.
                ImagePagerActivity.startImagePagerActivity(v.getContext(), 0, new ArrayList<String>(
                        data.getImageUrls()));
            }
        });
    }

    protected void showAssemblyInfo(final NeighborhoodItem data, ViewHolder holder) {
        holder.loadImage(R.id.neighborhood_item_assembly_image,
                CollectionUtils.getSize(data.getImageUrls()) > 0 ? data.getImageUrls().get(0) : null,
                YjlImageLoaderOption.createSquareDisplayImageOptions());
        holder.setText(R.id.neighborhood_item_address, data.getLocationName());
        holder.setText(R.id.neighborhood_item_assembly_content, data.getActivityName());
        // The interval text spans two lines, start time above end time, both in the shared
        // formatter's pattern.
        holder.setText(R.id.neighborhood_item_assembly_interval, mAssemblyIntervalFormat
                .format(data.getStartTime())
                + "\n"
                + mAssemblyIntervalFormat.format(data.getEndTime()));
        holder.setOnClickListener(R.id.neighborhood_item_assembly_layout, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // A tap anywhere on the assembly layout opens the item's activity detail url in
                // WebViewActivity, passing the location name as the second argument.
                WebViewActivity.start(v.getContext(), data.getActivityDetailUrl(), data.getLocationName());
            }
        });
    }
}
