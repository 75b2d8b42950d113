/*
 * Shows live-room news posts as list rows with avatar, title, time, text and a nested grid of
 * images; tapping a grid image opens a full-screen pager over all of that post's images. The
 * adapter owns its own list, which callers append to with setLiveRoomNewsList and empty with
 * clearLiveRoomNewsList. Rows are reused through a ViewHolder in the view tag, but the image grid
 * gets a fresh adapter and click listener on every bind so it reflects the post at the current
 * position.
 */
package com.mobile.community.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalvono.base.R;
import com.mobile.community.bean.activity.LiveRoomNews;
import com.mobile.community.bean.circle.DynamicDetails;
import com.mobile.community.utils.DateUtils;
import com.mobile.community.utils.imageloader.YjlImageLoader;
import com.mobile.community.utils.imageloader.YjlImageLoaderOption;
import com.mobile.community.widgets.LayoutInflaterGridView;
import com.mobile.community.widgets.imageview.component.ImagePagerActivity;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/***
 * 直播间动态 数据适配器
 * 
 */
public class LiveRoomAdapter extends BaseAdapter {
    private Activity mActivity;
    /**
     * Created empty in the constructor and only changed in place, so getCount never sees null.
     */
    private List<LiveRoomNews> mLiveRoomNews = null;

    public LiveRoomAdapter(Activity context) {
        this.mActivity = context;
        mLiveRoomNews = new ArrayList<LiveRoomNews>();
    }

    /**
     * Appends rather than replaces, so call clearLiveRoomNewsList first to reload from scratch;
     * neither method calls notifyDataSetChanged.
     */
    public void setLiveRoomNewsList(List<LiveRoomNews> liveRoomNews) {
        mLiveRoomNews.addAll(liveRoomNews);
    }

    public void clearLiveRoomNewsList() {
        mLiveRoomNews.clear();
    }

    @Override
    public int getCount() {
        return mLiveRoomNews.size();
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
     * Caches the row's child views so recycled rows skip findViewById.
     */
    public class ViewHolder {
        private ImageView avatarIcon;
        private TextView name;
        private TextView time;
        private TextView content;
        private LayoutInflaterGridView imageGridview = null;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            convertView = mActivity.getLayoutInflater().inflate(
                    R.layout.item_list_live_room, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.avatarIcon = (ImageView) convertView.findViewById(R.id.avatar_icon);
            viewHolder.name = (TextView) convertView.findViewById(R.id.live_room_name);
            viewHolder.time = (TextView) convertView.findViewById(R.id.time);
            viewHolder.content = (TextView) convertView.findViewById(R.id.content);
            viewHolder.imageGridview = (LayoutInflaterGridView) convertView
                    .findViewById(R.id.image_gridview);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        LiveRoomNews mRoomNews = mLiveRoomNews.get(position);

        viewHolder.name.setText(mRoomNews.getTitle());

        // The time is parsed as epoch milliseconds. If parsing fails, the time text is cleared.
        try {
            Date regTime = new Date(Long.parseLong(mRoomNews.getTimeDifference()));
            viewHolder.time.setText(DateUtils.format(regTime));
        } catch (Exception e) {
            e.printStackTrace();
            viewHolder.time.setText("");
        }

        viewHolder.content.setText(mRoomNews.getContent());

        YjlImageLoader.getInstance().displayImage(mRoomNews.getPortrait(),
                viewHolder.avatarIcon, YjlImageLoaderOption.createCirclePortraitDisplayImageOptions());

        // Each image URL is wrapped as an ImageUrls so the list can be passed to
        // DynamicDetailsImageAdapter; it is final because the click listener below captures it.
        final ArrayList<DynamicDetails.ImageUrls> dynamicDetailsImage = new ArrayList<DynamicDetails.ImageUrls>();

        // getNewsImgKeyUrls must not return null; an empty list yields an empty grid.
        for (String url : mRoomNews.getNewsImgKeyUrls()) {
            // ImageUrls is an inner class of DynamicDetails, so an outer instance is created just
            // to construct it; the same URL is used as both temp and full URL.
            DynamicDetails.ImageUrls mImageUrls = new DynamicDetails().new ImageUrls();
            mImageUrls.setTempUrl(url);
            mImageUrls.setImageUrl(url);

            dynamicDetailsImage.add(mImageUrls);
        }

        DynamicDetailsImageAdapter mImageAdapter = new DynamicDetailsImageAdapter(mActivity, dynamicDetailsImage);
        viewHolder.imageGridview.setAdapter(mImageAdapter);
        // The listener is replaced on every bind, so a recycled row opens the images of the post
        // now bound to it, not the post it showed before.
        viewHolder.imageGridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ArrayList<String> images = new ArrayList<String>();
                for (int i = 0; i < dynamicDetailsImage.size(); i++) {
                    images.add(dynamicDetailsImage.get(i).getImageUrl());
                }
                ImagePagerActivity.startImagePagerActivity(mActivity, position, images);
            }
        });

        return convertView;
    }

}
