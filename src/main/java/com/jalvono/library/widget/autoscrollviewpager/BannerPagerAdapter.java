/*
 * Pager adapter that builds one banner page per entry in its own list. instantiateItem picks a
 * layout by ad code, loads the image through the image listener or the shared ImageLoader, fills
 * title and subtitle, and attaches a click listener holding the page position. Ad code, height and
 * listeners are read only when a page is built, so changing them affects later pages.
 * getItemPosition always answers POSITION_NONE, so update makes the pager drop and rebuild every
 * page.
 */
package com.jalvono.library.widget.autoscrollviewpager;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v7.widget.CardView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvono.commonmodel.IBannerEntity;
import com.jalvono.imageload.ImageLoader;
import com.jalvono.library.R;

import java.util.ArrayList;
import java.util.List;

public class BannerPagerAdapter extends PagerAdapter {

    /**
     * Filled by copying from the caller's list in the constructor and in update, so later edits to
     * the caller's list reach the pager only through update.
     */
    public List<IBannerEntity> bannerEntityList = new ArrayList<>();
    public Context context;
    BannerView.OnBannerClickListener mOnBannerClickListener;
    private BannerView.OnImageLoadkListener mOnImageLoadkListener;
    /**
     * Used only for ad codes containing SYZBGG, where it becomes the image's layout height, in
     * pixels.
     */
    private int adHeight = 76;
    private String adCode = "";

    public BannerPagerAdapter(Context context, List<? extends IBannerEntity> bannerEntityList) {
        this.context = context;
        this.bannerEntityList.clear();
        // A null list leaves the adapter empty instead of failing.
        if (bannerEntityList != null) {
            this.bannerEntityList.addAll(bannerEntityList);
        }
    }

    public void setAdHeight(int adHeight) {
        this.adHeight = adHeight;
    }

    public void setAdCode(String adCode) {
        this.adCode = adCode;
    }

    public void setOnBannerClickListener(BannerView.OnBannerClickListener onBannerClickListener) {
        mOnBannerClickListener = onBannerClickListener;
    }

    public void setOnImageLoadkListener(BannerView.OnImageLoadkListener onImageLoadkListener) {
        mOnImageLoadkListener = onImageLoadkListener;
    }


    @Override
    public int getCount() {
        return bannerEntityList == null ? 0 : bannerEntityList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = null;
        ImageView imageView = null;

        // Checked in order, so a code containing both SYZBGG and SYDBGG gets the SYZBGG layout;
        // codes matching neither use the ad layout.
        if (adCode.contains("SYZBGG")) {
            view = LayoutInflater.from(context).inflate(R.layout.view_banner_img_content, null);
            CardView cardView = (CardView) view.findViewById(R.id.content_cardview);
            cardView.setVisibility(View.VISIBLE);
            imageView = (ImageView) view.findViewById(R.id.simple_drawee_view);
            // The height override is applied only in this branch; the cast requires the image's
            // parent in this layout to be a LinearLayout.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) imageView.getLayoutParams();
            layoutParams.height = adHeight;
            imageView.setLayoutParams(layoutParams);
        } else if (adCode.contains("SYDBGG")) {
            view = LayoutInflater.from(context).inflate(R.layout.view_banner_image_content, null);
            imageView = (ImageView) view.findViewById(R.id.simple_drawee_view);
        } else {

            view = LayoutInflater.from(context).inflate(R.layout.view_banner_image_ad_content, null);
            imageView = (ImageView) view.findViewById(R.id.simple_drawee_view);
        }

        TextView adTitleTv = (TextView) view.findViewById(R.id.ad_title);
        TextView adMessageTv = (TextView) view.findViewById(R.id.ad_content);

        final IBannerEntity bannerEntity = bannerEntityList.get(position);
        // A listener set on the banner loads the image itself; otherwise the built-in loader does.
        if (mOnImageLoadkListener != null) {
            mOnImageLoadkListener.onImageLoad(imageView, bannerEntity.getImgUrl());
        } else {
            ImageLoader.getInstance().loadImage(imageView, bannerEntity.getImgUrl());
        }

        // A null or empty title leaves whatever text the inflated layout already shows.
        if (!TextUtils.isEmpty(bannerEntity.getAdTitle())) {
            adTitleTv.setText(bannerEntity.getAdTitle());
        }

        if (!TextUtils.isEmpty(bannerEntity.getAdSubTitle())) {
            // SYDBGG pages format the subtitle into the ad_sub_title string resource; other codes
            // show it unchanged.
            if (adCode.contains("SYDBGG")) {
                adMessageTv.setText(context.getResources().getString(R.string.ad_sub_title, bannerEntity.getAdSubTitle()));
            } else {
                adMessageTv.setText(bannerEntity.getAdSubTitle());
            }
        }

        // The position is fixed when the page is built; after update every page is rebuilt, so
        // positions match the new list.
        view.setOnClickListener(new BannerPagerAdapter$1(this, position));
        // The view itself is the key object: isViewFromObject compares by identity and destroyItem
        // removes this same view.
        container.addView(view);


        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    public void update(List<? extends IBannerEntity> bannerEntityList) {
        this.bannerEntityList.clear();
        // The list must not be null here: ArrayList.addAll throws NullPointerException on null.
        this.bannerEntityList.addAll(bannerEntityList);
        super.notifyDataSetChanged();
    }
}
