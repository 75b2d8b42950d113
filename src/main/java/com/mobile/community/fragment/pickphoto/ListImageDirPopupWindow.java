/*
 * Popup listing albums. The caller inflates the content view, which must contain id_list_dir, and
 * passes the list and the current album. DirAdapter draws a row for each bucket with its name,
 * count and first image, and a check mark on the selected one. A row click only reports that
 * bucket to OnImageDirSelected. The popup neither moves the check mark nor closes itself; the
 * caller does that with setSelectedImageBucket and dismiss.
 */
package com.mobile.community.fragment.pickphoto;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.jalvono.base.R;
import com.mobile.community.image.selection.util.ImageBucket;
import com.mobile.community.utils.imageloader.YjlImageLoader;

import java.util.List;

/**
 * 相册文件夹选择弹窗：列出各个相册（名称、张数、首张图），当前相册打勾，点击一项回调 OnImageDirSelected。
 */
public class ListImageDirPopupWindow extends PopupWindow {

    public interface OnImageDirSelected {
        void selected(ImageBucket bucket);
    }

    private ListView mListDir;
    /**
     * The caller's list reference is kept as is. Changes made to it show once the adapter is
     * refreshed, which setSelectedImageBucket does.
     */
    private List<ImageBucket> mDatas;
    /**
     * Matched by reference in getView, so a copy with equal content gets no check mark.
     */
    private ImageBucket mSelectedImageBucket;
    private OnImageDirSelected mImageDirSelected;
    /**
     * Field initialisers run before the constructor body that follows super, so the adapter exists
     * by the time setAdapter is called.
     */
    private final DirAdapter mAdapter = new DirAdapter();

    public ListImageDirPopupWindow(int width, int height, List<ImageBucket> datas, View convertView,
                                   ImageBucket selectedImageBucket) {
        // The last argument makes the popup focusable, so it takes key and touch focus while
        // shown.
        super(convertView, width, height, true);
        mDatas = datas;
        mSelectedImageBucket = selectedImageBucket;
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setTouchable(true);
        setOutsideTouchable(true);
        mListDir = (ListView) convertView.findViewById(R.id.id_list_dir);
        mListDir.setAdapter(mAdapter);
        mListDir.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (mImageDirSelected != null) {
                    // The clicked position indexes mDatas directly; without a listener the click
                    // does nothing.
                    mImageDirSelected.selected(mDatas.get(position));
                }
            }
        });
    }

    public void setOnImageDirSelected(OnImageDirSelected imageDirSelected) {
        mImageDirSelected = imageDirSelected;
    }

    public void setSelectedImageBucket(ImageBucket selectedImageBucket) {
        mSelectedImageBucket = selectedImageBucket;
        mAdapter.notifyDataSetChanged();
    }

    private class DirAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // A null list shows as empty instead of failing.
            return mDatas == null ? 0 : mDatas.size();
        }

        @Override
        public Object getItem(int position) {
            return mDatas.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Inflates only when the ListView offers no recycled row; all child views are looked
            // up again on every call.
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.plugin_camera_select_folder, parent, false);
            }
            ImageBucket bucket = mDatas.get(position);
            ImageView imageView = (ImageView) convertView.findViewById(R.id.file_image);
            TextView name = (TextView) convertView.findViewById(R.id.name);
            TextView fileNum = (TextView) convertView.findViewById(R.id.filenum);
            ImageView chooseBack = (ImageView) convertView.findViewById(R.id.choose_back);
            name.setText(bucket.bucketName);
            // Concatenation with "" turns the int into text, so setText does not treat it as a
            // resource id.
            fileNum.setText(bucket.count + "");
            if (bucket.imageList != null && bucket.imageList.size() > 0) {
                // The first image is the cover. Buckets built by AlbumHelper are ordered newest
                // modified first, so there it is the newest picture. An empty or null list shows
                // the no-pictures drawable.
                YjlImageLoader.displayFromSDCard(bucket.imageList.get(0).imagePath, imageView);
            } else {
                imageView.setImageResource(R.drawable.plugin_camera_no_pictures);
            }
            // Reference comparison against mSelectedImageBucket.
            chooseBack.setVisibility(bucket == mSelectedImageBucket ? View.VISIBLE : View.GONE);
            return convertView;
        }
    }
}
