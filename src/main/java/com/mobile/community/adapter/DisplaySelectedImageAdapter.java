/*
 * Grid adapter that reads its size and items directly from the static Bimp.tempSelectBitmap list
 * on every call and keeps no copy. After that list changes, notifyDataSetChanged is needed before
 * the grid shows the change.
 */
package com.mobile.community.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.jalvono.base.R;
import com.mobile.community.image.selection.util.Bimp;
import com.mobile.community.utils.imageloader.YjlImageLoader;

/**
 * 已选图片的宫格：显示 Bimp.tempSelectBitmap 中当前选中的图片（相册选择和拍照都写入该列表）。
 */
public class DisplaySelectedImageAdapter extends BaseAdapter {

    private LayoutInflater mInflater;

    public DisplaySelectedImageAdapter(Context context) {
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // A position past the list's current size would fail in getItem or getView, so the count
        // must always come from the same list.
        return Bimp.tempSelectBitmap.size();
    }

    @Override
    public Object getItem(int position) {
        return Bimp.tempSelectBitmap.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Only new cells are inflated; recycled cells keep their view and just get a new image.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_published_grida, parent, false);
        }
        ImageView imageView = (ImageView) convertView.findViewById(R.id.item_grida_image);
        // Loads from the selected image's local file path, so a recycled cell reloads the picture
        // for its new position.
        YjlImageLoader.displayFromSDCard(Bimp.tempSelectBitmap.get(position).getImagePath(), imageView);
        return convertView;
    }
}
