/*
 * A base pager adapter that builds one zoomable PhotoView per item, with each subclass supplying
 * how an item yields a path string. Paths starting with "/" are treated as local files and loaded
 * through YjlImageLoader if the file exists. Other non-empty strings go to Picasso, downscaled.
 * Empty or null paths and missing files show default_error. The list is held by reference, so the
 * page count follows its current size.
 */
package me.nereo.multi_image_selector.adapter;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.jalvono.base.R;
import com.mobile.community.utils.imageloader.YjlImageLoader;
import com.mobile.community.utils.imageloader.YjlImageLoaderOption;
import com.mobile.indiapp.photo.PhotoView;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;

public abstract class LocalImagePagerAdapter<T> extends PagerAdapter {


    /**
     * 屏幕分辨率的一半尺寸。
     */
    private int maxWidth = Resources.getSystem().getDisplayMetrics().widthPixels / 2;
    /**
     * Together with maxWidth this bounds Picasso loads; a 1080x1920 screen gives 540x960.
     */
    private int maxHeight = Resources.getSystem().getDisplayMetrics().heightPixels / 2;
    private ArrayList<T> mImages;

    public LocalImagePagerAdapter(ArrayList<T> images) {
        this.mImages = images;
    }

    @Override
    public int getCount() {
        // A null list yields zero pages instead of failing.
        return mImages == null ? 0 : mImages.size();
    }

    @Override
    public View instantiateItem(ViewGroup container, int position) {
        PhotoView photoView = new PhotoView(container.getContext());
        // The view is added to the container before returning, and the same view is the key object
        // later compared in isViewFromObject and removed in destroyItem.
        container.addView(photoView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        String itemPath = getItemPath(mImages.get(position));
        if (TextUtils.isEmpty(itemPath)) {
            photoView.setImageResource(R.drawable.default_error);
        } else if (itemPath.startsWith("/")) {
            File file = new File(itemPath);
            if (file.exists()) {
                YjlImageLoader.displayFromSDCard(file.getAbsolutePath(), photoView, YjlImageLoaderOption.createDisplayImageOptions(R.drawable.default_error, R.drawable.default_error, R.drawable.default_error));
            } else {
                 photoView.setImageResource(R.drawable.default_error);
            }
        } else {
            // centerInside keeps the aspect ratio within the half-screen bounds, and RGB_565
            // stores 2 bytes per pixel instead of 4 for ARGB_8888.
            Picasso.with(container.getContext()).load(itemPath).resize(maxWidth, maxHeight).config(Bitmap.Config.RGB_565).centerInside().into(photoView);
        }
        return photoView;
    }

    protected abstract String getItemPath(T item);

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        // Pages match by identity because instantiateItem returns the view itself as the key.
        return view == o;
    }
}
