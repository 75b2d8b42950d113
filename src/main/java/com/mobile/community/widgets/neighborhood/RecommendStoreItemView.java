/*
 * Row view built entirely in code: a square store image on the left, then a vertical stack holding
 * the name and introduction that fills the remaining width. setStoreItem fills the three views and
 * keeps the item. A click on the row opens that store's goods list using the stored id; before any
 * item is set, a click does nothing.
 */
package com.mobile.community.widgets.neighborhood;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mobile.community.activity.gridshop.GridShopGoodsAcitivity;
import com.mobile.community.bean.gridshop.StoreItem;
import com.mobile.community.utils.DisplayUtil;
import com.mobile.community.utils.imageloader.YjlImageLoader;
import com.mobile.community.utils.imageloader.YjlImageLoaderOption;

/**
 * 邻里动态里推荐的格子铺店铺：店铺图、店名、简介，点击进入该店铺的商品列表
 */
public class RecommendStoreItemView extends LinearLayout implements View.OnClickListener {

    private ImageView mImageView;
    private TextView mNameView;
    private TextView mIntroductionView;
    private StoreItem mStoreItem;

    public RecommendStoreItemView(Context context) {
        this(context, null);
    }

    public RecommendStoreItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // 5dp converted to pixels, used for the outer padding, the text block's left inset
        // (doubled to 10dp) and the row's top margin.
        int padding = DisplayUtil.dip2px(context, 5);
        setPadding(padding, padding, padding, padding);
        setBackgroundColor(Color.parseColor("#F5F5F5"));
        mImageView = new ImageView(context);
        mImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // The image is a fixed 45dp square; CENTER_CROP fills it without distortion.
        int size = DisplayUtil.dip2px(context, 45);
        addView(mImageView, new LayoutParams(size, size));
        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(VERTICAL);
        texts.setPadding(padding * 2, 0, 0, 0);
        mNameView = new TextView(context);
        mNameView.setTextColor(Color.parseColor("#333333"));
        // Single-line text keeps each row at a fixed height when the text is long.
        mNameView.setSingleLine(true);
        texts.addView(mNameView);
        mIntroductionView = new TextView(context);
        mIntroductionView.setTextColor(Color.parseColor("#999999"));
        mIntroductionView.setSingleLine(true);
        texts.addView(mIntroductionView);
        // Zero width with weight 1 makes the text block take all the width left after the image.
        addView(texts, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        // These params are set on the row itself, so it fills the parent's width and leaves a 5dp
        // gap above each row.
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        params.topMargin = padding;
        setLayoutParams(params);
        setOnClickListener(this);
    }

    public void setStoreItem(StoreItem storeItem) {
        mStoreItem = storeItem;
        // storeItem must be non-null, because it is dereferenced here.
        mNameView.setText(storeItem.getName());
        mIntroductionView.setText(storeItem.getIntroduction());
        // The image is loaded by key through the app's image loader with square display options.
        YjlImageLoader.getInstance().displayImage(storeItem.getImageKey(), mImageView,
                YjlImageLoaderOption.createSquareDisplayImageOptions());
    }

    @Override
    public void onClick(View v) {
        // Guards against clicks that arrive before setStoreItem.
        if (mStoreItem != null) {
            GridShopGoodsAcitivity.start(getContext(), mStoreItem.getId());
        }
    }
}
