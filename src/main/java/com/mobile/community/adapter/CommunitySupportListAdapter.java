/*
 * Renders community support entries as list rows showing an image, name, news count, location,
 * distance and an official badge, and opens a detail screen when a row is tapped. The adapter is
 * itself the click listener for every row. getView stores the row's position in the tag of the
 * R.id.parent view, and onClick reads it back to pick the entry from the same list. setSupports
 * swaps that list, so both the rows and the clicks follow whichever list was set last.
 */
package com.mobile.community.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalvono.base.R;
import com.mobile.community.activity.CommunitySupportDetailActivity;
import com.mobile.community.bean.business.CommunitySupport;
import com.mobile.community.utils.ViewHolder;
import com.mobile.community.utils.imageloader.YjlImageLoader;
import com.mobile.community.utils.imageloader.YjlImageLoaderOption;

import java.util.List;

/***
 * 社区物业适配器类
 */
public class CommunitySupportListAdapter extends BaseAdapter implements View.OnClickListener {

    private List<CommunitySupport> supports;
    private Activity mContext = null;

    public CommunitySupportListAdapter(Activity context, List<CommunitySupport> supports) {
        this.mContext = context;
        this.supports = supports;
    }

    @Override
    public int getCount() {
        return supports.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Only the reference is replaced. The ListView redraws with the new data after
     * notifyDataSetChanged is called on this adapter.
     */
    public void setSupports(List<CommunitySupport> supports) {
        this.supports = supports;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_list_supporting, null);
        }
        CommunitySupport support = supports.get(position);
        ImageView imageView = ViewHolder.get(convertView, R.id.imageView);

        View parent2 = ViewHolder.get(convertView, R.id.parent);
        // The tag is set on every bind, not only on inflation, so a recycled row reports its
        // current position when clicked.
        parent2.setTag(position);
        parent2.setOnClickListener(this);

        //设置图片
        YjlImageLoader.getInstance().displayImage(support.getDefaultImgurl(), imageView, YjlImageLoaderOption.createSquareDisplayImageOptions());

        TextView sellerName = ViewHolder.get(convertView, R.id.sellerName);
        sellerName.setText(support.getName());

        TextView reviewCount = ViewHolder.get(convertView, R.id.reviewCount);
        // The news count follows a fixed text prefix, and the concatenation makes the whole value
        // a String for setText.
        reviewCount.setText("最新资讯 " + support.getNewsCount());
        TextView key = ViewHolder.get(convertView, R.id.keyword);
        key.setText(support.getName());
        // The keyword view is filled and then hidden, so it never shows in the row.
        key.setVisibility(View.GONE);
        TextView location = ViewHolder.get(convertView, R.id.locationName);
        location.setText(support.getLocationName());
        TextView distance = ViewHolder.get(convertView, R.id.distance);
        distance.setText("" + support.getDistance());

        TextView  officialIcon=ViewHolder.get(convertView, R.id.official_icon);
        // The badge shows only when the flag equals 1. Any other value hides it, which also clears
        // a badge left on a recycled row.
        if ( support.getOfficialFlag()==1) {
            officialIcon.setVisibility(View.VISIBLE);
        } else {
            officialIcon.setVisibility(View.GONE);
        }
        return convertView;
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.parent) {
            // The tag holds the boxed position set in getView, and the cast unboxes it.
            int position = (int) view.getTag();
            CommunitySupport support = supports.get(position);
            Intent intent = new Intent(mContext, CommunitySupportDetailActivity.class);
            // The whole entry goes to the detail activity under the key communitySupport.
            intent.putExtra("communitySupport", support);
            mContext.startActivity(intent);
        }

    }
}
