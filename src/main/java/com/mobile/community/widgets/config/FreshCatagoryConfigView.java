/*
 * Lays out configured function entries as a horizontally paged strip with FUNCTIONG_COUNT cells
 * per page; each cell shows an icon, an optional corner badge and a styled title. The constructor
 * builds the pager container once through init and addContainer. Each setConfigModule call then
 * rebuilds the page list, installs a new adapter over it, and shows the page indicator only when
 * there is more than one page. Tapping a cell passes the ConfigFunction stored in its tag to
 * onItemClickListener.
 */
package com.mobile.community.widgets.config;

import android.content.Context;
import android.content.res.Resources;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvono.base.R;
import com.mobile.community.bean.config.ConfigFunction;
import com.mobile.community.bean.config.ConfigModule;
import com.mobile.community.common.Constants;
import com.mobile.community.utils.DisplayUtil;
import com.mobile.community.utils.imageloader.YjlImageLoader;
import com.mobile.community.utils.imageloader.YjlImageLoaderOption;
import com.mobile.community.widgets.autoscrollviewpager.AutoScrollViewPager;
import com.mobile.community.widgets.autoscrollviewpager.CirclePageIndicator;

import java.util.ArrayList;
import java.util.List;

public class FreshCatagoryConfigView extends ConfigBaseModuleView<ConfigFunction> implements View.OnClickListener {

    /**
     * Sets the number of cells per page and is the divisor of the screen width for each cell.
     * Because it is static and non-final, changing it affects every instance on its next rebuild.
     */
    public static int FUNCTIONG_COUNT = 4;

    /**
     * Holds the page views, each a horizontal LinearLayout with up to FUNCTIONG_COUNT cells. The
     * current adapter is built over this same list.
     */
    private List<View> views = new ArrayList<View>();
    private AutoScrollViewPager viewPager;
    private CirclePageIndicator indicator;
    private View pageView;

    public FreshCatagoryConfigView(Context context) {
        super(context);
        this.init();
    }

    private void init() {

        this.setOrientation(LinearLayout.VERTICAL);
        this.addContainer();

    }

    private void addContainer() {
        this.removeAllViews();
        // An existing adapter holds this same list, so clearing it and then notifying makes that
        // adapter report zero pages.
        views.clear();
        if(myConfigPageAadpter != null) {
            myConfigPageAadpter.notifyDataSetChanged();
        }

        pageView = inflate(getContext(), R.layout.ad_module, null);
        // 88dp fits one row of cells. addChildViews later switches to 94dp when the indicator is
        // shown.
        LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, DisplayUtil.dip2px(getContext(), 88));
        pageView.setLayoutParams(lp);

