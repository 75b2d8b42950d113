/*
 * Lists property fee bills and opens a detail screen when a row is tapped. getView writes the
 * row's current position into the tag of the row's clickable parent layout, and onClick reads that
 * tag back to find the bill. This way the single listener, set once per inflated row, targets
 * whichever bill the row is showing now. The detail intent carries the bill and, when there are
 * any, its fee items.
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
import com.mobile.community.activity.housekeep.PropertyFeeDetailActivity;
import com.mobile.community.bean.activity.PropertyFeeInfo;
import com.mobile.community.bean.activity.PropertyFeeInfoItem;

import java.util.ArrayList;
import java.util.List;

public class PropertyFeeAdapter extends BaseAdapter implements View.OnClickListener {

    List<PropertyFeeInfo> mPropertyFeeInfos = null;
    private Activity mActivity;

    public PropertyFeeAdapter(Activity mActivity, List<PropertyFeeInfo> mPropertyFeeInfos) {
        this.mActivity = mActivity;
        this.mPropertyFeeInfos = mPropertyFeeInfos;
    }

    @Override
    public int getCount() {
        // The list given to the constructor must be non-null, because its size is read directly.
        return mPropertyFeeInfos.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ViewHolder holder;
        if (view == null) {
            LayoutInflater inflater = LayoutInflater.from(mActivity);
            // With a null parent, the root layout params from the row layout are not applied, and
            // the row gets the list's default params instead.
            view = inflater.inflate(R.layout.item_list_property_fee, null);
            holder = new ViewHolder();

            holder.parent = (LinearLayout) view.findViewById(R.id.parent);
            // The adapter itself is the listener and is registered only on new rows; which bill a
            // tap opens is decided by the position tag set below.
            holder.parent.setOnClickListener(this);
            holder.time = (TextView) view.findViewById(R.id.time);
            holder.title = (TextView) view.findViewById(R.id.title);
            holder.style = (TextView) view.findViewById(R.id.style);

            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        // This tag is written on every bind, including for recycled rows, so it always holds the
        // position whose bill the row displays.
        holder.parent.setTag(position);
        PropertyFeeInfo info = mPropertyFeeInfos.get(position);
        int isPay = info.getIsPay();
        // Only 1 and 0 are handled: 1 shows the paid label in grey, and 0 shows the unpaid label
        // in rose red. Any other value leaves the text and colour from the row's previous use.
        if (isPay == 1) {
            holder.style.setTextColor(ContextCompat.getColor(mActivity, R.color.grey_small_print));
            holder.style.setText("已缴费");
        } else if (isPay == 0) {
            holder.style.setTextColor(ContextCompat.getColor(mActivity, R.color.rose_red_content));
            holder.style.setText("未缴费");
        }
        holder.title.setText(info.getLateAddress());
        return view;
    }

    public class ViewHolder {
        private LinearLayout parent;
        private TextView time;
        private TextView title;
        private TextView style;
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.parent) {
            // The tag is the position boxed as an Integer at bind time, and this cast unboxes it.
            int position = (Integer) v.getTag();
            PropertyFeeInfo info = mPropertyFeeInfos.get(position);
            Intent intent = new Intent(mActivity, PropertyFeeDetailActivity.class);
            ArrayList<PropertyFeeInfoItem> itemArrayList = info.getFees();
            // The fee item extra is added only for a non-null, non-empty list, so the detail
            // screen finds no such extra when the bill has no items.
            if (itemArrayList != null && itemArrayList.size() > 0) {
                intent.putParcelableArrayListExtra("propertyFeeInfoItems", itemArrayList);
            }
            // Putting the bill into an extra means PropertyFeeInfo must be Parcelable or
            // Serializable.
            intent.putExtra("propertyFeeInfo", info);
            mActivity.startActivity(intent);
        }
    }
}
