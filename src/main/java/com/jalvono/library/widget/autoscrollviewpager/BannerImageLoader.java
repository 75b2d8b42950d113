/*
 * Loads images and builds image views for BannerView pages, scaling the image height to the screen
 * width. onImageLoad hands the view and URL to the shared ImageLoader. createImageView inflates a
 * page whose image height comes from caluTopHeight.
 */
package com.jalvono.library.widget.autoscrollviewpager;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.jalvono.imageload.ImageLoader;
import com.jalvono.library.R;
import com.jalvono.utils.DisplayUtil;

public class BannerImageLoader implements BannerView.OnImageLoadkListener {
    /**
     * Height in units of a 750-wide design; the only constructor always replaces this default.
     */
    private int mHeight = 76;

    public BannerImageLoader(int height) {
        this.mHeight = height;
    }

    @Override
    public void onImageLoad(ImageView iv, String url) {
        ImageLoader.getInstance().loadImage(iv, url);
    }

    @Override
    public View createImageView(Context context) {
        View v = LayoutInflater.from(context).inflate(R.layout.view_banner_img, null);
        ImageView simpleDraweeView = (ImageView) v.findViewById(R.id.simple_drawee_view);
        // The cast requires the image's parent in view_banner_img to be a LinearLayout.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) simpleDraweeView.getLayoutParams();
        layoutParams.height = caluTopHeight(context, mHeight);
        simpleDraweeView.setLayoutParams(layoutParams);
        return v;
    }

    // scales the doubled height from a 750-unit width to the screen width
    private int caluTopHeight(Context context, int height) {
        // Integer math in this order: for a screen width of 1080 and a height of 76, the result is
        // 1080 * 152 / 750 = 218 after truncation.
        return DisplayUtil.getScreenWidth(context) * (height * 2) / 750;
    }
}
