/*
 * Lists the user's activities with image, name, creator, time, applicant count and a right-hand
 * status label whose meaning depends on the mode given at construction. The adapter owns its list;
 * callers append with addActivitieList, empty it with clearActivitieList, or reach it directly
 * through getmActivities. Rows are inflated once and reused via a ViewHolder stored as the view
 * tag.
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
import com.mobile.community.bean.activity.Activitie;
import com.mobile.community.utils.imageloader.YjlImageLoader;
import com.mobile.community.utils.imageloader.YjlImageLoaderOption;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的活动数据适配器
 *
 */
public class MyActionAdapter extends BaseAdapter {

    private Context mContext = null;
    private List<Activitie> mActivities = null;
    /**
     * 1 selects review-status labels, 2 selects progress labels; any other value leaves the status
     * text untouched.
     */
    private int mMode;

    public MyActionAdapter(Context context, int mode) {
        mContext = context;
        mActivities = new ArrayList<Activitie>();
        mMode = mode;
    }

    /**
     * Returns the internal list itself, so changes made through it change what the rows show.
     */
    public List<Activitie> getmActivities() {
        return mActivities;
    }

    public void clearActivitieList() {
        mActivities.clear();
    }

    public void addActivitieList(List<Activitie> mAddActivities) {
        mActivities.addAll(mAddActivities);
    }


    @Override
    public int getCount() {
        if (mActivities != null) {
            return mActivities.size();
        }
        return 0;
    }

    /**
     * getItem returns null and getItemId returns 0 for every position; row data is read straight
     * from the list by index.
     */
    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(mContext);
            // Inflated with a null parent, so the inflater does not apply layout params from the
            // item layout's root element.
            convertView = inflater.inflate(R.layout.item_action_main_list, null);

            viewHolder = new ViewHolder();
            viewHolder.imageView = (ImageView) convertView.findViewById(R.id.action_item_image);
            viewHolder.title = (TextView) convertView.findViewById(R.id.action_item_title);
            viewHolder.content = (TextView) convertView.findViewById(R.id.action_item_content);
            viewHolder.time = (TextView) convertView.findViewById(R.id.action_item_time);
            viewHolder.top = (TextView) convertView.findViewById(R.id.action_item_top);
            // The top badge is hidden once when the row is created and is never shown by this
            // adapter.
            viewHolder.top.setVisibility(View.GONE);
            viewHolder.member = (TextView) convertView.findViewById(R.id.action_item_member);
            viewHolder.rightStatu = (TextView) convertView.findViewById(R.id.action_item_style);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        YjlImageLoader.getInstance().displayImage(mActivities.get(position).getImageUrl(),
                viewHolder.imageView, YjlImageLoaderOption.createSquareDisplayImageOptions());

        viewHolder.title.setText(mActivities.get(position).getName());
        viewHolder.content.setText(mActivities.get(position).getCreator());
        viewHolder.time.setText(mActivities.get(position).getTime());

        // Mode 1 maps status 0/1/2 to under review, approved and rejected; mode 2 maps actionFlag
        // 1/2/3 to in progress, not started and ended. For example, mode 2 with actionFlag 3 shows
        // the ended label, and other codes leave the label unchanged.
        if (mMode == 1) {
        	if (mActivities.get(position).getStatus() == 0) {
                viewHolder.rightStatu.setText("审核中");
            } else if (mActivities.get(position).getStatus() == 1) {
                viewHolder.rightStatu.setText("审核通过");
            } else if (mActivities.get(position).getStatus() == 2) {
                viewHolder.rightStatu.setText("审核不通过");
            }
		} else if (mMode == 2) {
			if (mActivities.get(position).getActionFlag() == 1) {
                viewHolder.rightStatu.setText("进行中");
            } else if (mActivities.get(position).getActionFlag() == 2) {
                viewHolder.rightStatu.setText("未开始");
            } else if (mActivities.get(position).getActionFlag() == 3) {
                viewHolder.rightStatu.setText("已结束");
            }
		}

        // The count gets a people unit appended, e.g. an apply count of 12 shows as "12人".
        viewHolder.member.setText(mActivities.get(position).getApplyCount() + "人");

        return convertView;
    }

    public static class ViewHolder {
        private ImageView imageView;
        private TextView top;
        private TextView title;
        private TextView content;
        private TextView time;
        private TextView member;
        private TextView rightStatu;
    }
}
