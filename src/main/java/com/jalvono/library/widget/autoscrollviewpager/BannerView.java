/*
 * Banner widget that inflates a layout with a title, an auto-scrolling pager and a point
 * container, and passes ad and listener settings on to a BannerPagerAdapter. setAdapter builds
 * that adapter from the list stored by setBannerEntityList, so the list is set first. Until the
 * adapter exists, setAdHeight and setAdCode do nothing and the click and image-load setters throw.
 * Auto-scroll is started and stopped by update, startAutoPlay, stopAutoPlay and the attach and
 * detach overrides.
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

/**
 * 广告页展示控件
 */
public class BannerView extends RelativeLayout {
    private Context context;

    private RelativeLayout mContainer;//根布局
    private TextView mTxt;//广告标题
    private LinearLayout mPointLayout;//指示点布局容器
    private AutoScrollViewPager viewPager;

    private BannerPagerAdapter mBannerPagerAdapter;
    private OnImageLoadkListener mOnImageLoadkListener;
    private ViewPager.OnPageChangeListener mOnPageChangeListener;

    /**
     * The last list handed in; setAdapter reads it and update replaces it.
     */
    private List<? extends IBannerEntity> bannerEntityList;

    /**
     * Ignored until setAdapter has run; the adapter applies it only to pages built afterwards.
     */
    public void setAdHeight(int height) {
        if (mBannerPagerAdapter != null) {
            mBannerPagerAdapter.setAdHeight(height);
        }
    }

    public void setAdCode(String adCode) {
        if (mBannerPagerAdapter != null) {
            mBannerPagerAdapter.setAdCode(adCode);
        }
    }

    public void updateModuleTitle(String adCode) {
        // Clears the title and sets margins of 16, 32, 0 and 20 dp, converted to pixels, before a
        // branch picks text; codes matching no branch keep this empty, spaced title.
        mTxt.setText("");
        setMargins(mTxt, DisplayUtil.dip2px(context, 16), DisplayUtil.dip2px(context, 32), 0, DisplayUtil.dip2px(context, 20));
        if (adCode.contains("SYZBGG")) {
            mTxt.setText(R.string.module_title_ZBGG);
        } else if (adCode.contains("SYDBGG")) {
            // The shared configurable flag shows the SYDBGG title only while it is unset: the
            // first call sets text and flag, later calls collapse the margins and leave the title
            // empty.
            if (!ConfigurableManager.getInstance().ismDBGGTitle()) {
                mTxt.setText(R.string.module_title_DBGG);
                ConfigurableManager.getInstance().setmDBGGTitle(true);
            } else {
                setMargins(mTxt, 0, 0, 0, 0);
            }

        } else if (adCode.contains("SYSPRM")) {
            setMargins(mTxt, 0, 0, 0, 0);
        }
    }


    public void setMargins(View v, int l, int t, int r, int b) {
        // Views whose layout params carry no margins are left unchanged.
        if (v.getLayoutParams() instanceof MarginLayoutParams) {
            MarginLayoutParams p = (MarginLayoutParams) v.getLayoutParams();
            p.setMargins(l, t, r, b);
            v.requestLayout();
        }
    }

    /**
     * 设置banner点击监听
     *
     * @param onBannerClickListener
     */
    public void setOnBannerClickListener(OnBannerClickListener onBannerClickListener) {
        // Throws NullPointerException if setAdapter has not run yet.
        mBannerPagerAdapter.setOnBannerClickListener(onBannerClickListener);
    }

    /**
     * banner图片加载回调接口供外部调用
     *
     * @param onImageLoadkListener
     */
    public void setOnImageLoadkListener(OnImageLoadkListener onImageLoadkListener) {
        mOnImageLoadkListener = onImageLoadkListener;
        // The adapter calls this listener instead of the shared image loader for every page built
        // afterwards.
        mBannerPagerAdapter.setOnImageLoadkListener(mOnImageLoadkListener);
    }

    /**
     * banner监听页面变化
     *
     * @param onPageChangeListener
     */
    public void addOnPageChangeListener(ViewPager.OnPageChangeListener onPageChangeListener) {
        // Only the last listener is kept in the field, but each call adds another to the pager, so
        // listeners pile up.
        mOnPageChangeListener = onPageChangeListener;
        if (viewPager != null) {
            viewPager.addOnPageChangeListener(mOnPageChangeListener);
        }
    }

    public BannerView(Context context) {
        this(context, null);
    }

    public BannerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BannerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView(context);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public BannerView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.context = context;
        initView(context);
    }

    public void initView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.view_banner, this, true);
        mContainer = (RelativeLayout) view.findViewById(R.id.banner);
        mTxt = (TextView) view.findViewById(R.id.title);
        viewPager = (AutoScrollViewPager) view.findViewById(R.id.viewpager);
        // Leaves 20 pixels between neighbouring banner pages.
        viewPager.setPageMargin(20);
        mPointLayout = (LinearLayout) view.findViewById(R.id.pointlayout);
    }


    /**
     * 设置banner是否显示
     *
     * @param visibility
     */
    @Override
    public void setVisibility(int visibility) {
        // Only the inner root container changes visibility; this view itself keeps its own.
        mContainer.setVisibility(visibility);
    }

    /**
     * Stored by reference; it reaches the pager only when setAdapter runs.
     */
    public void setBannerEntityList(List<IBannerEntity> bannerEntityList) {
        if (bannerEntityList == null) {
            throw new NullPointerException("bannerEntity cannot be null");
        }
        this.bannerEntityList = bannerEntityList;
    }

    public void setAdapter() {
        // Each call creates a fresh adapter, so ad code, height and listeners set on the old one
        // are lost.
        mBannerPagerAdapter = new BannerPagerAdapter(context, bannerEntityList);
        viewPager.setAdapter(mBannerPagerAdapter);
    }

    public void update(List<? extends IBannerEntity> bannerEntityList) {
        this.bannerEntityList = bannerEntityList;
        // Scrolling pauses while the points are cleared and the adapter rebuilds its pages, then
        // restarts even if it was stopped before.
        viewPager.stopAutoScroll();
        mPointLayout.removeAllViews();

        mBannerPagerAdapter.update(bannerEntityList);
        viewPager.startAutoScroll();
    }

    /**
     * 开始自动轮播
     */
    public void startAutoPlay() {
        viewPager.startAutoScroll();
    }

    /**
     * 停止自动轮播
     */
    public void stopAutoPlay() {
        viewPager.stopAutoScroll();
    }

    @Override
    protected void attachViewToParent(View child, int index, ViewGroup.LayoutParams params) {
        super.attachViewToParent(child, index, params);
        // Restarts scrolling each time a child is reattached through attachViewToParent.
        viewPager.startAutoScroll();
    }

    @Override
    protected void detachViewFromParent(View child) {
        super.detachViewFromParent(child);
        viewPager.stopAutoScroll();
    }

    public interface OnBannerClickListener {
        /**
         * 点击事件
         *
         * @param position viewbanner中的某一个item
         */
        void onBannerClick(int position);
    }

    public interface OnImageLoadkListener {

        /**
         * 创建对应的图片view
         *
         * @param context 上下文
         * @return
         */
        View createImageView(Context context);

        /**
         * 加载图片
         *
         * @param imageView
         * @param url
         */
        void onImageLoad(ImageView imageView, String url);

    }
}
