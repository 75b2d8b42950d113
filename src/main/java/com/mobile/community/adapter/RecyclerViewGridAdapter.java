/*
 * Binds a list of ConfigFunction entries into grid cells that show a headline, an optional
 * subtitle and an icon, and reports taps together with the bound entry. onBindViewHolder stores
 * each entry as the tag of its cell's root view. The adapter itself is the one click listener
 * attached to every cell, and it reads that tag back. A click therefore delivers whichever entry
 * is currently bound to the tapped cell, not one looked up by position.
 */
package com.mobile.community.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalvono.base.R;
import com.mobile.community.bean.config.ConfigFunction;
import com.mobile.community.utils.StringUtils;
import com.mobile.community.utils.imageloader.YjlImageLoader;
import com.mobile.community.utils.imageloader.YjlImageLoaderOption;

import java.util.ArrayList;

public class RecyclerViewGridAdapter extends RecyclerView.Adapter<RecyclerViewGridAdapter.ViewHolder> implements View.OnClickListener{
    private ArrayList<ConfigFunction> mData;
    private OnRecyclerViewItemClickListener mOnItemClickListener = null;

    public RecyclerViewGridAdapter(ArrayList<ConfigFunction> mData) {
        this.mData = mData;
    }

    /**
     * Replaces the list reference and redraws every cell. Passing null is tolerated, because
     * getItemCount then reports 0.
     */
    public void updateData(ArrayList<ConfigFunction> mData) {
        this.mData = mData;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_rv_g_item, parent,false);

        ViewHolder holder = new ViewHolder(v);
        // The same listener instance is attached to every inflated cell. It identifies the entry
        // through the tag set at bind time.
        v.setOnClickListener(this);
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The tag is rewritten on every bind, so a recycled cell reports its current entry when
        // clicked.
        holder.itemView.setTag(mData.get(position));
        holder.mTvName.setText(mData.get(position).getHeadline());
        // An empty subtitle clears tv_tips.
        if(!StringUtils.isEmpty(mData.get(position).getSubtitle()))
            holder.mTvTips.setText(mData.get(position).getSubtitle());
        else
            holder.mTvTips.setText("");
        YjlImageLoader.getInstance().displayImage(mData.get(position).getIconUrl(), holder.mIvLogo, YjlImageLoaderOption.createSquareDisplayImageOptions());
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter can be created before data arrives.
        return mData == null ? 0 : mData.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView mTvName;
        TextView mTvTips;
        ImageView mIvLogo;
        public ViewHolder(View itemView) {
            super(itemView);
            mTvName = (TextView) itemView.findViewById(R.id.tv_name);
            mTvTips = (TextView) itemView.findViewById(R.id.tv_tips);
            mIvLogo = (ImageView) itemView.findViewById(R.id.iv_logo);
        }
    }

    /**
     * Taps that happen before setOnItemClickListener is called are ignored.
     */
    @Override
    public void onClick(View v) {
        if(mOnItemClickListener!=null)
            mOnItemClickListener.onItemClick(v,(ConfigFunction) v.getTag());
    }

    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    public interface OnRecyclerViewItemClickListener {
        void onItemClick(View view, ConfigFunction data);
    }
}
