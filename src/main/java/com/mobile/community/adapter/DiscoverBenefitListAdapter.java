/*
 * Lists discover benefit entries with two row layouts. Items with three or more image URLs get the
 * three-image layout, and the rest get the single-image layout. The same type decision selects the
 * layout in newView and the image ids in bindItemData. Binding sets the title, the like count, the
 * images and a like icon chosen from likeFlag.
 */
package com.mobile.community.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jalvono.base.R;
import com.mobile.community.bean.activity.DiscoverBenefitInfoRes;
import com.mobile.community.utils.imageloader.YjlImageLoaderOption;

/**
 * 发现之福利列表适配器
 */

public class DiscoverBenefitListAdapter extends YJLArrayAdapter<DiscoverBenefitInfoRes.InfosBean> {

    /**
     * Values must stay below VIEW_TYPE_COUNT so the list view can recycle rows by type.
     */
    private static final int VIEW_TYPE_ONE=0;
    private static final int VIEW_TYPE_MORE=1;
    private static final int VIEW_TYPE_COUNT=2;

    public DiscoverBenefitListAdapter(Context context) {
        super(context);
    }

    @Override
    public int getItemViewType(int index) {
        // For example, 4 images gives VIEW_TYPE_MORE with the first three shown. 1 image gives
        // VIEW_TYPE_ONE. The single branch reads index 0, so each item needs at least one image.
        if (getItem(index).getImgs().size() >= 3) {
            return VIEW_TYPE_MORE;
        }else{
            return VIEW_TYPE_ONE;
        }
    }

    @Override
    protected View newView(LayoutInflater layoutInflater, int position, ViewGroup viewGroup) {

        View v = null;
        if(getItemViewType(position)==VIEW_TYPE_ONE){
            v = layoutInflater.inflate(R.layout.item_list_dicover_benefit, viewGroup, false);
        }else{
            v = layoutInflater.inflate(R.layout.item_list_dicover_benefit_more, viewGroup, false);
        }
        return v;
    }

    @Override
    public void bindItemData(View view, DiscoverBenefitInfoRes.InfosBean item, ViewHolder holder) {

        holder.setText(R.id.tv_content, item.getTitle());
        holder.setText(R.id.tv_praise, item.getLikeCount()+"");
        // Uses the holder's position so the image ids match the inflated layout.
        if(getItemViewType(holder.getPosition())==VIEW_TYPE_ONE){
            holder.loadImage(R.id.imageView, item.getImgs().get(0), YjlImageLoaderOption.createSquareDisplayImageOptions());
        }else{
            holder.loadImage(R.id.image1, item.getImgs().get(0), YjlImageLoaderOption.createSquareDisplayImageOptions());
            holder.loadImage(R.id.image2, item.getImgs().get(1), YjlImageLoaderOption.createSquareDisplayImageOptions());
            holder.loadImage(R.id.image3, item.getImgs().get(2), YjlImageLoaderOption.createSquareDisplayImageOptions());
        }

        // Only a likeFlag of 1 shows the pressed icon.
        if(item.getLikeFlag()==1){
            holder.setImageResource(R.id.iv_praise, R.drawable.issues_details_praise_down);
        }else{
            holder.setImageResource(R.id.iv_praise, R.drawable.issues_details_praise);
        }
    }

    @Override
    public int getViewTypeCount() {
        return VIEW_TYPE_COUNT;
    }
}
