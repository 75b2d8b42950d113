/*
 * Lists activities for browsing. Each row shows an image, title, creator, time, a pinned badge, a
 * state badge and an applicant count. Callers fill the backing list with addActivitieList. getView
 * binds rows by position and stores that position in the clickable row container's tag. A tap on
 * the row opens ActionDetailActivity with the activity's id and the row index, read from the tag.
 */
package com.mobile.community.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalvono.base.R;
import com.mobile.community.activity.ActionDetailActivity;
import com.mobile.community.bean.activity.Activitie;
import com.mobile.community.utils.imageloader.YjlImageLoader;
import com.mobile.community.utils.imageloader.YjlImageLoaderOption;

import java.util.ArrayList;
import java.util.List;

public class ActionMainAdapter extends BaseAdapter implements View.OnClickListener {

    private Context mContext = null;
    /**
     * Never null after construction. getActivities exposes this same list, so changes through it
     * affect what the adapter shows.
     */
    private List<Activitie> mActivities = null;
    
    public ActionMainAdapter(Context context) {
        this.mContext = context;
        mActivities = new ArrayList<Activitie>();
    }
    
    /**
     * Appends to the existing items. The caller must call notifyDataSetChanged before new rows
     * appear.
     */
    public void addActivitieList(List<Activitie> activities) {
        this.mActivities.addAll(activities);
    }
    
    /**
     * Returns the live backing list, not a copy.
     */
    public List<Activitie> getActivities() {
        return this.mActivities;
    }
    
    public void clearActivitieList() {
        mActivities.clear();
    }
    
    @Override
    public int getCount() {
        return mActivities != null ? mActivities.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int index, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            // The click listener is attached only when a row is first inflated. Recycled rows keep
            // it and only their index tag changes.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_action_main_list, null);
            holder = new ViewHolder();
            holder.actionParent = (RelativeLayout) convertView.findViewById(R.id.action_parent);
            holder.actionParent.setOnClickListener(this);
            holder.imageView = (ImageView) convertView.findViewById(R.id.action_item_image);
            holder.title = (TextView) convertView.findViewById(R.id.action_item_title);
            holder.content = (TextView) convertView.findViewById(R.id.action_item_content);
            holder.time = (TextView) convertView.findViewById(R.id.action_item_time);
            holder.top = (TextView) convertView.findViewById(R.id.action_item_top);
            holder.style = (TextView) convertView.findViewById(R.id.action_item_style);
            holder.member = (TextView) convertView.findViewById(R.id.action_item_member);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Reset on every bind, because a recycled row may now stand for a different position.
        // onClick relies on this to find the right activity.
        holder.actionParent.setTag(index);
        YjlImageLoader.getInstance().displayImage(mActivities.get(index).getImageUrl(), 
                holder.imageView, YjlImageLoaderOption.createSquareDisplayImageOptions());
        holder.title.setText(mActivities.get(index).getName());
        holder.content.setText(mActivities.get(index).getCreator());
        holder.time.setText(mActivities.get(index).getTime());
        // A topFlag of 0 hides the pinned badge. Any other value shows it.
        if (mActivities.get(index).getTopFlag() == 0) {
            holder.top.setVisibility(View.GONE);
        } else {
            holder.top.setVisibility(View.VISIBLE);
        }
        // Action flag 1 shows "进行中" (in progress) on green, 2 "未开始" (not started) and 3 "已结束"
        // (ended) on gray. Any other flag leaves the badge's text and background as they were.
        if (mActivities.get(index).getActionFlag() == 1) {
            holder.style.setText("进行中");
            holder.style.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.green_rect_radiu_left));
        } else if (mActivities.get(index).getActionFlag() == 2) {
            holder.style.setText("未开始");
            holder.style.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.gray_rect_radiu_left_action));
        } else if(mActivities.get(index).getActionFlag() == 3) {
            holder.style.setText("已结束");
            holder.style.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.gray_rect_radiu_left_action));
        }
        // Adds a suffix to the applicant count, so a count of 12 shows as "12人".
        holder.member.setText(mActivities.get(index).getApplyCount() + "人");
        return convertView;
    }

    @Override
    public void onClick(View v) {
        // Only the row container is registered with this listener. Its tag holds the position set
        // in getView.
        if (v.getId() == R.id.action_parent) {
            int index = (Integer) v.getTag();
            Intent intent = new Intent(mContext, ActionDetailActivity.class);
            // Passes both the activity id and the row index as extras, under the keys "activityId"
            // and "selectItemIndex".
            intent.putExtra("activityId", mActivities.get(index).getActivityId());
            intent.putExtra("selectItemIndex", index);
            mContext.startActivity(intent);
        }
    }

    /**
     * Caches the row's child views, including the clickable container, so binding skips
     * findViewById.
     */
    public static class ViewHolder {
        private RelativeLayout actionParent;
        private ImageView imageView;
        private TextView title;
        private TextView content;
        private TextView time;
        private TextView top;
        private TextView style;
        private TextView member;
    }
}
