/*
 * Lists the user's registered vehicles with model, plate number and a colored audit-status badge,
 * and reports taps on each row's parking-history icon to a listener. The adapter itself is the
 * click listener for every icon: getView stores the row's MyCarInfo as the icon's tag, and onClick
 * reads it back and forwards it through OnHistoryClickListener. Rows are reused via a ViewHolder
 * held in the view tag.
 */
package com.mobile.community.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalvono.base.R;
import com.mobile.community.bean.activity.MyCarInfo;

import java.util.List;

/**
 * 
 * 设置-我的车辆 数据适配器
 * 
 */
public class MyCarAdapter extends BaseAdapter implements View.OnClickListener {
    private Activity mActivity;
    private List<MyCarInfo> mMyCarInfos = null;
    /**
     * Optional and set through setOnHistoryClickListener; while it is null, history taps are
     * ignored.
     */
    OnHistoryClickListener onHistoryClickListener;

    public MyCarAdapter(Activity act, List<MyCarInfo> mInfos) {
        this.mActivity = act;
        this.mMyCarInfos = mInfos;
    }

    @Override
    public int getCount() {
        return mMyCarInfos.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public static class ViewHolder {
        private TextView title;
        private TextView content;
        private TextView statusTextView;
        private ImageView historyLayout;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;// 内部类书写方式
        if (convertView == null) {
            convertView = mActivity.getLayoutInflater().inflate(
                    R.layout.item_list_my_car, parent, false);
            viewHolder = new ViewHolder();

            viewHolder.title = (TextView) convertView.findViewById(R.id.title);
            viewHolder.content = (TextView) convertView.findViewById(R.id.content);
            viewHolder.statusTextView = (TextView) convertView.findViewById(R.id.car_status);
            viewHolder.historyLayout = (ImageView) convertView.findViewById(R.id.car_parking_history);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        MyCarInfo mInfo = mMyCarInfos.get(position);

        viewHolder.title.setText(mInfo.getVechileMode());
        viewHolder.content.setText(mInfo.getPlateNo());
        // Audit status 0 is pending with an orange badge, 1 is succeeded with green, and 2 is
        // failed with orange; other values change neither text nor background.
        if (mInfo.getAuditStatus() == 0) {
            viewHolder.statusTextView.setText("待审核");
            viewHolder.statusTextView.setBackgroundResource(R.drawable.orange_solid_small_corner_bg);
        } else if (mInfo.getAuditStatus() == 1) {
            viewHolder.statusTextView.setText("审核成功");
            viewHolder.statusTextView.setBackgroundResource(R.drawable.green_solid_small_corner_bg);
        } else if (mInfo.getAuditStatus() == 2) {
            viewHolder.statusTextView.setText("审核失败");
            viewHolder.statusTextView.setBackgroundResource(R.drawable.orange_solid_small_corner_bg);
        }
        // The tag is reset on every bind, so a recycled icon reports the car now at this position,
        // not the car it was created for.
        viewHolder.historyLayout.setTag(mInfo);
        viewHolder.historyLayout.setOnClickListener(this);
        return convertView;
    }

    @Override
    public void onClick(View v) {
        // Only views with the history icon's id are handled, so the tag is cast to MyCarInfo only
        // for that icon.
        if (v.getId() == R.id.car_parking_history) {
            MyCarInfo mInfo = (MyCarInfo) v.getTag();
            if (onHistoryClickListener != null) {
                onHistoryClickListener.onHistoryClick(mInfo);
            }
        }
    }

    /**
     * Callback receiving the MyCarInfo bound to the row whose history icon was tapped.
     */
    public interface OnHistoryClickListener {
        void onHistoryClick(MyCarInfo mInfo);
    }


    public void setOnHistoryClickListener(
            OnHistoryClickListener onHistoryClickListener) {
        this.onHistoryClickListener = onHistoryClickListener;
    }


}
