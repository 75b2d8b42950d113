/*
 * Supplies the pages of a banner pager, one view per banner entity. Each page is built in
 * instantiateItem, where the ad code picks the layout, the image is loaded by a caller-supplied
 * listener or by the shared ImageLoader, and the title and subtitle are filled in. The adapter
 * keeps its own copy of the entity list. update replaces that copy, and because getItemPosition
 * always answers POSITION_NONE, every page is then rebuilt. Height, ad code and the image listener
 * are read only when a page is built, so changing them reaches existing pages only after they are
 * rebuilt.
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

import com.jalvono.aop.singleclick.SingleClick;
import com.jalvono.commonmodel.IBannerEntity;
import com.jalvono.imageload.ImageLoader;
import com.jalvono.library.R;

import java.util.ArrayList;
import java.util.List;

public class BannerHotProductPagerAdapter extends PagerAdapter {
    public Context context;
    /**
     * Owned list of the entries: it is never reassigned, only cleared and refilled, so later
     * changes to the list passed in do not change which entries the pager holds.
     */
    public List<IBannerEntity> bannerEntityList = new ArrayList<>();
    BannerHotProductView.OnBannerClickListener mOnBannerClickListener;
    private BannerHotProductView.OnImageLoadkListener mOnImageLoadkListener;
    /**
     * Pixel height applied as is to the image of SYZBGG pages; unlike BannerImageLoader, it is not
     * scaled to the screen width.
     */
    private int adHeight = 76;
    /**
     * Matched by substring in instantiateItem to choose the page layout.
     */
    private String adCode = "";

    public BannerHotProductPagerAdapter(Context context, List<? extends IBannerEntity> list) {
        this.context = context;
        bannerEntityList.clear();
        // A null list leaves the adapter empty instead of failing.
        if (null != list) {
            bannerEntityList.addAll(list);
        }
    }

    public void setAdHeight(int adHeight) {
        this.adHeight = adHeight;
    }

    public void setAdCode(String adCode) {
        this.adCode = adCode;
    }

    public void setOnBannerClickListener(BannerHotProductView.OnBannerClickListener onBannerClickListener) {
        this.mOnBannerClickListener = onBannerClickListener;
    }

    public void setOnImageLoadkListener(BannerHotProductView.OnImageLoadkListener onImageLoadkListener) {
        this.mOnImageLoadkListener = onImageLoadkListener;
    }

    @Override
    public int getCount() {
        return bannerEntityList == null ? 0 : bannerEntityList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as its key, so object identity is the test.
        return view == object;
    }

    @Override
    public Object instantiateItem(final ViewGroup container, final int position) {
        // Default layout, kept when the ad code contains none of the three markers below.
        View v = LayoutInflater.from(context).inflate(R.layout.view_banner_hot_product_content, null);
        ImageView iv = null;
        // Markers are tested in this order, so a code containing both SYZBGG and SYDBGG gets the
        // SYZBGG layout.
        if (adCode.contains("SYZBGG")) {
            v = LayoutInflater.from(context).inflate(R.layout.view_banner_img_content, null);
            CardView cardView = (CardView) v.findViewById(R.id.content_cardview);
            cardView.setVisibility(View.VISIBLE);
            iv = (ImageView) v.findViewById(R.id.simple_drawee_view);
            // The cast requires the image's parent in this layout to be a LinearLayout; the height
            // set here replaces the one the XML declared.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) iv.getLayoutParams();
            layoutParams.height = adHeight;
            iv.setLayoutParams(layoutParams);
        } else if (adCode.contains("SYDBGG")) {
            v = LayoutInflater.from(context).inflate(R.layout.view_banner_image_content, null);
            iv = (ImageView) v.findViewById(R.id.simple_drawee_view);
        } else if (adCode.contains("SYSPRM")) {
            v = LayoutInflater.from(context).inflate(R.layout.view_banner_image_ad_content, null);
            iv = (ImageView) v.findViewById(R.id.simple_drawee_view);
        }
        // Looked up in whichever layout was chosen, so every one of these layouts must define both
        // ids.
        TextView adTitle = (TextView) v.findViewById(R.id.ad_title);
        TextView adContet = (TextView) v.findViewById(R.id.ad_content);

        IBannerEntity entity = bannerEntityList.get(position);
        // A listener set on the banner loads the image itself; otherwise the built-in loader does.
        if (mOnImageLoadkListener != null) {
            mOnImageLoadkListener.onImageLoad(iv, entity.getImgUrl());
        } else {
            ImageLoader.getInstance().loadImage(iv, entity.getImgUrl());
        }
        // Empty or null texts leave the layout's own text in place instead of clearing it.
        if (!TextUtils.isEmpty(entity.getAdTitle())) {
            adTitle.setText(entity.getAdTitle());
        }
        if (!TextUtils.isEmpty(entity.getAdSubTitle())) {
            // SYDBGG pages wrap the subtitle in a string resource format; other codes show it
            // unchanged.
            if (adCode.contains("SYDBGG")) {
                adContet.setText(context.getResources().getString(R.string.ad_sub_title, entity.getAdSubTitle()));
            } else {
                adContet.setText(entity.getAdSubTitle());
            }
        }
        // The position is captured when the page is built, and it stays current because any data
        // change rebuilds all pages.
        v.setOnClickListener(new View.OnClickListener() {
            @Override
            @SingleClick
            public void onClick(View v) {
                if (mOnBannerClickListener != null) {
                    mOnBannerClickListener.onBannerClick(position);
                }
            }
        });
        // The page must be added to the container here; destroyItem removes the same view later.
        container.addView(v);

        return v;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(Object object) {
        // Makes ViewPager drop and recreate every page on notifyDataSetChanged, so update shows
        // the new entities instead of stale views.
        return POSITION_NONE;
    }

    public void update(List<? extends IBannerEntity> bannerEntityList) {
        this.bannerEntityList.clear();
        this.bannerEntityList.addAll(bannerEntityList);
        super.notifyDataSetChanged();
    }

}
