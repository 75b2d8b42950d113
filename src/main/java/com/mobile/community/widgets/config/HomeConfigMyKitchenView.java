/*
 * Lays out content items side by side inside the container of an inflated layout, each with an
 * image, title, subtitle and price in their own colors. Each item is sized from this view's
 * measured width. The content is built on the first pre-draw and again on the first global layout,
 * whose listener removes itself; each build drops all children first. Tapping an item passes
 * onItemClickListener a ConfigFunction holding only the item's H5 URL and link page code.
 */
package com.mobile.community.widgets.config;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvono.base.R;
import com.mobile.community.bean.HomeConfigMyKitchenBean;
import com.mobile.community.bean.config.ConfigFunction;
import com.mobile.community.utils.imageloader.YjlImageLoader;
import com.mobile.community.utils.imageloader.YjlImageLoaderOption;

import java.util.ArrayList;
import java.util.List;

public class HomeConfigMyKitchenView extends ConfigBaseModuleView<ConfigFunction>
        implements View.OnClickListener, ViewTreeObserver.OnGlobalLayoutListener {

    private static final String NO_IMAGE_URL = "no_image_url";

    /**宽、高相对可用宽度的比例*/
    private static final float RATIO_WIDTH = 0.6133F;
    /**
     * Example: a measured width of 1080 leaves 1080 - 3 × 10 = 1050, so items are (int)(1050 ×
     * 0.6133) = 643 pixels wide and images (int)(1050 × 0.48) = 504 pixels tall.
     */
    private static final float RATIO_HEIGHT = 0.48F;

    private int mImageWidth;
    private int mImageHeight;

    /**
     * Set on the first pre-draw so that listener builds the children only once, however many
     * frames are drawn.
     */
    private boolean mMeasured = false;

    private List<HomeConfigMyKitchenBean> mContentList;

    public HomeConfigMyKitchenView(Context context) {
        super(context);

        init();
    }

    private void init() {
        setOrientation(LinearLayout.VERTICAL);

        getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                if (!mMeasured) {
                    mMeasured = true;
                    addChildViews();
                }
                // 返回true继续本次绘制
                return true;
            }
        });

        // Second build trigger after layout; onGlobalLayout unregisters it before rebuilding.
        getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    private synchronized void addChildViews() {
        removeAllViews();

        Context context = getContext();

        // The container is added before the content check, so a null content list still leaves the
        // empty layout in place.
        View containerView = inflate(context, R.layout.home_config_mycar, null);
        addView(containerView);

        // Copies the content so the loop iterates a snapshot of mContentList.
        List<HomeConfigMyKitchenBean> list = null;
        if (mContentList != null) {
            list = new ArrayList<>();
            list.addAll(mContentList);
        }
        if (list == null)
            return;

        //获取父控件的宽
        float parentWidth = this.getMeasuredWidth();
        //计算margin
        int margin = 10;
        //计算要配置的图片的宽
        float prefImageWidth = parentWidth - margin * 3;
        //计算图片的的宽
        mImageWidth = (int) (prefImageWidth * RATIO_WIDTH);
        //计算图片的高
        mImageHeight = (int) (prefImageWidth * RATIO_HEIGHT);

        ViewGroup itemContainer = (ViewGroup) containerView.findViewById(R.id.home_config_mycar_linearlayout);

        int count = 0;

        for (HomeConfigMyKitchenBean configFunc : list) {
            View itemView = getItemView(configFunc);
            // Only items after the first get the 10-pixel left margin, so the row starts flush;
            // the margin is raw pixels, not dp.
            itemContainer.addView(itemView, getItemLayoutParams(count == 0 ? 0 : margin));

            ImageView imageView = (ImageView) itemView
                    .findViewById(R.id.home_config_mykitchen_item_imageview);
            ViewGroup.LayoutParams imageViewLayoutParams = imageView.getLayoutParams();
            // The image height is changed on its existing layout params after the item has been
            // added.
            imageViewLayoutParams.height = mImageHeight;

            count++;
        }

    }

    private View getItemView(HomeConfigMyKitchenBean configFunc) {
        if (configFunc == null)
            return null;
        View rootView = inflate(getContext(), R.layout.home_config_mykitchen_item, null);

        ImageView mImg = (ImageView) rootView.findViewById(R.id.home_config_mykitchen_item_imageview);
        TextView mTitleTextView = (TextView) rootView.findViewById(R.id.home_config_mykitchen_item_textview_title);
        TextView mSubtitleTextView = (TextView) rootView.findViewById(R.id.home_config_mykitchen_item_textview_subtitle);
        TextView mPriceTextView = (TextView) rootView.findViewById(R.id.home_config_mykitchen_item_textview_price);

        mTitleTextView.setText(configFunc.getTitle());
        mSubtitleTextView.setText(configFunc.getSubTitle());
        mPriceTextView.setText("￥" + configFunc.getPrice());

        fillTextColorToView(mTitleTextView, configFunc.getTitleColor());
        fillTextColorToView(mSubtitleTextView, configFunc.getSubTitleColor());
        fillTextColorToView(mPriceTextView, configFunc.getPriceColor());

        YjlImageLoader.getInstance().displayImage(configFunc.getImageUrl(),
                mImg, YjlImageLoaderOption.createSquareDisplayImageOptions());

        // Only the H5 URL and link page code are copied into a fresh ConfigFunction, so these are
        // the only fields the click listener receives.
        ConfigFunction tempConfigFunc = new ConfigFunction();
        tempConfigFunc.setH5Url(configFunc.getH5Url());
        tempConfigFunc.setLinkPageCode(configFunc.getLinkPageCode());
        rootView.setTag(tempConfigFunc);
        rootView.setOnClickListener(this);

        return rootView;
    }

    private LinearLayout.LayoutParams getItemLayoutParams(int margin) {
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(mImageWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.leftMargin = margin;
        return layoutParams;
    }

    @Override
    public void onClick(View v) {
        if (onItemClickListener != null) {
            ConfigFunction configFunc = (ConfigFunction) v.getTag();
            onItemClickListener.onItemClickListener(configFunc);
        }
    }

    @Override
    public void onGlobalLayout() {
        // Removed before building so this listener triggers at most one build.
        getViewTreeObserver().removeGlobalOnLayoutListener(this);
        addChildViews();
    }
}
