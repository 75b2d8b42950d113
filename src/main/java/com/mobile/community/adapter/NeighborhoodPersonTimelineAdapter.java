/*
 * Shows a person's timeline of NeighborhoodItem entries, with each row using one of three layouts:
 * circle posts, assemblies and talent posts. getItemViewType sorts each item by its type string,
 * and newView inflates the matching layout from that same result. bindItemData first fills the
 * parts every row has: the date column, content, module name and hour time. It then calls the
 * helper for the row's kind. Items whose type matches none of the three checks are treated as
 * circle posts throughout.
 */
package com.mobile.community.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalvono.base.R;
import com.mobile.community.activity.WebViewActivity;
import com.mobile.community.bean.neighborhood.NeighborhoodItem;
import com.mobile.community.fragment.neighborhood.NeighborhoodUtil;
import com.mobile.community.utils.CollectionUtils;
import com.mobile.community.utils.DateUtils;
import com.mobile.community.utils.imageloader.YjlImageLoaderOption;
import com.mobile.community.widgets.NineGridImageView;
import com.mobile.community.widgets.imageview.component.ImagePagerActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class NeighborhoodPersonTimelineAdapter extends YJLArrayAdapter<NeighborhoodItem> {

    private static final int VIEW_TYPE_CIRCLE = 0;
    private static final int VIEW_TYPE_ASSEMBLY = 1;
    private static final int VIEW_TYPE_TALENT = 2;
    private static final int VIEW_TYPE_COUNT = 3;
    /**
     * One formatter shared by all assembly rows, reused for both the start and end times, in
     * year-month-day hour:minute form.
     */
    private SimpleDateFormat mAssemblyIntervalFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");

    public NeighborhoodPersonTimelineAdapter(Context context) {
        super(context);
    }


    @Override
    public int getItemViewType(int position) {
        String type = getItem(position).getType();
        if (NeighborhoodUtil.isCircle(type)) {
            return VIEW_TYPE_CIRCLE;
        }

        if (NeighborhoodUtil.isAssembly(type)) {
            return VIEW_TYPE_ASSEMBLY;
        }

        if (NeighborhoodUtil.isTalent(type)) {
            return VIEW_TYPE_TALENT;
        }

        // Types that match none of the checks fall back to the circle layout, so every result
        // stays within 0..2 as getViewTypeCount requires.
        return VIEW_TYPE_CIRCLE;
    }

    @Override
    public int getViewTypeCount() {
        // This must equal the number of distinct values getItemViewType can return, because the
        // list recycles row views per type.
        return VIEW_TYPE_COUNT;
    }

    @Override
    protected View newView(LayoutInflater inflater, int position, ViewGroup parent) {
        // The layout is picked from the same classification that bindItemData uses, so a recycled
        // view always has the ids its binding branch looks up.
        if (getItemViewType(position) == VIEW_TYPE_ASSEMBLY) {
            return inflater.inflate(R.layout.neighborhood_mine_item_assembly, parent, false);
        }

        if (getItemViewType(position) == VIEW_TYPE_TALENT) {
            return inflater.inflate(R.layout.neighborhood_mine_item_talent, parent, false);
        }

        return inflater.inflate(R.layout.neighborhood_mine_item_circle, parent, false);
    }

    @Override
    public void bindItemData(View view, final NeighborhoodItem data, ViewHolder holder) {
        // These two run for every row type, so each of the three layouts is expected to contain
        // the date, content and module-name views.
        showTime(data, holder);
        showCommonData(data, holder);
        // The type is worked out again from the holder's position rather than from data, which
        // keeps this branch aligned with the layout newView inflated.
        int position = holder.getPosition();
        if (getItemViewType(position) == VIEW_TYPE_CIRCLE) {
            showImageGrid(data, holder);
        } else if (getItemViewType(position) == VIEW_TYPE_TALENT) {
            showTalentInfo(data, holder);
        } else if (getItemViewType(position) == VIEW_TYPE_ASSEMBLY) {
            showAssemblyInfo(data, holder);
        }

        ((TextView) holder.getView(R.id.neighborhood_item_time)).setText(new SimpleDateFormat("HH:mm").format(data.getCreateTime()));
        // The sign-up count shows only on assembly rows. Other rows hide it explicitly because a
        // recycled view may still show it from an earlier assembly.
        TextView signTextView = (TextView) holder.getView(R.id.neighborhood_item_sign_up);
        if (getItemViewType(position) == VIEW_TYPE_ASSEMBLY) {
            signTextView.setVisibility(View.VISIBLE);
            // For example, an apply count of 12 shows "已报12人".
            signTextView.setText(String.format("已报%d人", data.getApplyCount()));
        } else {
            signTextView.setVisibility(View.GONE);
        }
    }

    private void showTime(NeighborhoodItem data, ViewHolder holder) {
        final TextView today = (TextView) holder.getView(R.id.neighborhood_mine_item_today_text);
        final TextView dayTv = (TextView) holder.getView(R.id.neighborhood_mine_item_day);
        final TextView monthTv = (TextView) holder.getView(R.id.neighborhood_mine_item_month);
        // When the item's isLocalShowTime flag is false, the whole date column is hidden. Every
        // branch sets all three visibilities so that recycled rows don't keep stale state.
        if (data.isLocalShowTime()) {
            // A creation time on the current day shows "今天" in place of separate month and day
            // labels.
            if (DateUtils.isSameDay(new Date(), new Date(data.getCreateTime()))) {
                dayTv.setVisibility(View.GONE);
                monthTv.setVisibility(View.GONE);
                today.setVisibility(View.VISIBLE);
                today.setText("今天");
            } else {
                dayTv.setVisibility(View.VISIBLE);
                monthTv.setVisibility(View.VISIBLE);
                today.setVisibility(View.GONE);
                monthTv.setText(DateUtils.getMonthText(data.getCreateTime()));
                dayTv.setText(DateUtils.getDayText(data.getCreateTime()));
            }
        } else {
            dayTv.setVisibility(View.GONE);
            monthTv.setVisibility(View.GONE);
            today.setVisibility(View.GONE);
        }
    }

    protected void showCommonData(NeighborhoodItem data, ViewHolder holder) {
        holder.setText(R.id.neighborhood_item_content, data.getContent());
        String moduleName = data.getShowModuleName();
        // The module label is hidden when the name is null or empty, and shown otherwise.
        holder.setVisibility(R.id.neighborhood_item_module_name, TextUtils.isEmpty(moduleName) ? View.GONE : View.VISIBLE);
        holder.setText(R.id.neighborhood_item_module_name, moduleName);
    }

    protected void showImageGrid(NeighborhoodItem data, ViewHolder holder) {
        NineGridImageView imageLayout = (NineGridImageView) holder.getView(R.id.neighborhood_item_imagegrid);
        imageLayout.showImageList(data.getImageBeanList());
    }

    protected void showTalentInfo(final NeighborhoodItem data, ViewHolder holder) {
        // The first image URL is loaded as the thumbnail, and null is passed when getSize reports
        // no images.
        holder.loadImage(R.id.neibhborhood_item_image, CollectionUtils.getSize(data.getImageUrls()) > 0 ? data.getImageUrls().get(0) : null, YjlImageLoaderOption.createSquareDisplayImageOptions());
        // The count caption follows the list size, so three URLs give "3张图".
        holder.setText(R.id.neibhborhood_item_image_count, String.format("%d张图", CollectionUtils.getSize(data.getImageUrls())));
        holder.setOnClickListener(R.id.neibhborhood_item_image, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The pager opens at index 0 with a fresh ArrayList copy of the item's URLs.
                ImagePagerActivity.startImagePagerActivity(v.getContext(), 0,
                        new ArrayList<String>(data.getImageUrls()));
            }
        });
    }

    protected void showAssemblyInfo(final NeighborhoodItem data, ViewHolder holder) {
        holder.loadImage(R.id.neighborhood_item_assembly_image, CollectionUtils.getSize(data.getImageUrls()) > 0 ? data.getImageUrls().get(0) : null, YjlImageLoaderOption.createSquareDisplayImageOptions());
        holder.setText(R.id.neighborhood_item_address, data.getLocationName());
        holder.setText(R.id.neighborhood_item_assembly_content, data.getActivityName());
        // The start and end times are each formatted with the shared formatter and placed on
        // separate lines of one text view.
        holder.setText(R.id.neighborhood_item_assembly_interval, mAssemblyIntervalFormat.format(data.getStartTime()) + "\n" + mAssemblyIntervalFormat.format(data.getEndTime()));
        holder.setOnClickListener(R.id.neighborhood_item_assembly_layout, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap on the assembly block opens the activity's detail URL in a web view,
                // passing the location name as well.
                WebViewActivity.start(v.getContext(), data.getActivityDetailUrl(), data.getLocationName());
            }
        });
    }
}
