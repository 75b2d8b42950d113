/*
 * Static binding adapters called by data-binding code: one loads a URL into an ImageView for the
 * imageUrl attribute, the other maps a boolean android:visibility onto a ConstraintLayout.
 */
package com.jalvono.library.view.adapter;

import android.databinding.BindingAdapter;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageView;

import com.jalvono.imageload.ImageLoader;

public class DataBindingAdapter {

    @BindingAdapter("imageUrl")
    public static void loadImage(ImageView imageView, String url){
        // Loading is delegated to the ImageLoader singleton.
        ImageLoader.getInstance().loadImage(imageView,url);
    }

    @BindingAdapter("android:visibility")
    public static void setVisibility(ConstraintLayout constraintLayout, boolean isVisibility){
        // false gives GONE rather than INVISIBLE, so the hidden layout takes no space.
        constraintLayout.setVisibility(isVisibility ? View.VISIBLE : View.GONE);
    }
}
