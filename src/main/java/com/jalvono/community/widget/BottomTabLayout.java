/*
 * Builds the bottom tab bar: a horizontal, bottom-aligned row of BottomTab views with an optional
 * centre tab in the middle. The caller first builds tabs with createTabView, then lays them out
 * with addAllTabViews, and only then sets the click listener, because the listener is attached
 * only to the tabs that exist at that moment. Selecting a tab marks it selected and copies its
 * bean into the centre tab, with a badge count looked up by function code. Clicks reach
 * OnTabClickListener as an index and page code, or as the centre tab's config function. While
 * attached, the layout is registered on the event bus.
 */
package com.jalvono.community.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.jalvono.community.R;
import com.jalvono.community.model.TabBean;
import com.jalvono.configurable.model.ConfigFunction;
import com.jalvono.eventbus.EventBusManager;
import com.jalvono.eventbus.EventMessage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BottomTabLayout  extends LinearLayout implements View.OnClickListener {

    private static final String TAG = "BottomTabLayout";

    /**
     * List order is the tab index used by selection, lookup and click callbacks. The centre tab is
     * not in this list.
     */
    private List<BottomTab> mBottomTabs = new ArrayList<>();
    private BottomCenterTab mBottomCenterTab;

    /**
     * Badge counts keyed by function code. A missing key counts as zero in setCenterInfo.
     */
    private HashMap<String ,Integer> mBadgeMap = new HashMap<>();

    private OnTabClickListener tabClickListener;

    /** 是否有中间按钮 */
    private boolean hasCenterTab = false;

    /**
     * Stays -1 until a valid index is selected; rejected indices leave it unchanged.
     */
    private int mLastSelectedIndex = -1;

    public BottomTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public BottomTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        init();
    }

    public BottomTabLayout(Context context) {
        this(context, null);
    }

    private void init() {
        setOrientation(LinearLayout.HORIZONTAL);
        setGravity(Gravity.BOTTOM);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registering here and unregistering in onDetachedFromWindow keep the bus from delivering
        // to a detached view.
        EventBusManager.getInstance().register(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        EventBusManager.getInstance().unregister(this);
        super.onDetachedFromWindow();
    }

    /**
     * 中间按钮
     */
    public void addCenterTabView() {
        // Appends the centre tab at the end of the row without setting hasCenterTab or its layout
        // params.
        mBottomCenterTab = new BottomCenterTab(getContext());
        addView(mBottomCenterTab);
    }

    /**
     * The tab is bound to its bean but not yet added; addAllTabViews does that.
     */
    public void createTabView(TabBean tabBean) {
        BottomTab bottomTab = new BottomTab(getContext());
        bottomTab.setmTabBean(tabBean);
        mBottomTabs.add(bottomTab);
    }

    public void addAllTabViews() {

        // Only the first tab's bean decides whether a centre tab exists.
        if (mBottomTabs.size() > 0) {
            TabBean tabBean = mBottomTabs.get(0).getmTabBean();
            if (tabBean.getSecondTabBean() != null) {
                hasCenterTab = true;
                mBottomCenterTab = new BottomCenterTab(getContext());
            }
        }
        // Must follow the centre-tab decision above, since the widths count the centre tab.
        setTabsLayoutParams();
        for (BottomTab t : mBottomTabs) {
            addView(t);
        }
        if (mBottomCenterTab != null) {
            // Integer half of the tab count. With 4 tabs the centre goes at position 2, two on
            // each side; with 3 tabs it goes at position 1.
            int index = mBottomTabs.size() / 2;
            addView(mBottomCenterTab, index);
        }
    }

    public BottomCenterTab getBottomCenterTab() {
        return mBottomCenterTab;
    }

    private void setTabsLayoutParams () {
        for (BottomTab tabs : mBottomTabs) {
            tabs.setLayoutParams(getTabLayoutParams());
        }
        if (mBottomCenterTab != null) {
            int tabCount = mBottomTabs.size() + 1;
            // Every tab, the centre one included, gets the same share of the screen width: 1080 px
            // with 4 tabs plus the centre gives 216 px each. The centre tab uses its own height,
            // while regular tabs fill the bar's height.
            int tabWidth = getResources().getDisplayMetrics().widthPixels / tabCount;
            LayoutParams params = new LayoutParams(tabWidth, (int) getResources().getDimension(R.dimen.main_tab_group_center_height));
            params.width = tabWidth;
            mBottomCenterTab.setLayoutParams(params);
        }
    }

    private LayoutParams getTabLayoutParams() {
        int tabCount = mBottomTabs.size();
        if (hasCenterTab) {
            tabCount += 1;
        }

        int tabWidth = LayoutParams.MATCH_PARENT;
        if (tabCount > 0) {
            tabWidth = getResources().getDisplayMetrics().widthPixels / tabCount;
        }

        return new LayoutParams(tabWidth, LayoutParams.MATCH_PARENT);
    }

    public void setTabsOnclickListener(OnTabClickListener listener) {
        this.tabClickListener = listener;
        // Tabs created after this call get no listener.
        for (int i = 0 ; i < mBottomTabs.size(); i ++) {
            mBottomTabs.get(i).setOnClickListener(this);
        }
        if (mBottomCenterTab != null) {
            mBottomCenterTab.setOnClickListener(this);
        }
    }

    public void selectTabByIndex(int index) {
        // Out-of-range values, including -1 from getTabIndexByPageCode, return without changing
        // the selection.
        if (index < 0 || index > mBottomTabs.size() - 1) {
            return;
        }
        mLastSelectedIndex = index;

        // Exactly one tab ends up selected. A ViewGroup passes its selected state to its children,
        // so the tab's icon state list shows its selected image.
        for (int i = 0; i < mBottomTabs.size(); i++) {
            if (index == i) {
                mBottomTabs.get(i).setSelected(true);
                //设置中间按钮信息
                setCenterInfo(mBottomTabs.get(i));
            } else {
                mBottomTabs.get(i).setSelected(false);
            }
        }
    }

    /**
     * setmTabBean resets the badge to 0, so the count is set afterwards. The tab's function code
     * comes from the same second-tab bean the centre tab now checks, so the update applies; with
     * no second-tab bean the centre badge stays hidden.
     */
    private void setCenterInfo(BottomTab tab) {
        if (mBottomCenterTab != null) {
            mBottomCenterTab.setmTabBean(tab.getmTabBean());

            String code = tab.getFunctionCode();
            Integer num = mBadgeMap.get(code);
            if (num == null) {
                num = 0;
            }
            mBottomCenterTab.setBadgeNum(code, num);
        }
    }

    public String getPageCodeByIndex(int index) {
        if (index < 0 || index > mBottomTabs.size() - 1) {
            return null;
        }
        return mBottomTabs.get(index).getmPageCode();
    }

    /**
     * Returns the first selected tab's page code, or an empty string when none is selected.
     */
    public String getCurrentPageCode() {
        for (BottomTab tab : mBottomTabs) {
            if (tab.isSelected()) {
                return tab.getmPageCode();
            }
        }
        return "";
    }

    @Override
    public void onClick(View v) {
        // The first tab with an equal page code supplies the position, so tabs that share a page
        // code all report the first one's index.
        if (tabClickListener != null && v instanceof BottomTab) {
            BottomTab tabLayout = (BottomTab) v;
            String code = tabLayout.getmPageCode();
            for (int i = 0; i < mBottomTabs.size(); i++) {
                if (code.equals(mBottomTabs.get(i).getmPageCode())) {
                    tabClickListener.onTabClick(i, code);
                    break;
                }
            }
        } else if (tabClickListener != null && v instanceof BottomCenterTab) {
            // The function is null when the bound bean has no second-tab bean.
            tabClickListener.onCenterTabClick(mBottomCenterTab.getConfigFunction());
        }
    }

    public interface OnTabClickListener {
        void onTabClick(int position, String pageCode);
        void onCenterTabClick(ConfigFunction function);
    }

    public int getmLastSelectedIndex() {
        return mLastSelectedIndex;
    }

    /**
     * Null, empty or unmatched codes give null; the first matching tab wins.
     */
    public BottomTab getTabByPageCode(String pageCode) {
        if (TextUtils.isEmpty(pageCode)) {
            return null;
        }
        for (BottomTab tab : mBottomTabs) {
            if (pageCode.equals(tab.getmPageCode())) {
                return tab;
            }
        }
        return null;
    }

    /**
     * Null, empty or unmatched codes give -1; the first matching index wins.
     */
    public int getTabIndexByPageCode(String pageCode) {
        if (TextUtils.isEmpty(pageCode)) {
            return -1;
        }
        for (int i = 0; i < mBottomTabs.size(); i++) {
            if (pageCode.equals(mBottomTabs.get(i).getmPageCode())) {
                return  i;
            }
        }
        return -1;
    }

    public void selectTabByPageCode(String pageCode) {
        int index = getTabIndexByPageCode(pageCode);
        selectTabByIndex(index);
    }

    /**
     * The click listener, the last selected index and the badge counts are kept.
     */
    public void clearAllTab () {
        mBottomTabs.clear();
        mBottomCenterTab = null;
        hasCenterTab = false;
        this.removeAllViews();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMessage(EventMessage msg) {
    }
}
