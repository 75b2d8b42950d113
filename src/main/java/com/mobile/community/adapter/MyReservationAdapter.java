/*
 * Lists reservation records and opens a detail screen when a row is tapped. getView inflates a row
 * once, caches its views in a ViewHolder stored as the row's tag, and fills in the title, a
 * colour-coded status and the start time. Each row's parent view carries its current position as a
 * tag, and onClick uses it to pick the record and pass it, together with its image URLs, to
 * MyReservationDetailActivity.
 */
package com.mobile.community.adapter;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvono.base.R;
import com.mobile.community.activity.housekeep.MyReservationDetailActivity;
import com.mobile.community.bean.ImageBean;
import com.mobile.community.bean.activity.ServiceInfo;
import com.mobile.community.utils.DateUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class MyReservationAdapter extends BaseAdapter implements View.OnClickListener {

    private Activity mActivity = null;
    /**
     * Held by reference and read on every call; getCount and getView assume it is not null.
     */
    private List<ServiceInfo> mServiceInfos = null;

    public MyReservationAdapter(Activity activity, List<ServiceInfo> serviceInfos) {
        super();

        mActivity = activity;
        mServiceInfos = serviceInfos;
    }

    @Override
    public int getCount() {
        return mServiceInfos.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, not the record.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Holds a row's views so recycled rows skip findViewById; only parent gets a click listener.
     */
    public class ViewHolder {

        private LinearLayout parent;
        private TextView time;
        private TextView title;
        private TextView style;

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (null == convertView) {
            convertView = LayoutInflater.from(mActivity).inflate(R.layout.item_list_my_reservation, null);
            viewHolder = new ViewHolder();
            viewHolder.parent = (LinearLayout) convertView.findViewById(R.id.parent);
            // The listener is set once at inflation, and the adapter itself handles the clicks for
            // every row.
            viewHolder.parent.setOnClickListener(this);
            viewHolder.time = (TextView) convertView.findViewById(R.id.time);
            viewHolder.title = (TextView) convertView.findViewById(R.id.title);
            viewHolder.style = (TextView) convertView.findViewById(R.id.style);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // recycled rows must carry the position they currently show
        viewHolder.parent.setTag(Integer.valueOf(position));
        ServiceInfo serviceInfo = mServiceInfos.get(position);
        viewHolder.title.setText(serviceInfo.getTypeName());
        // Accept status 0 shows the pending label in red and any other value shows the done label
        // in grey; both branches set colour and text so that a recycled row is fully overwritten.
        if (serviceInfo.getAcceptStatus() == 0) {
            viewHolder.style.setTextColor(ContextCompat.getColor(mActivity, R.color.red_balance_detail));
            viewHolder.style.setText("待处理");
        } else {
            viewHolder.style.setTextColor(ContextCompat.getColor(mActivity, R.color.grey_small_print));
            viewHolder.style.setText("已处理");
        }
        // A startTime that is not numeric is caught and logged, and the time text is cleared.
        try {
            // startTime is read as milliseconds since the epoch, which is what the Date
            // constructor takes.
            Date date = new Date(Long.parseLong(serviceInfo.getStartTime()));

            viewHolder.time.setText(DateUtils.yyyymmddhhmmFormat(date));
        } catch (Exception e) {
            e.printStackTrace();
            viewHolder.time.setText("");
        }
        return convertView;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.parent) {
            // The position comes from the tag set in getView, so it matches the record last bound
            // to this row.
            int position = (Integer) v.getTag();
            ServiceInfo serviceInfo = mServiceInfos.get(position);
            Intent mIntent = new Intent(mActivity, MyReservationDetailActivity.class);
            mIntent.putExtra("serviceInfo", serviceInfo);
            // Image URLs are copied into a separate list in the same order; when there are no
            // images, an empty list is still sent under imgUrls.
            ArrayList<String> imgUrls = new ArrayList<String>();
            List<ImageBean> images = serviceInfo.getImages();
            if (images != null && images.size() > 0) {
                for (ImageBean image : images) {
                    imgUrls.add(image.getImageUrl());
                }
            }
            mIntent.putExtra("imgUrls", imgUrls);
            mActivity.startActivity(mIntent);
        }
    }

}
