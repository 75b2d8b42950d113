/*
 * Lays out a horizontal bottom tab bar of CustomerTab views, with an optional center tab placed in
 * the middle that mirrors whichever side tab is selected. Callers add tabs with createTabView,
 * call addAllTabViews to size and attach them, then call setTabsOnclickListener; clearAllTab
 * resets the tabs for a rebuild. Selection works by index or page code, and clicks are mapped back
 * to an index and page code for the listener. While attached to a window the bar listens on the
 * default EventBus for cart-count and unread-message events, caches the counts by function code,
 * and shows the count for the selected tab on the center tab.
 */
package com.mobile.community.widgets;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.jalvono.base.R;
import com.mobile.community.bean.TabBean;
import com.mobile.community.bean.config.ConfigFunction;
import com.mobile.community.cache.ShoppingCartCommodity;
import com.mobile.community.event.HouseKeeperNumEvent;
import com.mobile.community.utils.LogUtils;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * mainTab布局
 */
public class CustomeTabLayout extends LinearLayout implements View.OnClickListener {

    /**
     * Set only by addAllTabViews; it makes each side tab's width share leave room for the center
     * tab.
     */
    private boolean hasCenterTab = false;
    /**
     * Side tabs in display order; the indices used by selection and click callbacks are positions
     * in this list and do not count the center tab.
     */
    private List<CustomerTab> mCustomerTabs = new ArrayList<>();
    private CustomerCenterTab mCustomerCenterTab;
    private onTabClickListener tabClickListener;
    /**
     * Latest badge count per function code, kept so the center tab can show the right count when
     * the selection changes.
     */
    private HashMap<String, Integer> mBadgeMap = new HashMap<>();
    /**
     * Stays -1 until selectTabByIndex accepts a valid index; invalid indices leave it unchanged.
     */
    private int mLastSelectedIndex = -1;
    public CustomeTabLayout(Context context) {
        this(context, null);
    }

