/*
 * Shows circle items four to a row. The adapter keeps one flat list, reports ceil(size / 4) rows,
 * and each getView binds list indexes position*4 to position*4+3 into four fixed slots of a
 * recycled row. Each filled slot stores its flat list index as its tag. The adapter itself is the
 * click listener of all four slots and reads that tag back to open DynamicDetailsActivity for the
 * item's topic. clearCircleList and addCircleList change only the list and call no notify method,
 * so the list view sees the change only when it is next notified.
 */
package com.mobile.community.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvono.base.R;
import com.mobile.community.activity.DynamicDetailsActivity;
import com.mobile.community.bean.circle.CircleItem;
import com.mobile.community.utils.imageloader.YjlImageLoader;
import com.mobile.community.utils.imageloader.YjlImageLoaderOption;

import java.util.ArrayList;
import java.util.List;

/**
 * 圈子列表adapter
 * 
 */

public class NeighborhoodPLAdapter extends BaseAdapter implements
        View.OnClickListener {
    /**
     * Used both to inflate rows and to start the detail activity.
     */
    private Context mContext = null;
    /**
     * Flat backing list indexed as row * 4 + slot; it is set to an empty list in the constructor,
     * and nothing shown sets it back to null.
     */
    private List<CircleItem> circleList = null;

    /**
     * Holds four slots, numbered 1 to 4 for the offsets 0 to 3 within a row. Each slot has a
     * container, image, title, source label, time, top badge and wonderful badge.
     */
    public static class ViewHolder {
        private LinearLayout item1;
        private LinearLayout item2;
        private LinearLayout item3;
        private LinearLayout item4;
        private ImageView imageView1;
        private ImageView imageView2;
        private ImageView imageView3;
        private ImageView imageView4;
        private TextView contentTv1;
        private TextView contentTv2;
        private TextView contentTv3;
        private TextView contentTv4;
        private TextView fromTv1;
        private TextView fromTv2;
        private TextView fromTv3;
        private TextView fromTv4;
        private TextView timeTv1;
        private TextView timeTv2;
        private TextView timeTv3;
        private TextView timeTv4;
        
        private ImageView top1;
        private ImageView top2;
        private ImageView top3;
        private ImageView top4;
        
        private ImageView perfect1;
        private ImageView perfect2;
        private ImageView perfect3;
        private ImageView perfect4;
    }

    public NeighborhoodPLAdapter(Context context) {
        mContext = context;
        this.circleList = new ArrayList<CircleItem>();
    }

    /**
     * 清除list中的数据
     * 
     */
    public void clearCircleList() {
        // Empties the list without notifying, so the caller must refresh the view.
        this.circleList.clear();
    }

    /**
     * 填充list的数据
     * 
     * @param list
     *            填充进circleList中的数据
     */
    public void addCircleList(List<CircleItem> list) {
        // Appends in arrival order, which fixes each item's row and slot; a null list makes addAll
        // throw NullPointerException.
        this.circleList.addAll(list);
    }

    @Override
    public int getCount() {
        if (circleList != null) {
            // The row count rounds up: 8 items give 8 / 4 = 2 rows, 9 items give 9 / 4 + 1 = 3
            // rows, and 0 items give 0 rows.
            if (circleList.size() % 4 == 0) {
                return circleList.size() / 4;
            } else {
                return circleList.size() / 4 + 1;
            }
        } else {
            return 0;
        }

    }

    /**
     * Returns the number of items, not rows, unlike getCount.
     */
    public int getListSize() {
        if (circleList != null) {
            return circleList.size();
        } else {
            return 0;
        }
    }

    @Override
    public Object getItem(int position) {
        // Always returns null; slots reach their items through circleList by index instead.
        return null;
    }

    @Override
    public long getItemId(int position) {
        // The id is just the row position.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        ViewHolder holder;
        if (convertView == null) {
            view = LayoutInflater.from(mContext).inflate(
                    R.layout.item_pllist_neighborhood, null);
            holder = new ViewHolder();
            holder.item1 = ((LinearLayout) view.findViewById(R.id.item_pllist_1));
            holder.item2 = ((LinearLayout) view.findViewById(R.id.item_pllist_2));
            holder.item3 = ((LinearLayout) view.findViewById(R.id.item_pllist_3));
            holder.item4 = ((LinearLayout) view.findViewById(R.id.item_pllist_4));

            // Listeners are attached once when the row is created. onClick tells slots apart by
            // view id and items by tag, so recycled rows need no new listeners.
            holder.item1.setOnClickListener(this);
            holder.item2.setOnClickListener(this);
            holder.item3.setOnClickListener(this);
            holder.item4.setOnClickListener(this);

            holder.imageView1 = ((ImageView) view.findViewById(R.id.img_1));
            holder.imageView2 = ((ImageView) view.findViewById(R.id.img_2));
            holder.imageView3 = ((ImageView) view.findViewById(R.id.img_3));
            holder.imageView4 = ((ImageView) view.findViewById(R.id.img_4));

            holder.contentTv1 = ((TextView) view.findViewById(R.id.content_1));
            holder.contentTv2 = ((TextView) view.findViewById(R.id.content_2));
            holder.contentTv3 = ((TextView) view.findViewById(R.id.content_3));
            holder.contentTv4 = ((TextView) view.findViewById(R.id.content_4));

            holder.fromTv1 = ((TextView) view.findViewById(R.id.text_come_from_1));
            holder.fromTv2 = ((TextView) view.findViewById(R.id.text_come_from_2));
            holder.fromTv3 = ((TextView) view.findViewById(R.id.text_come_from_3));
            holder.fromTv4 = ((TextView) view.findViewById(R.id.text_come_from_4));

            holder.timeTv1 = ((TextView) view.findViewById(R.id.text_time_1));
            holder.timeTv2 = ((TextView) view.findViewById(R.id.text_time_2));
            holder.timeTv3 = ((TextView) view.findViewById(R.id.text_time_3));
            holder.timeTv4 = ((TextView) view.findViewById(R.id.text_time_4));
            
            // The background is drawn at random once per created row, so a recycled row keeps its
            // colours while it shows different items.
            randomColor(holder.fromTv1);
            randomColor(holder.fromTv2);
            randomColor(holder.fromTv3);
            randomColor(holder.fromTv4);

            holder.top1 = ((ImageView)view.findViewById(R.id.circle_item_top_1));
            holder.top2 = ((ImageView)view.findViewById(R.id.circle_item_top_2));
            holder.top3 = ((ImageView)view.findViewById(R.id.circle_item_top_3));
            holder.top4 = ((ImageView)view.findViewById(R.id.circle_item_top_4));
            
            holder.perfect1 = ((ImageView)view.findViewById(R.id.circle_item_perfect_1));
            holder.perfect2 = ((ImageView)view.findViewById(R.id.circle_item_perfect_2));
            holder.perfect3 = ((ImageView)view.findViewById(R.id.circle_item_perfect_3));
            holder.perfect4 = ((ImageView)view.findViewById(R.id.circle_item_perfect_4));
            // The holder is stored as the tag so that recycled views skip the findViewById
            // lookups.
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ViewHolder) view.getTag();
        }

        // Worked example with 6 items at row 1: 5 >= 4 fills slot 1 with index 4, 5 >= 5 fills
        // slot 2 with index 5, and 5 >= 6 fails, so slots 3 and 4 are hidden. For any row below
        // getCount the first slot always has an item.
        if (circleList.size() - 1 >= position * 4) {
            // 如果该数据存在的话
            holder.item1.setVisibility(View.VISIBLE);
            // The flat index is boxed into the tag here and read back in onClick.
            holder.item1.setTag(position * 4);
            
            YjlImageLoader.getInstance().displayImage(circleList.get(position * 4).getImageUrl(),
                    holder.imageView1, YjlImageLoaderOption.createSquareDisplayImageOptions());
            holder.contentTv1.setText(circleList.get(position * 4).getTitle());
            holder.fromTv1.setText(circleList.get(position * 4).getCircleName());
            holder.timeTv1.setText(circleList.get(position * 4).getTime());
            // The badges are reset on every bind because a recycled slot may still show the
            // previous item's flags.
            setTopAndPerfectIcon(holder.top1,holder.perfect1,position * 4);
            if (circleList.size() - 1 >= position * 4 + 1) {
                // 如果该数据存在的话
                holder.item2.setVisibility(View.VISIBLE);
                // Each deeper slot is filled only if every earlier slot was, matching the list's
                // packing of trailing gaps into the last row.
                holder.item2.setTag(position * 4 + 1);
                YjlImageLoader.getInstance().displayImage(circleList.get(position * 4 + 1).getImageUrl(),
                        holder.imageView2, YjlImageLoaderOption.createSquareDisplayImageOptions());
                holder.contentTv2.setText(circleList.get(position * 4 + 1).getTitle());
                holder.fromTv2.setText(circleList.get(position * 4 + 1).getCircleName());
                holder.timeTv2.setText(circleList.get(position * 4 + 1).getTime());
                setTopAndPerfectIcon(holder.top2,holder.perfect2,position * 4 + 1);
                if (circleList.size() - 1 >= position * 4 + 2) {
                    // 如果该数据存在的话
                    holder.item3.setVisibility(View.VISIBLE);
                    holder.item3.setTag(position * 4 + 2);
                    YjlImageLoader.getInstance().displayImage(circleList.get(position * 4 + 2).getImageUrl(),
                            holder.imageView3, YjlImageLoaderOption.createSquareDisplayImageOptions());
                    holder.contentTv3.setText(circleList.get(position * 4 + 2).getTitle());
                    holder.fromTv3.setText(circleList.get(position * 4 + 2).getCircleName());
                    holder.timeTv3.setText(circleList.get(position * 4 + 2).getTime());
                    setTopAndPerfectIcon(holder.top3,holder.perfect3,position * 4 + 2);
                    if (circleList.size() - 1 >= position * 4 + 3) {
                        // 如果该数据存在的话
                        holder.item4.setVisibility(View.VISIBLE);
                        holder.item4.setTag(position * 4 + 3);
                        YjlImageLoader.getInstance().displayImage(circleList.get(position * 4 + 3).getImageUrl(),
                                holder.imageView4, YjlImageLoaderOption.createSquareDisplayImageOptions());
                        holder.contentTv4.setText(circleList.get(position * 4 + 3).getTitle());
                        holder.fromTv4.setText(circleList.get(position * 4 + 3).getCircleName());
                        holder.timeTv4.setText(circleList.get(position * 4 + 3).getTime());
                        setTopAndPerfectIcon(holder.top4,holder.perfect4,position * 4 + 3);
                    } else {
                        // Hiding trailing slots matters because a recycled row may have shown them
                        // before, and each filled slot is set back to VISIBLE.
                        holder.item4.setVisibility(View.GONE);
                    }
                } else {
                    // 如果该数据不存在的话
                    holder.item3.setVisibility(View.GONE);
                    holder.item4.setVisibility(View.GONE);
                }
            } else {
                // 如果该数据不存在的话
                holder.item2.setVisibility(View.GONE);
                holder.item3.setVisibility(View.GONE);
                holder.item4.setVisibility(View.GONE);
            }
        }
        return view;
    }

    /**
     * A topFlag above 0 shows the top badge and a wonderfulFlag above 0 shows the wonderful badge;
     * zero or negative hides them.
     */
    private void setTopAndPerfectIcon(ImageView top , ImageView perfect, int pos){
    	top.setVisibility(circleList.get(pos).getTopFlag() > 0? View.VISIBLE: View.GONE);
    	perfect.setVisibility(circleList.get(pos).getWonderfulFlag() > 0? View.VISIBLE: View.GONE);
    }
    /**
     * Math.random returns a value in [0, 1), split into four equal bands. Above 0.75 uses
     * come_from_1, above 0.5 uses come_from_2, above 0.25 uses come_from_3, and the rest use
     * come_from_4.
     */
    private void randomColor(TextView text){
    	double random = Math.random();
    	if(random > 0.75){
    		text.setBackgroundResource(R.drawable.come_from_1);
    	}else if(random > 0.5){
    		text.setBackgroundResource(R.drawable.come_from_2);
    	}else if(random > 0.25){
    		text.setBackgroundResource(R.drawable.come_from_3);
    	}else{
    		text.setBackgroundResource(R.drawable.come_from_4);
    	}
    }
    @Override
    public void onClick(View v) {
        // Only the four slot containers register this listener, and the id check confines handling
        // to them.
        if (v.getId() == R.id.item_pllist_1 || v.getId() == R.id.item_pllist_2 || v.getId() == R.id.item_pllist_3
              || v.getId() == R.id.item_pllist_4){
           // The tag is the flat list index set while binding, unboxed from Integer.
           int pos = (Integer)v.getTag();
           Intent intent = new Intent(mContext,
                     DynamicDetailsActivity.class);
           // The detail screen receives the item's topic id under the extra key "topicId".
           intent.putExtra("topicId", circleList.get(pos).getTopicId());
           mContext.startActivity(intent);
        }
    }
}
