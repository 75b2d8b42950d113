/*
 * Shows a list of images as an auto-scrolling banner with a dot indicator and forwards taps on an
 * image to one click listener. Every constructor runs init, which inflates the ad_module layout
 * into this view and sets a 5000 ms scroll interval. setObjectList builds a fresh adapter from the
 * current scale type and image options, so those setters only affect lists passed afterwards.
 * onResumeAction and onPauseAction start and stop scrolling, and the index and URL getters read
 * the adapter that setObjectList attached.
 */
package com.mobile.community.widgets;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.jalvono.base.R;
import com.mobile.community.bean.BaseImageBean;
import com.mobile.community.utils.imageloader.YjlImageLoaderOption;
import com.mobile.community.widgets.autoscrollviewpager.AutoScrollViewPager;
import com.mobile.community.widgets.autoscrollviewpager.CirclePageIndicator;
import com.mobile.community.widgets.autoscrollviewpager.ImagePagerAdapter;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * 广告Layout
 * 
 */
@SuppressLint("NewApi")
public class CommonAdView extends LinearLayout {

    /**
     * Read only by setObjectList when it builds an adapter.
     */
    ImageView.ScaleType mScaleType = ImageView.ScaleType.CENTER_CROP;

    private CirclePageIndicator indicator;
    private AutoScrollViewPager viewPager;
    private DisplayImageOptions imgeOptions;

    /**
     * Stored on the view rather than the adapter, so it outlives each new adapter; setObjectList
     * installs a lambda that looks it up at tap time, so it may be set before or after the list.
     */
    ImagePagerAdapter.OnPageItemClickListener<BaseImageBean> onAdViewClickListener;

    public CommonAdView(Context context) {
        super(context);
        init();
    }

    public CommonAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CommonAdView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        View view = inflate(getContext(), R.layout.ad_module, null);
        addView(view);
        viewPager = (AutoScrollViewPager) view.findViewById(R.id.admodule_viewpager);
        indicator = (CirclePageIndicator) view.findViewById(R.id.admodule_viewpager_indicator);
        viewPager.setInterval(5000);
        imgeOptions = YjlImageLoaderOption.createRectangleDisplayImageOptions();
    }

    public void onResumeAction() {
        startAutoDisplay();
    }

    public void onPauseAction() {
        stopAutoDisplay();
    }

    /**
     * 广告开始跟着滚动
     */
    public void startAutoDisplay() {
        // Stopping first keeps repeated calls, such as several resumes, from stacking scrolls;
        // scrolling restarts only when there are two or more real images.
        this.stopAutoDisplay();
        ImagePagerAdapter adapter = (ImagePagerAdapter) viewPager.getAdapter();
        if (adapter != null && adapter.getRealCount() > 1) {
            viewPager.startAutoScroll();
        }
    }

    /**
     * 广告停止跟着滚动
     */
    public void stopAutoDisplay() {
        viewPager.stopAutoScroll();
    }

    public void setInterval(long interval) {
        viewPager.setInterval(interval);
    }

    /**
     * 获取DisplayImageOptions
     */
    public DisplayImageOptions getImgeOptions() {
        return imgeOptions;
    }

    /**
     * 设置DisplayImageOptions
     */
    public void setImgeOptions(DisplayImageOptions imgeOptions) {
        this.imgeOptions = imgeOptions;
    }

    /**
     * 获取图片索引编号
     * 
     * @return 当前正在显示的图片编号 从0开始
     */
    public int getCurremtIndex() {
        int currentItem = viewPager.getCurrentItem();

        ImagePagerAdapter adapter = (ImagePagerAdapter) viewPager.getAdapter();
        if (adapter != null) {
            // With an infinite loop the pager position runs past the item count, so it is folded
            // back: position 3001 with 3 images gives index 1.
            if (adapter.getRealCount() > 0 && currentItem >= adapter.getRealCount()) {
                currentItem = currentItem % adapter.getRealCount();
            }
        }
        return currentItem;
    }

    /**
     * 获取图片URL地址列表
     */
    public ArrayList<String> getImageUrlList() {
        ArrayList<String> imageList = new ArrayList<String>();

        // Requires an adapter attached by setObjectList with a non-empty list; the URLs come back
        // in list order.
        ImagePagerAdapter adapter = (ImagePagerAdapter) viewPager.getAdapter();
        for (int i = 0; i < adapter.getObjectList().size(); i++) {
            imageList.add(((BaseImageBean) adapter.getObjectList().get(i)).getUrl());
        }

        return imageList;
    }

    /**
     * 获取图片填充样式
     */
    public ImageView.ScaleType getmScaleType() {
        return mScaleType;
    }

    /**
     * 设置图片填充样式
     * 
     * @param mScaleType
     *            如：ScaleType.CENTER_CROP
     */
    public void setmScaleType(ImageView.ScaleType mScaleType) {
        this.mScaleType = mScaleType;
    }

    public <T extends BaseImageBean> void setObjectList(List<T> objectList) {
        // The adapter is built before the size check, so it exists even for an empty list, but it
        // is attached to the pager only when the list has items.
        ImagePagerAdapter adapter = new ImagePagerAdapter<T>(getContext(), objectList, getmScaleType(), imgeOptions);

        if (objectList.size() == 0) {
            viewPager.setVisibility(View.GONE);
            indicator.setVisibility(View.GONE);
        } else {
            viewPager.setVisibility(View.VISIBLE);
            indicator.setVisibility(View.VISIBLE);
            viewPager.setAdapter(adapter);
        }

        indicator.setViewPagerAndRealCoumt(viewPager, objectList.size());
        // The listener goes to whatever adapter the pager holds at this point, which is the new
        // one only when the list was not empty.
        setPageItemClickListener((T objValue) -> {
            if (null != onAdViewClickListener) {
                onAdViewClickListener.onPageItemClickListener(objValue);
            }
        });

        if (objectList.size() > 1) {
            viewPager.setCycle(true);
            adapter.setInfiniteLoop(true);
            indicator.setVisibility(View.VISIBLE);
            // A multiple of the size is chosen so the folded index is 0: for 3 images the start is
            // 3000, and 3000 % 3 gives the first image.
            indicator.setCurrentItem(1000 * objectList.size());
        } else {
            indicator.setVisibility(View.GONE);
            // With one image, looping and the indicator are turned off, and startAutoDisplay will
            // not scroll either since it needs more than one item.
            viewPager.setCycle(false);
            adapter.setInfiniteLoop(false);
        }
        adapter.notifyDataSetChanged();
    }

    public void notifyDataSetChanged() {
        // Assumes an adapter is attached; it refreshes whichever one setObjectList last gave the
        // pager.
        viewPager.getAdapter().notifyDataSetChanged();
    }

    public void setOnAdViewClickListener(ImagePagerAdapter.OnPageItemClickListener<BaseImageBean> clickListener) {
        this.onAdViewClickListener = clickListener;
    }

    public <T extends BaseImageBean> void setPageItemClickListener(ImagePagerAdapter.OnPageItemClickListener<T> clickListener) {

        ImagePagerAdapter adapter = (ImagePagerAdapter) viewPager.getAdapter();
        if (adapter != null) {
            adapter.setOnPageItemClickListener(clickListener);
        }
    }
    
   

}
