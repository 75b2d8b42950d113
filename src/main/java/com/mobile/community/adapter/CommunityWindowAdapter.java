/*
 * Lays out photo posts in a list whose rows alternate between two layouts by position. Each row
 * shows up to three thumbnails, a title, a formatted time and a count. getItemViewType picks the
 * layout from the parity of the position. getView then inflates views and caches them per type in
 * ViewHolder1 or ViewHolder2, and binds the PhotoInfo at that position. Each thumbnail carries its
 * row position as a tag and uses this adapter as its click listener, so onClick can find the post
 * again and open the image pager at the tapped slot.
 */
package com.mobile.community.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvono.base.R;
import com.mobile.community.bean.PhotoInfo;
import com.mobile.community.bean.TalentDetailReportImageUrls;
import com.mobile.community.utils.DateUtils;
import com.mobile.community.utils.imageloader.YjlImageLoader;
import com.mobile.community.utils.imageloader.YjlImageLoaderOption;
import com.mobile.community.widgets.imageview.component.ImagePagerActivity;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class CommunityWindowAdapter extends BaseAdapter implements View.OnClickListener {

    /**
     * View type for even positions, while ITEM_TWO marks odd ones. Both values must stay within 0
     * to getViewTypeCount() - 1 for ListView recycling to accept them.
     */
    public static final int ITEM_ONE = 0;
    public static final int ITEM_TWO = 1;

    private List<PhotoInfo> mPhotoInfos = null;
    private Activity mActivity;

    public CommunityWindowAdapter(Activity mActivity, List<PhotoInfo> photoInfos) {
        this.mActivity = mActivity;
        this.mPhotoInfos = photoInfos;
    }

    @Override
    public int getCount() {
        return mPhotoInfos.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Two types give the ListView separate recycle pools. A view handed back to getView therefore
     * always came from the layout of the same type, and its tag casts to the matching holder
     * class.
     */
    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // Example: position 4 gives 4 % 2 = 0, which is ITEM_ONE. Position 5 gives 1, which is
        // ITEM_TWO.
        if (position % 2 == 0) {
            return ITEM_ONE;
        } else {
            return ITEM_TWO;
        }
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        int type = getItemViewType(position);
        ViewHolder1 holder1 = null;
        ViewHolder2 holder2 = null;

        // Both cases build the holder the same way and differ only in the layout they inflate.
        // Afterwards only the holder that matches type is non-null, and the binding switch below
        // reads just that one.
        if (convertView == null) {
            switch (type) {
                case ITEM_ONE:
                    convertView = LayoutInflater.from(mActivity).inflate(R.layout.item_list_community_window_one, null);
                    holder1 = new ViewHolder1();
                    holder1.parent = (LinearLayout) convertView.findViewById(R.id.parent);
                    holder1.parent.setOnClickListener(this);
                    // The parent gets a position tag and this listener, but onClick only acts on
                    // the three image ids, so a tap on the row background starts nothing.
                    holder1.parent.setTag(position);

                    holder1.image1 = (ImageView) convertView.findViewById(R.id.item_image_1);
                    holder1.image2 = (ImageView) convertView.findViewById(R.id.item_image_2);
                    holder1.image3 = (ImageView) convertView.findViewById(R.id.item_image_3);

                    holder1.title = (TextView) convertView.findViewById(R.id.title);
                    holder1.time = (TextView) convertView.findViewById(R.id.time);
                    holder1.count = (TextView) convertView.findViewById(R.id.count);

                    // The three thumbnails share one listener, and onClick tells them apart by
                    // view id.
                    holder1.image1.setTag(position);
                    holder1.image2.setTag(position);
                    holder1.image3.setTag(position);
                    holder1.image1.setOnClickListener(this);
                    holder1.image2.setOnClickListener(this);
                    holder1.image3.setOnClickListener(this);
                    convertView.setTag(holder1);
                    break;
                case ITEM_TWO:
                    convertView = LayoutInflater.from(mActivity).inflate(R.layout.item_list_community_window_two, null);
                    holder2 = new ViewHolder2();
                    holder2.parent = (LinearLayout) convertView.findViewById(R.id.parent);
                    holder2.parent.setOnClickListener(this);
                    holder2.parent.setTag(position);
                    holder2.image1 = (ImageView) convertView.findViewById(R.id.item_image_1);
                    holder2.image2 = (ImageView) convertView.findViewById(R.id.item_image_2);
                    holder2.image3 = (ImageView) convertView.findViewById(R.id.item_image_3);

                    holder2.title = (TextView) convertView.findViewById(R.id.title);
                    holder2.time = (TextView) convertView.findViewById(R.id.time);
                    holder2.count = (TextView) convertView.findViewById(R.id.count);
                    holder2.image1.setTag(position);
                    holder2.image2.setTag(position);
                    holder2.image3.setTag(position);
                    holder2.image1.setOnClickListener(this);
                    holder2.image2.setOnClickListener(this);
                    holder2.image3.setOnClickListener(this);
                    convertView.setTag(holder2);
                    break;
            }
        } else {
            // The tag was set to a holder of this same type when the view was inflated, so the
            // cast matches as long as the view types keep the recycled views apart.
            switch (type) {
                case ITEM_ONE:
                    holder1 = (ViewHolder1) convertView.getTag();
                    break;

                case ITEM_TWO:
                    holder2 = (ViewHolder2) convertView.getTag();

                    break;
            }
        }
        PhotoInfo photoInfo = mPhotoInfos.get(position);
        // Thumbnails come from getImageUrls, while a tap opens the pager with the list from
        // getImagePicUrls.
        List<TalentDetailReportImageUrls> list = photoInfo.getImageUrls();
        switch (type) {
            case ITEM_ONE:
                // recycled views must point their click tags at the current position
                holder1.image1.setTag(position);
                holder1.image2.setTag(position);
                holder1.image3.setTag(position);
                // INVISIBLE keeps the empty slot's space in the layout. Example: a post with two
                // URLs shows slots one and two and hides slot three. A post with no URLs hides all
                // three, and the loop below then loads nothing.
                holder1.image1.setVisibility(list.size() > 0 ? View.VISIBLE : View.INVISIBLE);
                holder1.image2.setVisibility(list.size() > 1 ? View.VISIBLE : View.INVISIBLE);
                holder1.image3.setVisibility(list.size() > 2 ? View.VISIBLE : View.INVISIBLE);
                // At most three thumbnails are loaded, one per slot, and URLs past the third are
                // not shown in the row.
                for (int i = 0; i < 3 && i < list.size(); i++) {
                    if (i == 0) {
                        YjlImageLoader.getInstance().displayImage(list.get(i).getTempUrl(), holder1.image1,
                                YjlImageLoaderOption.createSquareDisplayImageOptions());
                    }
                    if (i == 1) {
                        YjlImageLoader.getInstance().displayImage(list.get(i).getTempUrl(), holder1.image2,
                                YjlImageLoaderOption.createSquareDisplayImageOptions());
                    }
                    if (i == 2) {
                        YjlImageLoader.getInstance().displayImage(list.get(i).getTempUrl(), holder1.image3,
                                YjlImageLoaderOption.createSquareDisplayImageOptions());
                    }

                }
                holder1.title.setText(photoInfo.getTitle());
                try {
                    // The time is a string of milliseconds since the epoch. A null or non-numeric
                    // value throws, is caught and printed, and the time text is cleared.
                    Date sourceStartDate = new Date(Long.parseLong(photoInfo.getTime()));
                    holder1.time.setText(DateUtils.yyyymmddhhmmFormat(sourceStartDate));

                } catch (Exception e) {
                    e.printStackTrace();
                    holder1.time.setText("");
                }
                // Appending an empty string turns the count into text. A bare int passed to
                // setText would be read as a string resource id.
                holder1.count.setText(photoInfo.getCount() + "");
                break;
            case ITEM_TWO:
                // Same binding as the ITEM_ONE branch, applied to the holder of the second layout.
                holder2.image1.setTag(position);
                holder2.image2.setTag(position);
                holder2.image3.setTag(position);
                holder2.image1.setVisibility(list.size() > 0 ? View.VISIBLE : View.INVISIBLE);
                holder2.image2.setVisibility(list.size() > 1 ? View.VISIBLE : View.INVISIBLE);
                holder2.image3.setVisibility(list.size() > 2 ? View.VISIBLE : View.INVISIBLE);
                for (int i = 0; i < 3 && i < list.size(); i++) {
                    if (i == 0) {
                        YjlImageLoader.getInstance().displayImage(list.get(i).getTempUrl(), holder2.image1,
                                YjlImageLoaderOption.createSquareDisplayImageOptions());
                    }
                    if (i == 1) {
                        YjlImageLoader.getInstance().displayImage(list.get(i).getTempUrl(), holder2.image2,
                                YjlImageLoaderOption.createSquareDisplayImageOptions());
                    }
                    if (i == 2) {
                        YjlImageLoader.getInstance().displayImage(list.get(i).getTempUrl(), holder2.image3,
                                YjlImageLoaderOption.createSquareDisplayImageOptions());
                    }

                }
                holder2.title.setText(photoInfo.getTitle());
                // Parsing is handled the same way as in the ITEM_ONE branch, so a bad time value
                // leaves this row's time text empty.
                try {
                    Date sourceStartDate = new Date(Long.parseLong(photoInfo.getTime()));
                    holder2.time.setText(DateUtils.yyyymmddhhmmFormat(sourceStartDate));

                } catch (Exception e) {
                    e.printStackTrace();
                    holder2.time.setText("");
                }
                holder2.count.setText(photoInfo.getCount() + "");
                break;
        }

        return convertView;
    }

    @Override
    public void onClick(View v) {
        // The view id tells which slot was tapped, and that slot becomes the pager's start index
        // 0, 1 or 2. The tag gives the post's position in mPhotoInfos.
        if (v.getId() == R.id.item_image_1) {
            int tag = (int) v.getTag();
            PhotoInfo magazine = mPhotoInfos.get(tag);

            ArrayList<String> imgList = magazine.getImagePicUrls();

            ImagePagerActivity.startImagePagerActivity(mActivity, 0, imgList);
        } else if (v.getId() == R.id.item_image_2) {
            int tag = (int) v.getTag();
            PhotoInfo magazine = mPhotoInfos.get(tag);

            ArrayList<String> imgList = magazine.getImagePicUrls();

            ImagePagerActivity.startImagePagerActivity(mActivity, 1, imgList);
        } else if (v.getId() == R.id.item_image_3) {
            int tag = (int) v.getTag();
            PhotoInfo magazine = mPhotoInfos.get(tag);

            ArrayList<String> imgList = magazine.getImagePicUrls();

            ImagePagerActivity.startImagePagerActivity(mActivity, 2, imgList);
        }
    }

    /**
     * Holds the child views of the even-position layout. Its fields are private, but the enclosing
     * adapter can still reach them because this is an inner class.
     */
    public class ViewHolder1 {
        private ImageView image1;
        private ImageView image2;
        private ImageView image3;
        private TextView title;
        private TextView time;
        private TextView count;
        private LinearLayout parent;
    }

    /**
     * Holds the same set of child views for the odd-position layout.
     */
    public class ViewHolder2 {
        private ImageView image1;
        private ImageView image2;
        private ImageView image3;
        private TextView title;
        private TextView time;
        private TextView count;
        private LinearLayout parent;
    }
}
