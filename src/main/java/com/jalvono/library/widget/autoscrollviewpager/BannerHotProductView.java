/*
 * A banner widget that wraps an auto-scrolling pager and shows a module title above it. Callers
 * supply the entities with setBannerEntityList and then call setAdapter, which builds a
 * BannerHotProductPagerAdapter. The ad code, height and listener setters only forward to that
 * adapter, so they must come after setAdapter. update swaps the data while auto-scroll is paused.
 * Auto-scroll is also started and stopped as child views are attached to and detached from this
 * layout. updateModuleTitle chooses the heading text and its margins from the same ad code markers
 * the adapter uses to choose page layouts.
 */
package com.jalvono.library.widget.autoscrollviewpager;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalvono.commonmodel.IBannerEntity;
import com.jalvono.configurable.ConfigurableManager;
import com.jalvono.library.R;
import com.jalvono.utils.DisplayUtil;

import java.util.List;

public class BannerHotProductView extends RelativeLayout {
    private RelativeLayout mContainer;
    private TextView mTxt;
    private LinearLayout mPointLayout;
    private AutoScrollViewPager viewPager;
    private BannerHotProductPagerAdapter mBannerPagerAdapter;
    private OnImageLoadkListener mOnImageLoadkListener;
    private ViewPager.OnPageChangeListener mOnPageChangeListener;
    private List<? extends IBannerEntity> bannerEntityList;
    private Context context;


    /**
     * Before setAdapter has run, these setters do nothing, and the value is not kept for later.
     */
    public void setAdHeight(int adHeight) {
        if (null != mBannerPagerAdapter) {
            mBannerPagerAdapter.setAdHeight(adHeight);
        }
    }

    public void setAdCode(String adCode) {
        if (null != mBannerPagerAdapter) {
            mBannerPagerAdapter.setAdCode(adCode);
        }
    }

    /**
     * The title is cleared and given default margins of 16dp left, 32dp top and 20dp bottom,
     * converted to pixels, before a marker decides its text.
     */
    public void updateModuleTitle(String adcode) {
        mTxt.setText("");
        setMargins(mTxt, DisplayUtil.dip2px(context, 16.00), DisplayUtil.dip2px(context, 32.00), 0, DisplayUtil.dip2px(context, 20.00));
        if (adcode.contains("SYZBGG")) {
            mTxt.setText(R.string.module_title_ZBGG);
        } else if (adcode.contains("SYDBGG")) {
            // The SYDBGG heading is shown only while the ConfigurableManager flag is unset. The
            // first view sets the flag, and later views get no text and zero margins.
            if (!ConfigurableManager.getInstance().ismDBGGTitle()) {
                mTxt.setText(R.string.module_title_DBGG);
                ConfigurableManager.getInstance().setmDBGGTitle(true);
            } else {
                setMargins(mTxt, 0, 0, 0, 0);
            }
        } else if (adcode.contains("SYSPRM")) {
            // SYSPRM gets no heading text and no margins.
            setMargins(mTxt, 0, 0, 0, 0);
        }
    }

    public void setMargins(View v, int l, int t, int r, int b) {
        // Views whose layout params carry no margins are left untouched.
        if (v.getLayoutParams() instanceof MarginLayoutParams) {
            MarginLayoutParams mParams = (MarginLayoutParams) v.getLayoutParams();
            mParams.setMargins(l, t, r, b);
            v.requestLayout();
        }
    }

    /**
     * Unlike the size and code setters, this and the next setter use the adapter directly, so they
     * throw NullPointerException if called before setAdapter.
     */
    public void setOnBannerClickListener(OnBannerClickListener onBannerClickListener) {
        this.mBannerPagerAdapter.setOnBannerClickListener(onBannerClickListener);
    }

    public void setOnImageLoadkListener(OnImageLoadkListener onImageLoadkListener) {
        this.mOnImageLoadkListener = onImageLoadkListener;
        this.mBannerPagerAdapter.setOnImageLoadkListener(onImageLoadkListener);
    }

    public void addOnPageChangeListener(ViewPager.OnPageChangeListener onPageChangeListener) {
        // initView runs in every constructor, so the pager exists and the listener is added at
        // once; the field keeps only the last listener.
        this.mOnPageChangeListener = onPageChangeListener;
        if (viewPager != null) {
            viewPager.addOnPageChangeListener(mOnPageChangeListener);
        }
    }

    public BannerHotProductView(Context context) {
        this(context, null);
    }

    public BannerHotProductView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BannerHotProductView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView(context);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public BannerHotProductView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.context = context;
        initView(context);
    }

    public void initView(Context context) {
            // Inflates straight into this view, so the views found below are its descendants; the
            // page gap of 20 is in pixels.
            View v = LayoutInflater.from(context).inflate(R.layout.view_banner, this, true);
            mContainer = (RelativeLayout) v.findViewById(R.id.banner);
        mTxt = (TextView) v.findViewById(R.id.title);
            viewPager = (AutoScrollViewPager) v.findViewById(R.id.viewpager);
            viewPager.setPageMargin(20);
            mPointLayout = (LinearLayout) v.findViewById(R.id.pointlayout);
        }

    @Override
    public void setVisibility(int visibility) {
        // Only the inner banner container is shown or hidden; this view's own visibility is not
        // changed.
        mContainer.setVisibility(visibility);
    }

    public void setBannerEntityList(List<IBannerEntity> bannerEntityList) {
        // Null is rejected here with a NullPointerException; the list is only stored until
        // setAdapter copies it.
        if (bannerEntityList == null) {
            throw new NullPointerException("bannerEntity cannot be null");
        } else {
            this.bannerEntityList = bannerEntityList;
        }

    }

    public void setAdapter() {
        // Each call makes a new adapter, so listeners, ad code and height set on the previous one
        // are lost and must be set again.
        mBannerPagerAdapter = new BannerHotProductPagerAdapter(context, bannerEntityList);
        viewPager.setAdapter(mBannerPagerAdapter);
    }

    public void update(List<? extends IBannerEntity> bannerEntityList) {
        this.bannerEntityList = bannerEntityList;
        // Auto-scroll is stopped before the indicator points are cleared and the adapter is
        // refreshed, then restarted, even if it was stopped before this call.
        viewPager.stopAutoScroll();
        mPointLayout.removeAllViews();
        mBannerPagerAdapter.update(bannerEntityList);
        viewPager.startAutoScroll();
    }

    public void startAutoPlay() {
        viewPager.startAutoScroll();
    }

    public void stopAutoPlay() {
        viewPager.stopAutoScroll();
    }

    @Override
    protected void attachViewToParent(View child, int index, ViewGroup.LayoutParams params) {
        super.attachViewToParent(child, index, params);
        // Runs on every child attach, not only when this view enters the window.
        viewPager.startAutoScroll();
    }

    @Override
    protected void detachViewFromParent(View child) {
        super.detachViewFromParent(child);
        viewPager.stopAutoScroll();
    }


    /**
     * Lets callers take over image loading; the adapter calls onImageLoad for each page it builds.
     */
    public interface OnImageLoadkListener {
        public void onImageLoad(ImageView iv, String url);

        public View createImageView(Context context);
    }

    /**
     * Receives the adapter position of the clicked page.
     */
    public interface OnBannerClickListener {
        public void onBannerClick(int position);
    }
}
