/*
 * Lists review entries for an activity. Each row shows the reviewer's portrait, name, time and
 * review text. Callers grow the backing list with addActivitieList or empty it with clearList, and
 * getView reads entries straight from that list by position. Rows are recycled through a
 * ViewHolder kept in the row's tag.
 */
package com.mobile.community.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalvono.base.R;
import com.mobile.community.bean.activity.ActivityReview;
import com.mobile.community.utils.imageloader.YjlImageLoader;
import com.mobile.community.utils.imageloader.YjlImageLoaderOption;

import java.util.ArrayList;
import java.util.List;

public class ActionDetailAdapter extends BaseAdapter {

    private Context mContext = null;
    /**
     * Never null after construction, because the constructor creates an empty list.
     */
    private List<ActivityReview> mActivityReviews = null;

    public ActionDetailAdapter(Context context) {
        this.mContext = context;
        mActivityReviews = new ArrayList<ActivityReview>();
    }

    /**
     * Appends rather than replaces, so pages of reviews add up. The caller must call
     * notifyDataSetChanged for the list view to show the new rows.
     */
    public void addActivitieList(List<ActivityReview> activityReviews) {
        this.mActivityReviews.addAll(activityReviews);
    }

    /**
     * Empties the list in place. The list view updates only after the caller notifies it.
     */
    public void clearList() {
        this.mActivityReviews.clear();
    }

    @Override
    public int getCount() {
        return mActivityReviews != null ? mActivityReviews.size() : 0;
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
        // A row is inflated and its child views looked up only when no recycled row is offered.
        // Recycled rows get their holder back from the tag set here.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_action_detail_list, null);
            holder = new ViewHolder();
            holder.imageView = (ImageView) convertView.findViewById(R.id.action_detail_image);
            holder.name = (TextView) convertView.findViewById(R.id.action_detail_name);
            holder.time = (TextView) convertView.findViewById(R.id.action_detail_time);
            holder.content = (TextView) convertView.findViewById(R.id.action_detail_content);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Every bind asks the image loader for the portrait again, so a recycled row's image view
        // is pointed at the current entry's URL.
        YjlImageLoader.getInstance().displayImage(mActivityReviews.get(index).getPortrait(),
                holder.imageView, YjlImageLoaderOption.createSquareDisplayImageOptions());
        holder.name.setText(mActivityReviews.get(index).getUsername());
        holder.time.setText(mActivityReviews.get(index).getTime());
        holder.content.setText(mActivityReviews.get(index).getReviewContent());
        return convertView;
    }

    /**
     * Caches the row's child views so that binding does not repeat findViewById.
     */
    public static class ViewHolder {
        private ImageView imageView;
        private TextView name;
        private TextView time;
        private TextView content;
    }
}
