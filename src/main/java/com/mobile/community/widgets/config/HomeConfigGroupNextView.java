/*
 * Shows upcoming group-buy activities as auto-scrolling pages, each with image, name, prices and a
 * countdown until the activity begins. setObjectBeanList rebuilds everything: one MyView per
 * ActivityBean, a fresh adapter over those views, a 10 s auto-scroll and a handler tick posted one
 * minute ahead. Each tick lowers every page's remaining time by 60 s and refreshes its label; once
 * a page reaches zero it calls the OverTimeListener on that tick and every later one. Ticks keep
 * re-posting themselves until onDestroy removes the pending message.
 */
package com.mobile.community.widgets.config;

import android.content.Context;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalvono.base.R;
import com.mobile.community.activity.WebViewActivity;
import com.mobile.community.bean.config.ConfigFunction;
import com.mobile.community.bean.config.freshactivity.ActivityBean;
import com.mobile.community.common.Constants;
import com.mobile.community.utils.CollectionUtils;
import com.mobile.community.utils.ConfigActionUtil;
import com.mobile.community.utils.imageloader.YjlImageLoader;
import com.mobile.community.utils.imageloader.YjlImageLoaderOption;
import com.mobile.community.widgets.autoscrollviewpager.AutoScrollViewPager;
import com.mobile.community.widgets.autoscrollviewpager.CirclePageIndicator;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 拼团next
 */
public class HomeConfigGroupNextView extends ConfigBaseModuleView<ActivityBean> {
    private AutoScrollViewPager viewPagerNext;
    private View pageViewNext;
    private CirclePageIndicator indicatorNext;
    private LinearLayout llt;
    private MyConfigPageAadpter myConfigPageAadpterNext;
    /**
     * Pages in the order of the bean list; used both to build the adapter and by the tick handler
     * to update each countdown.
     */
    private List<MyView> viewsNext = new ArrayList<>();

    /**
     * Tick interval in milliseconds; one minute matches the 60 s that updatetime subtracts on each
     * tick.
     */
    private static final int TIME = 60 * 1000;
    /**
     * Stored only for callers through getActType and setActType; nothing else in this class reads
     * it.
     */
    Serializable actType = -1;

    public HomeConfigGroupNextView(
            Context context) {
        super(context);
    }

    @Override
    public void setObjectBeanList(List<ActivityBean> objectBeanList) {
        super.setObjectBeanList(objectBeanList);
        // Old pages and views are cleared before building, so a list of size 0 leaves the view
        // empty with no pager.
        this.removeAllViews();
        viewsNext.clear();

        int size = CollectionUtils.getSize(objectBeanList);
        if (size > 0) {
            addContainer();
            for (int i = 0; i < size; i++) {
                addNextChildViews(objectBeanList.get(i));
            }
            add2Adapter();
        }
    }

