/*
 * Shows a list of ActivityBean items as an auto-scrolling, cycling pager of countdown cards. Each
 * setObjectBeanList call discards the previous children, inflates a new pager container, wraps
 * every bean in a MyView card and hands the cards to MyConfigPageAadpter. A Handler then ticks
 * every 60 seconds, lowering each card's remaining seconds by 60 and calling the shared
 * OverTimeListener once a card reaches zero. The tick reschedules itself until onDestroy removes
 * it.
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
import android.widget.Button;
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

public class HomeConfigGroupNowView extends ConfigBaseModuleView<ActivityBean> {

    private AutoScrollViewPager viewPagerNow;
    private CirclePageIndicator indicatorNow;
    private View pageViewNow;
    /**
     * Rebuilt on every non-empty setObjectBeanList call, and holds its own copy of viewsNow.
     */
    private MyConfigPageAadpter myConfigPageAadpterNow;
    /**
     * Shown only when there are at least two cards; addContainer starts it as GONE.
     */
    private LinearLayout llt;

    /**
     * Cards in the same order as the bean list. Cleared on each setObjectBeanList and walked by
     * the handler on every tick.
     */
    private List<MyView> viewsNow = new ArrayList<MyView>();
    /**
     * Defaults to -1, boxed as an Integer; it is only stored and returned here.
     */
    Serializable actType = -1;
    private static final int UPDATE_TIME = 1;
    /**
     * Delay in milliseconds for sendEmptyMessageDelayed, so 60 seconds, which matches the 60 that
     * updatetime subtracts per tick.
     */
    private static final int TIME = 60 * 1000;
    /**
     * Created with no Looper argument, so it is bound to the thread that constructs this view, and
     * ticks run on that thread.
     */
    Handler timerTaskHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == UPDATE_TIME) {
                for (int i = 0; i < viewsNow.size(); i++) {
                    viewsNow.get(i).updatetime();
                }
                // Drops any other pending tick, such as one queued by a later add2Adapter call, so
                // only one 60-second cycle stays queued.
                timerTaskHandler.removeMessages(UPDATE_TIME);
                timerTaskHandler.sendEmptyMessageDelayed(UPDATE_TIME, TIME);
            }
            super.handleMessage(msg);
        }
    };

    public HomeConfigGroupNowView(Context context) {
        super(context);
    }

    /**
     * Rebuilds the whole module. With an empty list nothing is added back: no container is created
     * and no tick is queued.
     */
    public void setObjectBeanList(List<ActivityBean> list) {
        super.setObjectBeanList(list);

        // Clearing both the children and viewsNow keeps a repeated call from stacking old
        // containers or ticking old cards.
        removeAllViews();
        viewsNow.clear();
        int size = CollectionUtils.getSize(list);
        if (size > 0) {

            // Must run before add2Adapter, which reads the viewPagerNow, indicatorNow and llt
            // fields set here.
            addContainer();

            for (int i = 0; i < size; i++) {

                ActivityBean itemBean = list.get(i);
                addNowChildViews(itemBean);

            }

            add2Adapter();
        }

    }

    private void addContainer() {

        pageViewNow = inflate(getContext(), R.layout.ad_module_now, null);
        addView(pageViewNow);
        viewPagerNow = (AutoScrollViewPager) (pageViewNow.findViewById(R.id.admodule_viewpager));
        indicatorNow = (CirclePageIndicator) (pageViewNow.findViewById(R.id.admodule_viewpager_indicator));
        llt = (LinearLayout) (pageViewNow.findViewById(R.id.llt));
        llt.setVisibility(View.GONE);
    }

    private void addNowChildViews(ActivityBean itemBean) {

        MyView view = new MyView(getContext());
        view.setData(itemBean);
        viewsNow.add(view);
    }

    /**
     * Turns on cycling and auto-scroll with an interval of 10000, and gives the indicator the real
     * card count. It then queues the first countdown tick one minute later.
     */
    private void add2Adapter() {
        myConfigPageAadpterNow = new MyConfigPageAadpter(viewsNow);
        viewPagerNow.setAdapter(myConfigPageAadpterNow);
        viewPagerNow.setCycle(true);
        viewPagerNow.setInterval(10000);
        viewPagerNow.startAutoScroll();
        indicatorNow.setViewPagerAndRealCoumt(viewPagerNow, viewsNow.size());

        if (viewsNow.size() > 1) {
            llt.setVisibility(View.VISIBLE);
        } else {
            llt.setVisibility(View.GONE);
        }
        timerTaskHandler.sendEmptyMessageDelayed(UPDATE_TIME, TIME);
    }

    public Serializable getActType() {
        return actType;
    }

    public void setActType(Serializable actType) {
        this.actType = actType;
    }

    /**
     * Uses the MyView cards themselves as page keys. instantiateItem adds and returns the same
     * view, and isViewFromObject compares by identity.
     */
    public class MyConfigPageAadpter extends PagerAdapter {

        List<MyView> showList = new ArrayList<MyView>();

        /**
         * Copies the list, so a later clear of viewsNow does not change this adapter's pages.
         */
        public MyConfigPageAadpter(List<MyView> list) {
            showList.clear();
            showList.addAll(list);
        }

        /**
         * Removes by position from the same list that instantiateItem added from, so positions
         * match while showList is unchanged.
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            ((ViewPager) container).removeView(showList.get(position));
        }

        @Override
        public int getCount() {
            return showList.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ((ViewPager) container).addView(showList.get(position));
            return showList.get(position);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public int getItemPosition(Object object) {
            // PagerAdapter's default reports every page as unchanged. A new list therefore needs a
            // new adapter, which add2Adapter creates.
            return super.getItemPosition(object);
        }

    }

    /**
     * Removing the pending tick stops the self-rescheduling cycle; the cards keep their last shown
     * values.
     */
    public void onDestroy() {
        if (timerTaskHandler != null) {
            timerTaskHandler.removeMessages(UPDATE_TIME);
        }

    }

    public class MyView extends RelativeLayout {

        TextView tvTitle;
        TextView tvPrice;
        TextView tvPriceDis;
        TextView tvTime;
        TextView tvTimeText;
        ImageView ivPic;
        Button btnBuy;
        View view;

        /**
         * Remaining seconds until the activity ends. Never negative, because setData takes the
         * absolute value and updatetime clamps at 0.
         */
        long timeValue;

        public MyView(Context context) {
            super(context);
            init(context);
        }

        private void init(Context context) {
            view = inflate(getContext(), R.layout.home_config_group_now_item, null);
            // Takes the next value of the shared Constants.id counter, so each inflated card root
            // gets its own id.
            view.setId(++Constants.id);
            ivPic = (ImageView) view.findViewById(R.id.iv_pic);
            tvTime = (TextView) view.findViewById(R.id.tv_time);
            tvTimeText = (TextView) view.findViewById(R.id.tv_time_text);
            tvTitle = (TextView) view.findViewById(R.id.tv_title);
            tvPrice = (TextView) view.findViewById(R.id.tv_price);
            tvPriceDis = (TextView) view.findViewById(R.id.tv_price_dis);
            btnBuy = (Button) view.findViewById(R.id.btn_buy);

        }

        ActivityBean activityBean;

        /**
         * Fills the card and adds the inflated layout as a child. Call it only once per card: a
         * second call would add the same view again while it already has a parent.
         */
        public void setData(ActivityBean activityBean) {
            this.activityBean = activityBean;
            YjlImageLoader.getInstance().displayImage(this.activityBean.getActivityImageUrl(), ivPic,
                    YjlImageLoaderOption.createSquareDisplayImageOptions());
            timeValue = Math.abs(this.activityBean.getDifferenceToEnd());
            setTime(timeValue);
            tvTitle.setText(this.activityBean.getActivityName());
            tvPrice.setText("￥" + this.activityBean.getActivityPrice() + "/" + this.activityBean.getItemsStr());
            tvPriceDis.setText("￥" + this.activityBean.getPrice());
            // ORs the strike-through flag into the existing paint flags, so the original price is
            // crossed out without losing other flags.
            tvPriceDis.getPaint().setFlags(tvPriceDis.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A jump config takes precedence: its link code, params and H5 URL are copied
                    // into a ConfigFunction for ConfigActionUtil. Otherwise the detail URL opens
                    // in WebViewActivity with an empty second string.
                    if (null != activityBean.getJumpConfig()) {
                        ConfigFunction configFunction = new ConfigFunction();
                        configFunction.setLinkPageCode(activityBean.getJumpConfig().getLinkPageCode());
                        configFunction.setParams(activityBean.getJumpConfig().getParams());
                        configFunction.setH5Url(activityBean.getJumpConfig().getH5Url());
                        ConfigActionUtil.processConfigClickAction(configFunction, getContext());
                    } else {
                        WebViewActivity.start(getContext(), activityBean.getDetailUrl(), "");
                    }
                }
            });
            addView(view);
        }

        // 设置倒计时
        private void setTime(long leftTime) {
            // Picks the largest unit whose threshold is strictly exceeded, and truncates days and
            // hours. For example, 90061 shows 1 天, exactly 86400 shows 24 小时, and 5400 shows 1 小时.
            String timeText;
            if (leftTime > 24 * 60 * 60) {
                timeText = "天";
                leftTime = leftTime / (24 * 60 * 60);
            } else if (leftTime > 60 * 60) {
                timeText = "小时";
                leftTime = leftTime / (60 * 60);
            } else {
                timeText = "分钟";
                // Minutes round up: 125 is 2 with remainder 5, so it shows 3 分钟. 60 shows 1, and 0
                // shows 0.
                int value = (int) (leftTime % 60);// 余数
                leftTime = leftTime / (60);
                if (value > 0) {
                    leftTime++;
                }
            }
            tvTime.setText(String.valueOf(leftTime));
            tvTimeText.setText(timeText);
        }

        // 刷新时间
        public void updatetime() {
            // Subtracts one tick's 60 seconds. At 60 or less the count is pinned to 0 and overTime
            // is called; because it stays at 0, every later tick calls overTime again.
            if (timeValue > 60) {
                timeValue -= 60;
            } else {
                timeValue = 0;
                if (mOverTimeListener != null) {
                    mOverTimeListener.overTime();
                }
            }
            setTime(timeValue);
        }
    }

    /**
     * One listener is shared by all cards, so it learns nothing about which card ran out and may
     * be called once per card per tick.
     */
    OverTimeListener mOverTimeListener;

    public void setOverTimeListener(OverTimeListener mOverTimeListener) {
        this.mOverTimeListener = mOverTimeListener;
    }

    public interface OverTimeListener {
        void overTime();
    }

}