        addView(pageView);
        viewPager = (AutoScrollViewPager) pageView.findViewById(R.id.admodule_viewpager);
        indicator = (CirclePageIndicator) pageView.findViewById(R.id.admodule_viewpager_indicator);
        // Stays hidden until addChildViews finds more than one page.
        indicator.setVisibility(View.GONE);

    }

    @Override
    public void setConfigModule(ConfigModule configModule) {
        super.setConfigModule(configModule);
        // Every new module rebuilds the pages from its function list.
        addChildViews();
    }

    private MyConfigPageAadpter myConfigPageAadpter;

    private void addChildViews() {
        // Without a module or a function list, the method returns before touching the pager, so
        // the previous pages stay on screen.
        if(configModule == null) {
            return;
        }

        if(configModule.getConfFuncs() == null) {
            return;
        }

        // A fresh list per call, so the previous adapter keeps its own pages while it is replaced.
        views = new ArrayList<View>();
        // System metrics give the full screen width, not this view's width. On a 1080px-wide
        // screen with 4 cells per page, each cell gets 270px.
        DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
        // 每页放 FUNCTIONG_COUNT 个，按屏幕宽度均分
        int width = metrics.widthPixels / FUNCTIONG_COUNT;
        LinearLayout itemLayout = null;
        for (int i = 0; i < configModule.getConfFuncs().size(); i++) {

            ConfigFunction configFunction = configModule.getConfFuncs().get(i);

            // A new page starts at every multiple of FUNCTIONG_COUNT. With 4 per page, items 0 to
            // 3 go on page 0 and items 4 to 7 on page 1, so 9 items make 3 pages with one cell on
            // the last.
            if( i % FUNCTIONG_COUNT == 0 ) {
                itemLayout = generateLayout();
                views.add(itemLayout);
            }

            View view = View.inflate(getContext(),R.layout.home_cell_one_item,null);
            // Each cell takes the next value of the shared Constants.id counter as its id. onClick
            // does not check the id, only the tag.
            view.setId(++Constants.id);
            // The ConfigFunction on the tag is what onClick hands to the listener.
            view.setTag(configFunction);
            view.setOnClickListener(this);
            ImageView iconView = (ImageView) view.findViewById(R.id.home_eight_iv);
            ImageView cornerView = (ImageView) view.findViewById(R.id.home_eight_iv_corner);
            // The corner badge is loaded and shown only when a corner URL is set; otherwise it is
            // hidden.
            if(TextUtils.isEmpty(configFunction.getCornerUrl())) {
                cornerView.setVisibility(View.GONE);
            }else {
                cornerView.setVisibility(View.VISIBLE);
                YjlImageLoader.getInstance().displayImage(configFunction.getCornerUrl(), cornerView, YjlImageLoaderOption.createDisplayImageOptionsWithOutRis());
            }
            TextView titleView = (TextView) view.findViewById(R.id.home_eight_title);
            YjlImageLoader.getInstance().displayImage(configFunction.getIconUrl(), iconView, YjlImageLoaderOption.createSquareDisplayImageOptions());
            titleView.setText(configFunction.getHeadline());
            fillTextColorToView(titleView, configFunction.getHeadlineStyle());
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(width , DisplayUtil.dip2px(getContext(), 88));
            ((LinearLayout)itemLayout).addView(view, lp);

        }

        // A new adapter is created over the new views list on each call.
        myConfigPageAadpter = new MyConfigPageAadpter(views);
        // Setting a new adapter makes the pager drop the old pages and instantiate the new ones
        // from position 0.
        viewPager.setAdapter(myConfigPageAadpter);
        viewPager.setCycle(false);
        indicator.setViewPagerAndRealCoumt(viewPager, views.size());
        // Height grows from 88dp to 94dp only when there are at least two pages, to make room for
        // the indicator. For example, 5 items with 4 per page give 2 pages and take this branch.
        if(views.size() > 1) {
            indicator.setVisibility(View.VISIBLE);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, DisplayUtil.dip2px(getContext(), 94));
            pageView.setLayoutParams(lp);
        }else {
            indicator.setVisibility(View.GONE);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, DisplayUtil.dip2px(getContext(), 88));
            pageView.setLayoutParams(lp);
        }
    }

    private LinearLayout generateLayout() {

        LinearLayout itemLayout = new LinearLayout(getContext());
        itemLayout.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.white));
        // The page width is taken from this view's last measured width.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(getMeasuredWidth(), LayoutParams.WRAP_CONTENT);
        itemLayout.setOrientation(LinearLayout.HORIZONTAL);
        itemLayout.setLayoutParams(lp);
        return itemLayout;
    }

    @Override
    public void onClick(View view) {
        if(onItemClickListener != null) {
            // The tag is the ConfigFunction set on the cell in addChildViews. Nothing happens when
            // no listener is registered.
            ConfigFunction cellView = (ConfigFunction) view.getTag();
            onItemClickListener.onItemClickListener(cellView);
        }
    }

    /**
     * Serves prebuilt page views. Each position maps to one entry of showList, which is added to
     * the pager when instantiated and removed when destroyed.
     */
    public class MyConfigPageAadpter extends PagerAdapter {

        List<View> showList;

        public MyConfigPageAadpter(List<View> showList){
            super();
            this.showList = showList;
        }

        /**
         * 移除对应位置的页面view
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object){
            ((ViewPager) container).removeView(showList.get(position));

        }

        /**
         * 添加对应位置的页面view并返回它
         */
        @Override
        public Object instantiateItem(ViewGroup container, int position){

            ((ViewPager) container).addView(showList.get(position));

            // Returning the page view itself is what lets isViewFromObject match it by identity.
            return showList.get(position);
        }

        /**
         * 代表所有的条目
         */
        @Override
        public int getCount(){
            return showList.size();
        }

        /**
         * object 是 instantiateItem 返回的对象
         */
        @Override
        public boolean isViewFromObject(View view, Object object){

            return view == object;
        }

        @Override
        public int getItemPosition(Object object){

            // The default answer is POSITION_UNCHANGED, so notifyDataSetChanged does not re-create
            // pages that are already shown.
            return super.getItemPosition(object);
        }

    }
}
