/*
 * Lists discover activity entries using two row layouts chosen by how many image URLs an item has.
 * getItemViewType drives both newView and bindItemData, and getViewTypeCount tells the list there
 * are two types, so recycled rows always match their layout. Binding fills the title, a "location
 * | status" line, the like and apply counts, one or three images, and a like icon chosen from
 * likeFlag.
 */
package com.mobile.community.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jalvono.base.R;
import com.mobile.community.bean.activity.DiscoverActivitiesInfoRes;
import com.mobile.community.utils.imageloader.YjlImageLoaderOption;

/**
 * 发现活动列表
 */

public class DiscoverActivitiesListAdapter extends YJLArrayAdapter<DiscoverActivitiesInfoRes.InfosBean> {

    /**
     * Type values must stay within 0 to VIEW_TYPE_COUNT - 1, as the list view requires for
     * recycling.
     */
    private static final int VIEW_TYPE_ONE = 0;
    private static final int VIEW_TYPE_MORE = 1;
    private static final int VIEW_TYPE_COUNT = 2;

    public DiscoverActivitiesListAdapter(Context context) {
        super(context);
    }

    @Override
    public int getItemViewType(int index) {
        // With 5 URLs the item gets VIEW_TYPE_MORE and only the first three are shown. With 2 URLs
        // it gets VIEW_TYPE_ONE and only the first is shown. The single layout reads index 0, so
        // each item needs at least one URL.
        if (getItem(index).getImgUrls().size() >= 3) {
            return VIEW_TYPE_MORE;
        } else {
            return VIEW_TYPE_ONE;
        }
    }

    @Override
    protected View newView(LayoutInflater layoutInflater, int position, ViewGroup viewGroup) {

        View v = null;
        if (getItemViewType(position) == VIEW_TYPE_ONE) {
            v = layoutInflater.inflate(R.layout.item_list_dicover_activities, viewGroup, false);
        } else {
            v = layoutInflater.inflate(R.layout.item_list_dicover_activities_more, viewGroup, false);
        }
        return v;
    }

    @Override
    public void bindItemData(View view, DiscoverActivitiesInfoRes.InfosBean item, ViewHolder holder) {

        holder.setText(R.id.tv_title, item.getActivityName());
        StringBuilder builder = new StringBuilder();
        builder.append(item.getLocationName());
        builder.append(" | ");
        builder.append(item.getStatusStr());
        holder.setText(R.id.tv_content, builder.toString());

        holder.setText(R.id.tv_prise, item.getLikeCount()+"");
        holder.setText(R.id.tv_people, item.getApplyCount() + "");
        // The type is recomputed from the holder's position so the image ids used here match the
        // layout that newView inflated.
        if (getItemViewType(holder.getPosition()) == VIEW_TYPE_ONE) {
            holder.loadImage(R.id.image, item.getImgUrls().get(0), YjlImageLoaderOption.createSquareDisplayImageOptions());
        } else {
            holder.loadImage(R.id.image1, item.getImgUrls().get(0), YjlImageLoaderOption.createSquareDisplayImageOptions());
            holder.loadImage(R.id.image2, item.getImgUrls().get(1), YjlImageLoaderOption.createSquareDisplayImageOptions());
            holder.loadImage(R.id.image3, item.getImgUrls().get(2), YjlImageLoaderOption.createSquareDisplayImageOptions());
        }

        // A likeFlag of 1 shows the pressed icon. Any other value shows the normal icon.
        if(item.getLikeFlag()==1){
            holder.setImageResource(R.id.iv_prise, R.drawable.issues_details_praise_down);
        }else{
            holder.setImageResource(R.id.iv_prise, R.drawable.issues_details_praise);
        }
    }

    @Override
    public int getViewTypeCount() {
        return VIEW_TYPE_COUNT;
    }
}
