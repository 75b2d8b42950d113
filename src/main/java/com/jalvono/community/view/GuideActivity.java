/*
 * Shows a first-run guide as a pager of four full-screen images, with a page indicator and a skip
 * button that give way to register and login buttons on the last page. The inner adapter's
 * constructor builds the four image views into pageViews, and the pager, indicator and skip logic
 * all size themselves from that list. Login and register open their screens with displayBack set
 * to false and close the guide. Skip only jumps to the last page. On destroy, the screen records
 * "guide" as true in shared preferences and drops the page views.
 */
package com.jalvono.community.view;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.jalvono.aop.singleclick.SingleClick;
import com.jalvono.aptapi.cacheable.Cacheable;
import com.jalvono.cache.CacheManager;
import com.jalvono.community.R;
import com.jalvono.community.databinding.ActivityGuideBinding;
import com.jalvono.community.viewmodel.GuideViewModel;
import com.jalvono.library.view.BaseFragmentActivity;
import com.jalvono.library.view.systembar.StatusBarUtil;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/main/guide")
public class GuideActivity extends BaseFragmentActivity<GuideViewModel, ActivityGuideBinding> implements View.OnClickListener {

    /**
     * Filled once by the ImagePagerAdapter constructor and read by position. onDestroy clears it
     * and sets it to null.
     */
    List<View> pageViews = new ArrayList<>();

    @Override
    public void setTranslucentStatus() {
        StatusBarUtil.setTransparent(this);
    }

    @Override
    public GuideViewModel getViewModel() {
        return getViewModelByProviders(GuideViewModel.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The adapter is created here, before the indicator is bound, so pageViews already holds
        // all four views when the indicator and pager first read the count.
        mBinding.pager.setAdapter(new ImagePagerAdapter(GuideActivity.this));
        mBinding.viewpagerIndicator.setViewPager(mBinding.pager);
        mBinding.guideSkip.setOnClickListener(this);
        mBinding.guideRegisterBtn.setOnClickListener(this);
        mBinding.guideLoginBtn.setOnClickListener(this);
        mBinding.pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // position is the leftmost visible page. The buttons appear once the last page is
                // fully reached and hide as soon as a drag back begins.
                if (position == GuideActivity.this.pageViews.size() - 1) {
                    mBinding.viewpagerIndicator.setVisibility(View.GONE);
                    mBinding.guideSkip.setVisibility(View.GONE);
                    mBinding.regLoginLayout.setVisibility(View.VISIBLE);
                } else {
                    mBinding.guideSkip.setVisibility(View.VISIBLE);
                    mBinding.viewpagerIndicator.setVisibility(View.VISIBLE);
                    mBinding.regLoginLayout.setVisibility(View.GONE);
                }
            }

            @Override
            public void onPageSelected(int position) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    @SingleClick
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.guide_login_btn:
                // Opens the target screen without a back option and then finishes the guide, so
                // going back from login or register does not return here.
                ARouter.getInstance().build("/account/login").withBoolean("displayBack", false).navigation();
                finish();
                break;
            case R.id.guide_register_btn:
                ARouter.getInstance().build("/account/register").withBoolean("displayBack", false).navigation();
                finish();
                break;
            case R.id.guide_skip:
                // Jumps straight to the last page. The scroll listener then hides skip and the
                // indicator and shows the register and login buttons.
                mBinding.pager.setCurrentItem(pageViews.size() - 1);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // The flag is written on every destroy, whether the user reached login or register or
        // simply left the screen.
        CacheManager.getInstance().putBoolean(Cacheable.CACHETYPE.SHARE_PREFS, "guide", true);
        if (pageViews != null) {
            pageViews.clear();
            pageViews = null;
        }
        super.onDestroy();
    }

    @Override
    public int getBindingVariable() {
        return 1;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_guide;
    }

    @Override
    protected boolean isUsedDayNightTheme() {
        return false;
    }

    private class ImagePagerAdapter extends PagerAdapter {

        private Context mContext;

        /**
         * Builds four full-size, center-cropped image views that share one LayoutParams object, in
         * guide order, and appends them to the activity's list.
         */
        public ImagePagerAdapter(Context context) {
            mContext = context;
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

            ImageView view1 = new ImageView(mContext);
            view1.setScaleType(ImageView.ScaleType.CENTER_CROP);
            view1.setLayoutParams(params);
            view1.setImageResource(R.drawable.guide_new_1);
            pageViews.add(view1);

            ImageView view2 = new ImageView(mContext);
            view2.setScaleType(ImageView.ScaleType.CENTER_CROP);
            view2.setLayoutParams(params);
            view2.setImageResource(R.drawable.guide_new_2);
            pageViews.add(view2);

            ImageView view3 = new ImageView(mContext);
            view3.setScaleType(ImageView.ScaleType.CENTER_CROP);
            view3.setLayoutParams(params);
            view3.setImageResource(R.drawable.guide_new_3);
            pageViews.add(view3);

            ImageView view4 = new ImageView(mContext);
            view4.setScaleType(ImageView.ScaleType.CENTER_CROP);
            view4.setLayoutParams(params);
            view4.setImageResource(R.drawable.guide_new_4);

            pageViews.add(view4);
        }

        @Override
        public int getCount() {
            return pageViews.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Each position always maps to the same prebuilt view, which is added to the pager
            // here and removed again in destroyItem.
            View view = pageViews.get(position);
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View v, Object o) {
            // Compares by identity, because instantiateItem returns the page view itself as the
            // key object.
            return v == o;
        }
    }
}