    private static final int UPDATE_TIME = 1;
    Handler timerTaskHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            // Each tick walks every page and then schedules the next tick.
            if (msg.what == UPDATE_TIME) {
                for (int i = 0; i < viewsNext.size(); i++) {
                    viewsNext.get(i).updatetime();
                }
                // Dropping any pending tick before posting the next keeps at most one outstanding,
                // even when add2Adapter has posted another one for a rebuilt list.
                timerTaskHandler.removeMessages(UPDATE_TIME);
                timerTaskHandler.sendEmptyMessageDelayed(UPDATE_TIME, TIME);
            }
            super.handleMessage(msg);
        }

    };

    private void addContainer() {
        pageViewNext = inflate(getContext(),
                R.layout.ad_module_next, null);
        this.addView(pageViewNext);
        viewPagerNext = (AutoScrollViewPager) pageViewNext
                .findViewById(R.id.admodule_viewpager);
        indicatorNext = (CirclePageIndicator) pageViewNext
                .findViewById(R.id.admodule_viewpager_indicator);
        llt = (LinearLayout) pageViewNext.findViewById(R.id.llt);
        // Hidden until add2Adapter knows the page count.
        llt.setVisibility(GONE);

    }

    private void addNextChildViews(ActivityBean obj) {
        MyView view = new MyView(getContext());
        view.setData(obj);
        viewsNext.add(view);
    }

    private void add2Adapter() {
        // A new adapter is made on each rebuild rather than updating the old one.
        myConfigPageAadpterNext = new MyConfigPageAadpter(viewsNext);
        viewPagerNext.setAdapter(myConfigPageAadpterNext);
        viewPagerNext.setCycle(true);
        viewPagerNext.setInterval(10000);
        viewPagerNext.startAutoScroll();
        // The indicator is given the real page count of viewsNext.
        indicatorNext.setViewPagerAndRealCoumt(viewPagerNext, viewsNext.size());
        // The llt container shows only when there is more than one page to swipe between; the
        // first tick is posted right after this.
        if (viewsNext.size() > 1) {
            llt.setVisibility(VISIBLE);
        } else {
            llt.setVisibility(GONE);
        }

        // 启动更新时间的定时器
        timerTaskHandler.sendEmptyMessageDelayed(UPDATE_TIME, TIME);

    }

    public class MyConfigPageAadpter extends PagerAdapter {

        /**
         * The adapter's own copy of the pages, so later clearing of viewsNext does not change its
         * count.
         */
        List<MyView> showList = new ArrayList<MyView>();

        public MyConfigPageAadpter(List<MyView> views) {
            showList.clear();
            showList.addAll(views);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            ((ViewPager) container).removeView(showList.get(position));
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ((ViewPager) container).addView(showList.get(position));
            // The page view itself is the key object, which is why isViewFromObject compares by
            // identity.
            return showList.get(position);
        }

        @Override
        public int getCount() {
            return showList.size();
        }

        @Override
        public int getItemPosition(Object object) {
            // Defers to PagerAdapter's default, which reports every position as unchanged; a
            // rebuild creates a new adapter instead.
            return super.getItemPosition(object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }

    public class MyView extends RelativeLayout {
        View view;
        ImageView ivPic;
        TextView tvNextTime;
        TextView tvNextTimeText;
        TextView tvTitle;
        TextView tvPrice;
        TextView tvPriceDis;
        long timeValue; // 距开始的剩余时间（秒）
        ActivityBean activityBean;

        public MyView(Context context) {
            super(context);
            init(context);
        }

        private void init(Context context) {
            view = inflate(getContext(),
                    R.layout.home_config_group_next_item, null);
            // Pre-incrementing the shared Constants.id counter gives each inflated item its own
            // id.
            view.setId(++Constants.id);

            ivPic = (ImageView) view.findViewById(R.id.iv_pic);
            tvNextTime = (TextView) view.findViewById(R.id.tv_next_time);
            tvNextTimeText = (TextView) view.findViewById(R.id.tv_next_time_text);
            tvTitle = (TextView) view.findViewById(R.id.tv_title);
            tvPrice = (TextView) view.findViewById(R.id.tv_price);
            tvPriceDis = (TextView) view.findViewById(R.id.tv_price_dis);

        }

        /**
         * Called once per MyView by addNextChildViews; it fills the views, starts the countdown
         * and attaches the item.
         */
        public void setData(final ActivityBean activityBean) {
            this.activityBean = activityBean;
            YjlImageLoader.getInstance().displayImage(
                    this.activityBean.getActivityImageUrl(), ivPic,
                    YjlImageLoaderOption.createSquareDisplayImageOptions());
            // abs makes the remaining seconds non-negative whatever sign getDifferenceToBegin
            // returns.
            timeValue = Math.abs(this.activityBean.getDifferenceToBegin()); // 相隔多久
            setTime(timeValue );
            tvTitle.setText(this.activityBean.getActivityName());
            // Current price followed by the item text after a slash; the rate price below is drawn
            // struck through.
            tvPrice.setText("￥" + this.activityBean.getActivityPrice() + "/" + this.activityBean.getItemsStr());
            tvPriceDis.setText("￥" + this.activityBean.getRatePrice());
            // OR-ing the flag keeps the existing paint flags while adding strike-through.
            tvPriceDis.getPaint().setFlags(tvPriceDis.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG); //中划线


            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With a jump config the click becomes a ConfigFunction handled by
                    // ConfigActionUtil; otherwise the detail URL opens in WebViewActivity with an
                    // empty third argument.
                    if (activityBean.getJumpConfig() != null) {
                        ConfigFunction configFunction = new ConfigFunction();
                        configFunction.setLinkPageCode(activityBean.getJumpConfig().getLinkPageCode());
                        configFunction.setParams(activityBean.getJumpConfig().getParams());
                        configFunction.setH5Url(activityBean.getJumpConfig().getH5Url());
                        ConfigActionUtil.processConfigClickAction(configFunction , getContext());
                    } else {
                        WebViewActivity.start(
                                getContext(),
                                activityBean.getDetailUrl(),
                                "");
                    }
                }
            });
            // The item is inflated without a parent and attached to this page here.
            this.addView(view);
        }


        private void setTime(long timeValue) {
            String time;
            String text;

            // Days and hours are truncated while minutes round up: 90000 s shows 1 day, 7200 s
            // shows 2 hours, 3600 s shows 60 minutes and 61 s shows 2 minutes.
            if (timeValue > 3600 * 24) {
                time = timeValue / (3600 * 24) + "";
                text = "天";
            } else if (timeValue > 3600) {
                time = timeValue / 3600 + "";
                text = "小时";
            } else {
                int minutes = (int) (timeValue / 60);
                if ((int) (timeValue % 60) > 0) {
                    minutes++;
                }
                time = minutes + "";
                text = "分钟";
            }
            tvNextTime.setText(time);
            tvNextTimeText.setText(text);
        }

        public void updatetime(){
            // Values of 60 s or less drop straight to 0; from then on every tick calls overTime
            // again, since 0 stays at or below 60.
            if(timeValue > 60){
                timeValue -= 60;
            }else{
                timeValue = 0;
                if(mOverTimeListener != null){
                    mOverTimeListener.overTime();
                }
            }
            setTime(timeValue);
        }

    }


    public Serializable getActType() {
        return actType;
    }

    public void setActType(Serializable actType) {
        this.actType = actType;
    }

    public void onDestroy() {
        // Without this call the handler keeps re-posting itself every minute.
        if (timerTaskHandler != null) {
            timerTaskHandler.removeMessages(UPDATE_TIME);
        }
    }


    /**
     * Called for each page on every tick once that page's countdown has reached zero.
     */
    OverTimeListener mOverTimeListener;


    public void setOverTimeListener(OverTimeListener mOverTimeListener) {
        this.mOverTimeListener = mOverTimeListener;
    }

    public interface OverTimeListener {
        void overTime();
    }
}