    public CustomeTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomeTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setOrientation(LinearLayout.HORIZONTAL);
        setGravity(Gravity.BOTTOM);
    }

    /**
     * Registering on attach and unregistering on detach limits events to while the view is on
     * screen, and the isRegistered check prevents registering twice.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Adds a center tab directly, without the layout params that setTabsLayoutParams assigns and
     * without setting hasCenterTab.
     */
    public void addCenterTabView() {
        mCustomerCenterTab = new CustomerCenterTab(getContext());
        addView(mCustomerCenterTab);
    }


    /**
     * EventBus calls this for posted strings; for the named event the cart count is cached under
     * T40200 and shown on the center tab, but only when a center tab exists.
     */
    public void onEvent(String event) {
        if (mCustomerCenterTab != null && "event_good_num_icar".equals(event)) {
            LogUtils.e("购物车数量发送变化 " + ShoppingCartCommodity.getInstance().getGoodNumber());
            mBadgeMap.put("T40200", ShoppingCartCommodity.getInstance().getGoodNumber());
            mCustomerCenterTab.setBadgeNum("T40200", ShoppingCartCommodity.getInstance().getGoodNumber());
        }

    }

    /**
     * The unread count is cached under T23000 even without a center tab, so a center tab created
     * later shows it once the matching tab is selected.
     */
    public void onEvent(HouseKeeperNumEvent event) {
        LogUtils.e("联络管家数量 " + event.getNoReadNum());
        mBadgeMap.put("T23000", event.getNoReadNum());
        if (mCustomerCenterTab != null) {
            mCustomerCenterTab.setBadgeNum("T23000", event.getNoReadNum());
        }
    }

    /**
     * Only records the tab; nothing joins the layout until addAllTabViews.
     */
    public void createTabView(TabBean bean) {
        CustomerTab tab = new CustomerTab(getContext());
        tab.setmTabBean(bean);
        mCustomerTabs.add(tab);
    }

    public void addAllTabViews() {
        // A center tab is created only when the first tab's bean carries a second tab bean.
        if (mCustomerTabs.size() > 0 && mCustomerTabs.get(0).getmTabBean().getSecondTabBean() != null) {
            hasCenterTab = true;
            mCustomerCenterTab = new CustomerCenterTab(getContext());
        }
        setTabsLayoutParams();
        for (CustomerTab tab : mCustomerTabs) {
            addView(tab);
        }
        if (mCustomerCenterTab != null) {
            // Integer half of the side tab count: with 4 tabs the center becomes child 2, between
            // the second and third tab; with 5 it is also child 2, leaving two tabs on its left
            // and three on its right.
            int center = mCustomerTabs.size() / 2;
            addView(mCustomerCenterTab, center);
        }
    }

    private void setTabsLayoutParams() {
        for (CustomerTab tab : mCustomerTabs) {
            tab.setLayoutParams(getTabLayoutParams());
        }
        if (mCustomerCenterTab != null) {
            // The center tab gets an equal width share plus a fixed height; e.g. a 1080 px screen
            // with 4 side tabs gives 1080 / 5 = 216 px.
            int tabSizes = mCustomerTabs.size() + 1;
            int screenWidth = getResources().getDisplayMetrics().widthPixels;
            int averageWidth = screenWidth / tabSizes;
            int centerHeight = (int) getResources().getDimension(R.dimen.main_tab_group_center_height);
            LayoutParams centerParams = new LayoutParams(averageWidth, centerHeight);
            centerParams.width = averageWidth;
            mCustomerCenterTab.setLayoutParams(centerParams);
        }
    }

    private LinearLayout.LayoutParams getTabLayoutParams() {
        int tabSizes = mCustomerTabs.size();
        // Counting the center slot gives side tabs and center tab equal widths; with no tabs the
        // width stays MATCH_PARENT, so no division by zero occurs.
        if (hasCenterTab) {
            tabSizes++;
        }
        int averageWidth = LayoutParams.MATCH_PARENT;
        if (tabSizes > 0) {
            int screenWidth = getResources().getDisplayMetrics().widthPixels;
            averageWidth = screenWidth / tabSizes;
        }
        return new LayoutParams(averageWidth, LayoutParams.MATCH_PARENT);
    }

    /**
     * Call after addAllTabViews: a tab or center tab created later gets no click listener from
     * this call.
     */
    public void setTabsOnclickListener(onTabClickListener onTabClickListener) {
        tabClickListener = onTabClickListener;
        for (int i = 0; i < mCustomerTabs.size(); i++) {
            mCustomerTabs.get(i).setOnClickListener(this);
        }
        if (mCustomerCenterTab != null) {
            mCustomerCenterTab.setOnClickListener(this);
        }
    }

    /**
     * Out-of-range indices, including the -1 that getTabIndexByPageCode returns for an unknown
     * page code, are ignored and keep the current selection.
     */
    public void selectTabByIndex(int index) {
        if (index < 0 || index > mCustomerTabs.size() - 1) {
            return;
        }
        mLastSelectedIndex = index;
        for (int i = 0; i < mCustomerTabs.size(); i++) {
            if (index == i) {
                mCustomerTabs.get(i).setSelected(true);
                setCenterInfo(mCustomerTabs.get(i));
            } else {
                mCustomerTabs.get(i).setSelected(false);
            }
        }
    }

    /**
     * The center tab takes the selected tab's bean and its cached badge count, or 0 when nothing
     * is cached for that code.
     */
    private void setCenterInfo(CustomerTab selectedTab) {
        if (mCustomerCenterTab != null) {
            mCustomerCenterTab.setmTabBean(selectedTab.getmTabBean());
            String code = selectedTab.getFunctionCode();
            Integer num = mBadgeMap.get(code);
            if (num == null) {
                num = 0;
            }
            mCustomerCenterTab.setBadgeNum(code, num);
        }
    }

    public String getPageCodeByIndex(int index) {
        if (index < 0 || index > mCustomerTabs.size() - 1) {
            return null;
        }
        return mCustomerTabs.get(index).getmPageCode();
    }

    /**
     * Returns the page code of the first selected tab, or an empty string when none is selected.
     */
    public String getCurrentPageCode() {
        for (CustomerTab tab : mCustomerTabs) {
            if (tab.isSelected()) {
                return tab.getmPageCode();
            }
        }
        return "";
    }

    @Override
    public void onClick(View v) {
        // The clicked tab is found by page code, so when page codes repeat, the first matching
        // index is reported.
        if (tabClickListener != null && v instanceof CustomerTab) {
            String pageCode = ((CustomerTab) v).getmPageCode();
            for (int i = 0; i < mCustomerTabs.size(); i++) {
                if (pageCode.equals(mCustomerTabs.get(i).getmPageCode())) {
                    tabClickListener.onTabClick(i, pageCode);
                    break;
                }
            }
        } else if (tabClickListener != null && v instanceof CustomerCenterTab) {
            // The center tab reports its own ConfigFunction instead of an index.
            tabClickListener.onCenterTabClick(mCustomerCenterTab.getConfigFunction());
        }
    }

    public int getmLastSelectedIndex() {
        return mLastSelectedIndex;
    }

    public CustomerTab getTabByPageCode(String pageCode) {
        if (TextUtils.isEmpty(pageCode)) {
            return null;
        }
        for (CustomerTab tab : mCustomerTabs) {
            if (pageCode.equals(tab.getmPageCode())) {
                return tab;
            }
        }
        return null;
    }

    public int getTabIndexByPageCode(String pageCode) {
        if (TextUtils.isEmpty(pageCode)) {
            return -1;
        }
        for (int i = 0; i < mCustomerTabs.size(); i++) {
            if (pageCode.equals(mCustomerTabs.get(i).getmPageCode())) {
                return i;
            }
        }
        return -1;
    }

    public void selectTabByPageCode(String pageCode) {
        int index = getTabIndexByPageCode(pageCode);
        selectTabByIndex(index);
    }

    /**
     * Empties the tab list and child views for a rebuild; the badge cache and the last selected
     * index are kept.
     */
    public void clearAllTab() {
        mCustomerTabs.clear();
        mCustomerCenterTab = null;
        hasCenterTab = false;
        removeAllViews();
    }

    public interface onTabClickListener {
        void onTabClick(int index, String pageCode);

        void onCenterTabClick(ConfigFunction mConfigFunction);
    }
}
