/*
 * Lists photo album folders from the shared static MobilePhoneAlbumFragment.contentList, each row
 * showing the first image as a cover, the folder name and the image count. Covers load through a
 * BitmapCache, and the callback sets a bitmap only if the view's tag still matches the requested
 * path. Tapping a cover copies that folder's image list into ShowFolderAllPhotoFragment.dataList,
 * opens ShowFolderAllPhotoActivity with the folder name and finishes the current activity. Every
 * call reads the static list, so it must be filled before the list is shown.
 */
package com.mobile.community.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalvono.base.R;
import com.mobile.community.activity.ShowFolderAllPhotoActivity;
import com.mobile.community.fragment.pickphoto.MobilePhoneAlbumFragment;
import com.mobile.community.fragment.pickphoto.ShowFolderAllPhotoFragment;
import com.mobile.community.image.selection.util.BitmapCache;
import com.mobile.community.image.selection.util.ImageBucket;
import com.mobile.community.image.selection.util.ImageItem;

import java.util.ArrayList;

public class FolderAdapter extends BaseAdapter {
    final String TAG = getClass().getSimpleName();
    private Activity mContext;
    private DisplayMetrics dm;
    /**
     * The hosting activity's intent, handed to each click listener.
     */
    private Intent mIntent;
    /** 图片加载回调，仅当图片路径与控件标签一致时才显示 */
    BitmapCache.ImageCallback callback = new BitmapCache.ImageCallback() {
                @Override
                public void imageLoad(ImageView imageView, Bitmap bitmap,
                        Object... params) {
                    if (imageView != null && bitmap != null) {
                        String url = (String) params[0];
                        // Checked against the tag getView sets before loading, so a load that
                        // finishes after the view was rebound is dropped. A null tag, as set for
                        // empty folders, never matches.
                        if (url != null && url.equals((String) imageView.getTag())) {
                            imageView.setImageBitmap(bitmap);
                        } else {
                            Log.e(TAG, "callback, bmp not match");
                        }
                    } else {
                        Log.e(TAG, "callback, bmp null");
                    }
                }
            };

    public FolderAdapter(Activity context) {
        init(context);
    }

    /**
     * Public so the activity and display metrics can be refreshed; the density read here is what
     * dipToPx uses.
     */
    public void init(Activity context) {
        this.mContext = context;
        mIntent = mContext.getIntent();
        dm = new DisplayMetrics();
        mContext.getWindowManager().getDefaultDisplay().getMetrics(dm);
    }

    @Override
    public int getCount() {
        // The row count follows the static list's size at the moment of the call.
        return MobilePhoneAlbumFragment.contentList.size();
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (null == convertView) {
            convertView = LayoutInflater.from(mContext).inflate(
                    R.layout.plugin_camera_select_folder, null);
            // holder is the adapter field declared below, overwritten on every call, so it only
            // refers to the row being bound right now.
            holder = new ViewHolder();
            holder.backImage = (ImageView) convertView.findViewById(R.id.file_back);
            holder.imageView = (ImageView) convertView.findViewById(R.id.file_image);
            holder.choose_back= (ImageView) convertView.findViewById(R.id.choose_back);
            holder.folderName = (TextView) convertView.findViewById(R.id.name);
            holder.fileNum = (TextView) convertView.findViewById(R.id.filenum);
            holder.imageView.setAdjustViewBounds(true);
            // FIT_XY stretches the cover to fill the view whatever the photo's shape.
            holder.imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        if (MobilePhoneAlbumFragment.contentList != null) {
            String firstImagePath = null;
            ImageBucket bucket = MobilePhoneAlbumFragment.contentList.get(position);
            if (bucket != null) {
                if (bucket.imageList != null && bucket.imageList.size() > 0) {
                    // Name and count are set only in this branch, where the folder has at least
                    // one image.
                    firstImagePath = bucket.imageList.get(0).imagePath;
                    holder.folderName.setText(bucket.bucketName);
                    holder.fileNum.setText(bucket.count + "");
                } else {
                    // A marker path for an empty folder, so the check below picks the placeholder;
                    // a real path containing the same text would get the placeholder too.
                    firstImagePath = "android_hybrid_camera_default";
                }
                if (firstImagePath != null
                        && firstImagePath.contains("android_hybrid_camera_default")) {
                    // The tag is cleared so a late callback from this view's earlier binding
                    // cannot match and replace the placeholder.
                    holder.imageView.setTag(null);
                    holder.imageView.setImageResource(R.drawable.plugin_camera_no_pictures);
                    
                } else {
                    if (bucket.imageList != null && bucket.imageList.size() > 0) {
                        ImageItem item = bucket.imageList.get(0);
                        // The tag must be set before displayBmp so the callback can compare
                        // against it.
                        holder.imageView.setTag(item.imagePath);
                        cache.displayBmp(holder.imageView, item.thumbnailPath,item.imagePath, callback);
                    }
                }
                // A new listener is made on each bind so its position matches the folder now in
                // this row, and it keeps this row's choose_back view.
                holder.imageView.setOnClickListener(new ImageViewClickListener(position, mIntent, holder.choose_back));
            }
        }
        return convertView;
    }

    private class ImageViewClickListener implements View.OnClickListener {
        private int position;

        private Intent intent;
        
        private ImageView choose_back;


        public ImageViewClickListener(int pos, Intent intent,ImageView choose_back) {
            this.position = pos;
            this.intent = intent;
            this.choose_back=choose_back;
        }

        @Override
        public void onClick(View v) {
            // The cast needs imageList to be an ArrayList at runtime, or it throws
            // ClassCastException.
            ShowFolderAllPhotoFragment.dataList = (ArrayList<ImageItem>) MobilePhoneAlbumFragment.contentList.get(position).imageList;
            Intent intent = new Intent();
            intent.putExtra("folderName", MobilePhoneAlbumFragment.contentList.get(position).bucketName);
            intent.setClass(mContext, ShowFolderAllPhotoActivity.class);
            mContext.startActivity(intent);
            // The album list activity is finished, so leaving the photo screen does not come back
            // here.
            mContext.finish();
            choose_back.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Rounds to the nearest pixel for positive values: at density 2.0, 10 dip gives 20 + 0.5 =
     * 20.5, cast to 20; at density 1.5, 5 dip gives 7.5 + 0.5 = 8.
     */
    public int dipToPx(int dip) {
        return (int) (dip * dm.density + 0.5f);
    }

    private class ViewHolder {
        public ImageView backImage;
        public ImageView choose_back;
        public ImageView imageView;
        public TextView folderName;
        public TextView fileNum;
    }

    ViewHolder holder = null;

    /**
     * One cache per adapter, shared by every row's cover load.
     */
    BitmapCache cache = new BitmapCache();
    
}
