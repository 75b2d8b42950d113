/*
 * A bottom-sliding popup that lets the user pick a delivery slot from two grid pages, today and
 * tomorrow. The selected slot is whichever CommodityDeliveryTime owns the token; clicking a radio
 * button calls takeToken and every grid is refreshed. Slots come either from the constructor
 * arrays or from a DeliveryTimeProvider installed by setDeliveryTime. Each showAtLocation reloads
 * from the provider once midnight has passed, drops expired slots, turns to the page holding the
 * token and remembers that slot. Cancel hands the token back to the remembered slot, while OK
 * reports the current owner to the listener. The window really closes only when the slide-out
 * animation ends.
 */
package com.mobile.community.widgets.fresh.delivery;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;

import com.jalvono.base.R;
import com.mobile.community.adapter.YJLArrayAdapter;
import com.mobile.community.bean.CommodityDeliveryTime;
import com.mobile.community.bean.fresh.DeliveryTimeRes;
import com.mobile.community.widgets.PagerSlidingTabStrip;
import com.mobile.community.widgets.autoscrollviewpager.DisallowScrollViewPager;
import com.mobile.community.widgets.fresh.delivery.impl.ResListDeliveryTimeProvider;
import com.mobile.community.widgets.fresh.delivery.impl.TimeEdgeDeliveryTimeProvider;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class CommondityDetailsShopDeliveryPopup extends PopupWindow implements View.OnClickListener,
        Animation.AnimationListener {
    private FragmentActivity mContext;

    private View mRootView;
    private LinearLayout mLinearControlPanel;
    private TextView mTextCancel;
    private TextView mTextOk;

    private PagerSlidingTabStrip    mPagerStrip;
    private DisallowScrollViewPager mViewPager;
    private ViewPagerAdapter mPagerAdapter;

    private Animation mInAnim;
    private Animation mOutAnim;

    /**
     * Slot that held the token when shown, or when OK was pressed; dismiss gives the token back to
     * it, so cancelling undoes clicks made in the grid.
     */
    private CommodityDeliveryTime mTokenOwnerTime;
    private List<GridAdapter> mGridAdapters;

    /**
     * Start of the next day in milliseconds; once the clock passes it, the lists are rebuilt from
     * the provider.
     */
    private long mTommorowEdgeMillis;
    private DeliveryTimeProvider mTimeProvider;
    /**
     * Exactly two lists, index 0 for today and index 1 for tomorrow. The grid adapters hold these
     * same list objects, so edits made in place show up after notifyDataSetChanged.
     */
    private List<CommodityDeliveryTime>[] mTimes;

    private OnDeliveryTimePopupListener onDeliveryTimePopupListener;

    public CommondityDetailsShopDeliveryPopup(FragmentActivity context) {
        initViews(context, null);
    }

    public CommondityDetailsShopDeliveryPopup(FragmentActivity context,
                                              @Nullable List<CommodityDeliveryTime>[] times) {
        initViews(context, times);
    }

    /**
     * Order matters: init needs the views found by findViews, and setListener needs the out
     * animation loaded in init.
     */
    private void initViews(FragmentActivity context, @Nullable List<CommodityDeliveryTime>[] lists) {
        mContext = context;

        findViews();
        init(lists);
        setListener();
    }

    private void findViews() {
        mRootView = LayoutInflater.from(mContext).inflate(R.layout.popup_shop_delivery_time_select, null);
        mTextCancel = (TextView) mRootView.findViewById(R.id.popup_delivery_time_textview_cancel);
        mTextOk = (TextView) mRootView.findViewById(R.id.popup_delivery_time_textview_ok);
        mPagerStrip = (PagerSlidingTabStrip) mRootView.findViewById(R.id.popup_delivery_time_pagerstrip);
        mViewPager = (DisallowScrollViewPager) mRootView.findViewById(R.id.popup_delivery_time_viewpager);
        mLinearControlPanel = (LinearLayout) mRootView.findViewById(R.id.popup_delivery_time_linearlayout);
    }

    private void init(@Nullable List<CommodityDeliveryTime>[] lists) {
        this.setContentView(mRootView);

        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setFocusable(true);
        this.setBackgroundDrawable(new BitmapDrawable());
        this.setTouchable(true);

        mInAnim = AnimationUtils.loadAnimation(mContext, R.anim.in_from_bottom);
        mOutAnim = AnimationUtils.loadAnimation(mContext, R.anim.out_to_bottom);

        mTommorowEdgeMillis = getTommorowEdgeMillis();
        CommodityDeliveryTime.resetIndexToken();
        // During construction mTimeProvider has not been assigned yet, so pages are built here
        // only when lists were passed in; otherwise setDeliveryTime builds them later.
        if (mTimeProvider != null || lists != null) {
            if (lists == null) {
                mTimes = mTimeProvider.getTimes();
            } else {
                mTimes = lists;
            }
            initViewPagerFromTimes(mTimes);
        }

        //此处禁止滑动
        mViewPager.setScrollEnabled(false);
    }

    private void setListener() {
        mOutAnim.setAnimationListener(this);

        mRootView.setOnClickListener(this);
        mTextCancel.setOnClickListener(this);
        mTextOk.setOnClickListener(this);
    }

    private void initViewPagerFromTimes(@NonNull List<CommodityDeliveryTime>[] lists) {
        // Any array other than exactly two lists is rejected, matching the two tab titles below.
        if (lists == null || lists.length != 2) throw new IllegalArgumentException("时间段不符合要求！");

        // The same adapter list is reused so a later setDeliveryTime replaces old adapters;
        // GridAdapter.onClick refreshes every adapter in it.
        if (mGridAdapters != null) mGridAdapters.clear();
        else mGridAdapters = new ArrayList<>();

        List<View> list = new ArrayList<>();
        // getPageView returns null for a null list; ViewPagerAdapter skips null views when adding
        // and removing.
        list.add(getPageView(mContext, lists[0], mGridAdapters));
        list.add(getPageView(mContext, lists[1], mGridAdapters));

        List<String> titles = new ArrayList<>();
        titles.add("今日");
        titles.add("明日");

        mPagerAdapter = new ViewPagerAdapter(list, titles);
        mViewPager.setAdapter(mPagerAdapter);
        mPagerStrip.setViewPager(mViewPager);
    }

    private View getPageView(Context ctx, List<CommodityDeliveryTime> deliveryTimes, List<GridAdapter> adapters) {
        if ((deliveryTimes == null) || (adapters == null)) return null;

        GridAdapter adapter = new GridAdapter(ctx, deliveryTimes);

        adapters.add(adapter);
        View view = LayoutInflater.from(ctx).inflate(R.layout.fragment_delivery_time_select, null);
        GridView gridView = (GridView) view.findViewById(R.id.popup_delivery_time_gridview);
        gridView.setAdapter(adapter);

        return view;
    }

    /**
     * Removes slots whose cutoff has passed. The cutoff is the order limit, or the start time when
     * the limit is zero or negative. Example: at 20:30, a slot with an 20:00 order limit is
     * removed, while a slot with no limit starting at 21:00 stays. If a removed slot held the
     * token, the next non-null slot, possibly in tomorrow's list, takes it before its own cutoff
     * check.
     */
    private void removePassedTimes(List<CommodityDeliveryTime>[] times) {
        if (times == null || times.length == 0) return;

        long curMilis = System.currentTimeMillis();
        boolean bRemoveNext = false;//如果有拥有Token的时间段被移除，那么下一时间段将会拥有Token
        for (int i = 0; i < times.length; i++) {
            if (times[i] != null && times[i].size() > 0) {

                int sz = times[i].size();
                for (int j = 0; j < sz; j++) {
                    CommodityDeliveryTime time = times[i].get(j);
                    if (time == null) continue;

                    if (bRemoveNext) {//比如：如果21：00被移除，此时由于23：00拥有Token,将被自动选中
                        time.takeToken();
                        bRemoveNext = false;
                    }
                    long editTimeMillis = time.getOrderLimitMillis();
                    if (editTimeMillis <= 0) {
                        editTimeMillis = time.getStartMillis();
                    }

                    if (editTimeMillis < curMilis) {
                        time.setEnable(false);
                        if (time.isOwnedToken()) bRemoveNext = true;

                        // Removing by index shifts later items down, so sz and j are both
                        // decremented to examine the same index again.
                        times[i].remove(j);
                        sz--;
                        j--;
                    }
                }
            }
        }
    }

    /**
     * 返回次日 00:00:00 的毫秒数（"yyyy-MM-dd 23:59:59" 再加一秒）
     */
    private long getTommorowEdgeMillis() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        SimpleDateFormat dayFormat = new SimpleDateFormat("yyyy-MM-dd");

        String s = dayFormat.format(new Date());
        s += " 23:59:59";

        // Stays 0 if parsing fails, which makes every showAtLocation call treat the day as over.
        long endMill = 0;
        try {
            endMill = format.parse(s).getTime() + 1000;
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return endMill;
    }

    /**
     * Pulls fresh lists from the provider and copies them into the existing mTimes lists with
     * clear and addAll. The adapters keep pointing at the same objects, so no pages are rebuilt.
     * If the provider returns a different number of lists, nothing changes.
     */
    private void resetTimeDatas() {
        mTommorowEdgeMillis = getTommorowEdgeMillis();

        List<CommodityDeliveryTime>[] newTimes = mTimeProvider.getTimes();
        if (newTimes == null || newTimes.length != mTimes.length) return;

        boolean bFindOwnedTokenTime = false;
        int curPage = 0;
        for (List<CommodityDeliveryTime> times : newTimes) {
            if (!bFindOwnedTokenTime) {
                for (CommodityDeliveryTime time : times) {
                    if (time.isOwnedToken()) {
                        bFindOwnedTokenTime = true;
                        break;
                    }
                }
            }

            mTimes[curPage].clear();
            mTimes[curPage].addAll(times);
            curPage++;
        }

        if (!bFindOwnedTokenTime) { //如果没有发现任何一个时间段，默认Token给第一个
            List<CommodityDeliveryTime> list = mTimes[0];
            CommodityDeliveryTime time = list.get(0);
            time.takeToken();
        }
    }

    /**
     * Counts only non-null lists, and returns 0 when no slot owns the token. Example: the token on
     * tomorrow's second slot gives 1.
     */
    private int getCurPageIndex(List<CommodityDeliveryTime>[] times) {
        if (times == null) return 0;

        boolean bFindTime = false;
        int index = 0;

        for (List<CommodityDeliveryTime> list : times) {
            if (list != null) {
                for (CommodityDeliveryTime t: list) {
                    if (t.isOwnedToken()) {
                        bFindTime = true;
                        break;
                    }
                }
                if (bFindTime) break;
                index++;
            }
        }

        if (bFindTime) {
            return index;
        }
        return 0;
    }

    private void notifyGridViews(List<GridAdapter> adapters) {
        if (adapters == null) return;

        for (GridAdapter adapter : adapters) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Returns the first token owner, searching today before tomorrow, or null when none is found.
     */
    private CommodityDeliveryTime getSelectTime(List<CommodityDeliveryTime>[] timeLists) {
        if (timeLists != null && timeLists.length > 0) {
            for (List<CommodityDeliveryTime> list : timeLists) {
                if (list != null) {
                    for (CommodityDeliveryTime time : list) {
                        if (time.isOwnedToken()) return time;
                    }
                }
            }

        }
        return null;
    }

    /**
     * Steps run in order: reload after midnight, drop expired slots, refresh the grids, then
     * snapshot the selection. The snapshot must come after pruning because pruning can move the
     * token.
     */
    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        super.showAtLocation(parent, gravity, x, y);

        if (System.currentTimeMillis() >= mTommorowEdgeMillis) {
            resetTimeDatas();
        }

        removePassedTimes(mTimes);
        notifyGridViews(mGridAdapters);

        int curIndex = getCurPageIndex(mTimes);
        mViewPager.setCurrentItem(curIndex);
        mTokenOwnerTime = getSelectTime(mTimes);

        mLinearControlPanel.startAnimation(mInAnim);
    }

    /**
     * The real dismissal is delayed until the out animation ends, in onAnimationEnd.
     */
    @Override
    public void dismiss() {
        if (mTokenOwnerTime != null) mTokenOwnerTime.takeToken();

        mLinearControlPanel.startAnimation(mOutAnim);
    }

    /**
     * A click on the root area outside the panel cancels exactly like the Cancel button.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.popup_delivery_time_root) {
            dismiss();
        } else if (id == R.id.popup_delivery_time_textview_cancel) {
            dismiss();
        } else if (id == R.id.popup_delivery_time_textview_ok) {
            // The snapshot is refreshed first, so the takeToken call in dismiss keeps the new
            // choice instead of restoring the old one.
            mTokenOwnerTime = getSelectTime(mTimes);
            if (onDeliveryTimePopupListener != null) {
                onDeliveryTimePopupListener.onOkClick(this, mTokenOwnerTime);
            }
            dismiss();
        }
    }

    /**
     * Pruning runs first, so the returned slot may differ from the last one shown if the shown
     * slot has since expired.
     */
    public CommodityDeliveryTime getCurSelectTime() {
        //移除无效时间
        removePassedTimes(mTimes);
        return getSelectTime(mTimes);
    }

    public void setOnDeliveryTimePopupListener(OnDeliveryTimePopupListener onDeliveryTimePopupListener) {
        this.onDeliveryTimePopupListener = onDeliveryTimePopupListener;
    }

    /**
     * Replaces the provider and rebuilds both pages from its lists; this provider is also what
     * resetTimeDatas reads after midnight.
     */
    public void setDeliveryTime(String startTime, String endTime, float extra) {
        mTimeProvider = new TimeEdgeDeliveryTimeProvider(startTime, endTime, extra);
        mTimes = mTimeProvider.getTimes();
        initViewPagerFromTimes(mTimes);
    }

    public void setDeliveryTime(List<DeliveryTimeRes> deliveryTimes, float extra) {
        mTimeProvider = new ResListDeliveryTimeProvider(deliveryTimes, extra);
        mTimes = mTimeProvider.getTimes();
        initViewPagerFromTimes(mTimes);
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    /**
     * Only the out animation has this listener, so this is where the window actually closes.
     */
    @Override
    public void onAnimationEnd(Animation animation) {
        super.dismiss();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }


    public interface OnDeliveryTimePopupListener {
        void onOkClick(CommondityDetailsShopDeliveryPopup popup, CommodityDeliveryTime time);
    }

    /**
     * Binds each slot to a radio button labelled "start-end" and checked when the slot owns the
     * token.
     */
    private class GridAdapter extends YJLArrayAdapter<CommodityDeliveryTime>
            implements View.OnClickListener {
        private int pageIndex;

        public GridAdapter(Context context, List<CommodityDeliveryTime> datas) {
            super(context, datas, R.layout.delivery_time_item);
        }

        public GridAdapter(Context context, List<CommodityDeliveryTime> datas, int pageIndex) {
            super(context, datas, R.layout.delivery_time_item);
            this.pageIndex = pageIndex;
        }

        @Override
        public void bindItemData(View convertView, CommodityDeliveryTime item,
                                 ViewHolder holder) {
            holder.getPosition();

            RadioButton radioButton = (RadioButton) holder.getView(R.id.delivery_time_item_radiobutton);
            radioButton.setText(item.getStartTime() + "-" + item.getEndTime());
            radioButton.setTag(item);
            radioButton.setOnClickListener(this);

            if (item.isOwnedToken()) {
                radioButton.setChecked(true);
            } else {
                radioButton.setChecked(false);
            }
        }

        @Override
        public void onClick(View v) {
            CommodityDeliveryTime time = (CommodityDeliveryTime) v.getTag();
            // Every adapter is notified, not just this one, so the button of the previous owner on
            // either page is redrawn unchecked.
            time.takeToken();

            notifyGridViews(mGridAdapters);
        }

        @Override
        public void notifyDataSetChanged() {
            super.notifyDataSetChanged();
        }
    }

    /**
     * Serves a fixed list of page views. Each view is its own key object, so isViewFromObject
     * compares by identity.
     */
    public class ViewPagerAdapter extends PagerAdapter {
        private List<View> viewList;
        private List<String> titles;

        public ViewPagerAdapter(List<View> views, List<String> titles) {
            this.viewList = views;
            this.titles = titles;
        }

        @Override
        public int getCount() {
            return viewList.size();
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            if (viewList.get(position) != null) container.removeView(viewList.get(position));
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            if (viewList.get(position) != null) container.addView(viewList.get(position));

            return viewList.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }

}
