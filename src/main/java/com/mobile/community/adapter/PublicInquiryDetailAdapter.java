/*
 * Feeds a ListView with a chat-style thread of inquiry replies, where each row uses a left layout
 * when isSteward is 0 and a right layout for any other value. getItemViewType makes that choice
 * once per row, and getView uses it three times: to inflate, to read the recycled holder back from
 * the tag, and to bind. The two view types declared in getViewTypeCount let the list recycle a
 * convertView only into a row of the same type, so the tag cast always matches. Both layouts show
 * an avatar, the content, the replier name and a formatted creation time, and right-hand rows add
 * a steward suffix to the name.
 */
package com.mobile.community.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalvono.base.R;
import com.mobile.community.bean.activity.PublicInquiryInfoDetail;
import com.mobile.community.utils.DateUtils;
import com.mobile.community.utils.imageloader.YjlImageLoader;
import com.mobile.community.utils.imageloader.YjlImageLoaderOption;
import com.mobile.community.widgets.CircleImageView;

import java.util.Date;
import java.util.List;

public class PublicInquiryDetailAdapter extends BaseAdapter {
    private Activity mActivity = null;

    /**
     * The list is stored as passed and read by position in getCount and getView. It must not be
     * null, because getCount calls size() on it directly.
     */
    private List<PublicInquiryInfoDetail> mPublicInquiryInfoDetails = null;

    // 左边消息
    public static final int ITEM_ONE = 0;
    // 右边消息
    public static final int ITEM_TWO = 1;


    public PublicInquiryDetailAdapter(Activity mActivity, List<PublicInquiryInfoDetail> mPublicInquiryInfoDetails) {
        this.mActivity = mActivity;
        this.mPublicInquiryInfoDetails = mPublicInquiryInfoDetails;
    }

    @Override
    public int getCount() {
        return mPublicInquiryInfoDetails.size();
    }

    /**
     * Returns null for every position, so row data can only be reached through the list held by
     * the adapter.
     */
    @Override
    public Object getItem(int position) {
        return null;
    }

    /**
     * Every row reports id 0, so ids cannot tell rows apart.
     */
    @Override
    public long getItemId(int position) {
        return 0;
    }

    /**
     * Only an isSteward value of exactly 0 gives the left layout. For example, 1 or 2 both give
     * ITEM_TWO.
     */
    @Override
    public int getItemViewType(int position) {
        if (mPublicInquiryInfoDetails.get(position).getIsSteward() == 0) {
            return ITEM_ONE;
        } else {
            return ITEM_TWO;
        }

    }

    /**
     * Must equal the number of distinct values returned by getItemViewType (0 and 1). Otherwise
     * the list could hand back a convertView of the other layout, and the holder cast below would
     * fail.
     */
    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder1 holder1 = null;
        ViewHolder2 holder2 = null;
        int type = getItemViewType(position);
        // A fresh view is inflated only when there is nothing to recycle, and its holder is stored
        // as the tag for later reuse.
        if (convertView == null) {
            switch (type) {
                case ITEM_ONE:
                    convertView = LayoutInflater
                            .from(mActivity)
                            .inflate(
                                    R.layout.item_list_public_inquiry_detai_left,
                                    null);
                    holder1 = new ViewHolder1();
                    holder1.image_icon = (CircleImageView) convertView
                            .findViewById(R.id.image_icon);
                    holder1.time = (TextView) convertView
                            .findViewById(R.id.time);
                    holder1.name = (TextView) convertView
                            .findViewById(R.id.name);
                    holder1.content = (TextView) convertView
                            .findViewById(R.id.content);
                    convertView.setTag(holder1);
                    break;
                case ITEM_TWO:
                    convertView = LayoutInflater
                            .from(mActivity)
                            .inflate(
                                    R.layout.item_list_public_inquiry_detai_right,
                                    null);
                    holder2 = new ViewHolder2();
                    holder2.image_icon = (CircleImageView) convertView
                            .findViewById(R.id.image_icon);
                    holder2.time = (TextView) convertView
                            .findViewById(R.id.time);
                    holder2.name = (TextView) convertView
                            .findViewById(R.id.name);
                    holder2.content = (TextView) convertView
                            .findViewById(R.id.content);
                    convertView.setTag(holder2);
                    break;
            }
        } else {
            // A recycled view always comes from a row of the same type, so the tag holds the
            // holder class this branch expects.
            switch (type) {
                case ITEM_ONE:
                    holder1 = (ViewHolder1) convertView.getTag();
                    break;
                case ITEM_TWO:
                    holder2 = (ViewHolder2) convertView.getTag();
                    break;

            }
        }
        // Only the holder matching type is non-null at this point, and the switch below picks the
        // same case, so the other holder is never dereferenced.
        PublicInquiryInfoDetail detail = mPublicInquiryInfoDetails.get(position);
        switch (type) {
            case ITEM_ONE:
                // 加载用户头像
                YjlImageLoader.getInstance().displayImage(detail.getPortrait(), holder1.image_icon, YjlImageLoaderOption.createCircleDisplayImageOptions());
                holder1.content.setText(detail.getContent());
                holder1.name.setText(detail.getReplyer());//居民
                try {
                    // createTime must be epoch milliseconds as a decimal string, e.g.
                    // "1500000000000". If parsing fails, the exception is logged and the time view
                    // is cleared.
                    Date date = new Date(Long.parseLong(detail.getCreateTime()));
                    holder1.time.setText(DateUtils.yyyymmddhhmmFormat(date));
                } catch (Exception e) {
                    e.printStackTrace();
                    holder1.time.setText("");
                }
                break;
            case ITEM_TWO:
                // 加载用户头像
                YjlImageLoader.getInstance().displayImage(detail.getPortrait(), holder2.image_icon, YjlImageLoaderOption.createCircleDisplayImageOptions());
                holder2.content.setText(detail.getContent());
                // The suffix marks steward replies. Left-hand rows show the plain replier name.
                holder2.name.setText(detail.getReplyer() + "(管家)");
                // Parses the same way as the left-hand branch. A value that is null or not a
                // number clears the time instead of crashing the row.
                try {
                    Date date = new Date(Long.parseLong(detail.getCreateTime()));
                    holder2.time.setText(DateUtils.yyyymmddhhmmFormat(date));
                } catch (Exception e) {
                    e.printStackTrace();
                    holder2.time.setText("");
                }
                break;

        }


        return convertView;
    }

    /**
     * ViewHolder1 and ViewHolder2 have identical fields. Keeping them as separate classes ties
     * each tag type to one layout.
     */
    public class ViewHolder1 {
        private CircleImageView image_icon;
        private TextView time;
        private TextView name;
        private TextView content;
    }

    public class ViewHolder2 {
        private CircleImageView image_icon;
        private TextView time;
        private TextView name;
        private TextView content;
    }


}
