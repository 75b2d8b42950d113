/*
 * Shows the module's functions as swipeable pages of up to eight each, with a page indicator. The
 * pager layout is inflated and filled once, on the first frame. addContainer must run before
 * addChildViews because it sets viewPager and indicator. Each page gets this view as its click
 * listener, and onItemClickListener relays those clicks outward.
 */
package com.mobile.community.widgets.config;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

import com.jalvono.base.R;
import com.mobile.community.bean.config.ConfigFunction;
import com.mobile.community.bean.config.ConfigModule;
import com.mobile.community.utils.DisplayUtil;
import com.mobile.community.widgets.autoscrollviewpager.AutoScrollViewPager;
import com.mobile.community.widgets.autoscrollviewpager.CirclePageIndicator;
import com.mobile.community.widgets.autoscrollviewpager.MyFunctionPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 轮播的8个item的控件
 */
public class HomeCycleEightView extends ConfigBaseModuleView<ConfigFunction>
        implements ConfigBaseModuleView.OnConfigItemClickListener<ConfigFunction>{

    private CirclePageIndicator indicator;
    private AutoScrollViewPager viewPager;

    public HomeCycleEightView(Context context){
        super(context);
        init();
    }


    private void init() {
        setOrientation(LinearLayout.VERTICAL);
        this.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            // Per-listener flag, so the container and pages are built only on the first frame.
            private boolean hasMeasured;

            @Override
            public boolean onPreDraw() {
                if (!hasMeasured) {
                    hasMeasured = true;
                    addContainer();
                    addChildViews();
                }
                return true;
            }
        });
    }

    private void addContainer() {
        //避免重复添加
        this.removeAllViews();
        // Inflating with this as parent attaches the pager layout directly; the removeAllViews
        // before it keeps a second call from stacking another copy.
        View rootView = inflate(getContext(), R.layout.home_cycle_function_layout, this);
        viewPager = (AutoScrollViewPager) rootView.findViewById(R.id.home_module_viewpager);
        indicator = (CirclePageIndicator) rootView.findViewById(R.id.home_module_viewpager_indicator);
    }

    @Override
    public void setConfigModule(ConfigModule configModule) {
        super.setConfigModule(configModule);
    }


    public void addChildViews() {
        if(configModule == null){
            return;
        }
        if(configModule.getConfFuncs() == null){
            return;
        }
        //传值后的绘制
        viewPager.setAdapter(new MyFunctionPagerAdapter(createEightViews()));
        // The indicator gets the real page count, ceil(n / 8); for 0 functions that is 0 pages.
        indicator.setViewPagerAndRealCoumt(viewPager, (int) Math.ceil(configModule.getConfFuncs()
                .size() / 8.0));
        // More than eight functions means at least two pages, so the indicator is shown and 195 dp
        // leaves room for it; otherwise it is hidden and the height drops to 180 dp. Example: 10
        // functions give 2 pages and 195 dp. getLayoutParams is used without a null check, which
        // holds once the view is attached and being drawn.
        if (configModule.getConfFuncs().size() > 8) {
            indicator.setVisibility(VISIBLE);
            ViewGroup.LayoutParams layoutParams = getLayoutParams();
            layoutParams.height = DisplayUtil.dip2px(getContext(), 195);

            setLayoutParams(layoutParams);
        } else {
            indicator.setVisibility(GONE);
            ViewGroup.LayoutParams layoutParams = getLayoutParams();
            layoutParams.height = DisplayUtil.dip2px(getContext(), 180);
            setLayoutParams(layoutParams);
        }

    }



    /**
     * 创建8个item的View
     */
    private List<HomeModuleEightView> createEightViews() {
        List<HomeModuleEightView> eightList = new ArrayList<>();
        // One page per group of eight, each given the whole module plus its starting index i * 8;
        // 17 functions make 3 pages starting at 0, 8 and 16.
        int groupCount = (int) Math.ceil(configModule.getConfFuncs().size() / 8.0);
        for (int i = 0; i < groupCount; i++) {
            HomeModuleEightView eightView = new HomeModuleEightView(getContext(), i * 8);
            eightView.setConfigModule(configModule);
            eightView.setOnItemClickListener(this);
            eightList.add(eightView);
        }
        return eightList;
    }

    @Override
    public void onItemClickListener(ConfigFunction configFunction) {
        if(onItemClickListener != null){
            onItemClickListener.onItemClickListener(configFunction);
        }
    }

}
