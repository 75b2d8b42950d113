/*
 * Builds a half-screen popup with two linked wheels for booking a home-service slot: one wheel for
 * the day and one for the time on that day. The constructor first builds the day list for the
 * coming days from a fixed table of half-hour slots. It then inflates the layout, gives the wheels
 * their adapters and wires the click handlers. Turning the day wheel swaps the time wheel's
 * adapter for that day's slots. Finish reads both wheel positions, dismisses, and passes the
 * chosen epoch-millisecond slot to the listener, and every dismissal also fires the listener's
 * dismiss callback.
 */
package com.mobile.community.widgets;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.jalvono.base.R;
import com.mobile.community.kankan.wheel.widget.OnWheelChangedListener;
import com.mobile.community.kankan.wheel.widget.WheelView;
import com.mobile.community.kankan.wheel.widget.adapters.AbstractWheelTextAdapter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

/**
 * 注释: 选择到家服务时间
 */
public class ServiceTimePopWindow extends PopupWindow {
    /**
     * Days offered, counted from tomorrow; the list builder appends one extra day when tomorrow is
     * dropped, so the day wheel still shows this many.
     */
    private static final int MAX_SELECT_DAY = 14;       //提前选择天数 目前14天

    private Context mContext;
    private View mContentView;                          //弹窗布局
    private int mWidth;                                 //弹窗宽度
    private int mHeight;                                //弹窗高度
    private WheelView mDayView;                          //日期
    private WheelView mTimeView;
    private TextView popFinishTv;                       //完成
    private TextView popTvClose;                        //关闭

    private OnServiceTimeEventListener mOnServiceTimeEventListener;     //选择事件接口回调
    private long mSelectServiceTime;            //选择的服务时间

    /**
     * One entry per bookable day, built once in the constructor; its indexes match the day wheel's
     * items.
     */
    private List<ServiceTimeBean> mServiceTimeBeans;

    public interface OnServiceTimeEventListener {
        void onServiceTimeSelect(long selectServiceTime);
        void onServiceTimeSelectDismiss();
    }

    /**
     * The day list is built first because initViews reads it, and the layout is inflated before
     * initViews because the views are looked up inside mContentView.
     */
    public ServiceTimePopWindow(Context context) {
        mContext = context;
        mServiceTimeBeans = getServiceTimeBeanList();
        initPopView();               //初始化布局
        initViews();        //初始化控件
        initEvent();        //初始化事件
    }

    public void setOnServiceTimeEventListener(OnServiceTimeEventListener onServiceTimeEventListener) {
        this.mOnServiceTimeEventListener = onServiceTimeEventListener;
    }

    /**
     * 注册相关事件
     */
    private void initEvent() {
        popFinishTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The wheel positions index straight into the lists: the day position picks the
                // bean, and the time position picks a slot from that bean's list, which the day
                // wheel's change listener keeps matched.
                ServiceTimeBean timeBean = mServiceTimeBeans.get(mDayView.getCurrentItem());
                mSelectServiceTime = timeBean.getTimeList().get(mTimeView.getCurrentItem());
                // dismiss() runs before the select callback, so the listener gets
                // onServiceTimeSelectDismiss first and onServiceTimeSelect second.
                dismiss();
                if (mOnServiceTimeEventListener != null) {
                    mOnServiceTimeEventListener.onServiceTimeSelect(mSelectServiceTime);
                }
            }
        });

        popTvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    @Override
    public void dismiss() {
        // Finish, close and outside touches all end here, so the listener hears of every
        // dismissal.
        if (mOnServiceTimeEventListener != null) {
            mOnServiceTimeEventListener.onServiceTimeSelectDismiss();
        }
        super.dismiss();
    }

    /**
     * 初始化布局控件
     */

    private void initViews() {
        popFinishTv = (TextView) mContentView.findViewById(R.id.pop_finish_tv);
        popTvClose = (TextView) mContentView.findViewById(R.id.pop_tv_close);

        mDayView = (WheelView) mContentView.findViewById(R.id.pop_day);
        mDayView.setVisibleItems(3);

        mTimeView = (WheelView) mContentView.findViewById(R.id.pop_time);
        mTimeView.setVisibleItems(3);

        mDayView.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                // The time wheel gets a new adapter for the chosen day and is reset to 0, because
                // the old index may lie past the end of a shorter list, such as tomorrow's after
                // its earlier slots were dropped.
                mTimeView.setViewAdapter(new TimeAdapter(mContext, mServiceTimeBeans.get(newValue).getTimeList()));
                mTimeView.setCurrentItem(0);
            }
        });
        mDayView.setViewAdapter(new DayAdapter(mContext, mServiceTimeBeans));
        mTimeView.setViewAdapter(new TimeAdapter(mContext, mServiceTimeBeans.get(0).getTimeList()));

        mDayView.setCurrentItem(0);
        mTimeView.setCurrentItem(0);
    }

    /**
     * 初始化弹窗
     */
    private void initPopView() {
        mContentView = LayoutInflater.from(mContext).inflate(R.layout.select_door_to_door_service_time, null);
        setContentView(mContentView);

        WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        mWidth = dm.widthPixels;
        // Full screen width and half its height; for example, a 1080x1920 display gives 1080x960.
        mHeight = (int) (dm.heightPixels * 0.5);
        setWidth(mWidth);
        setHeight(mHeight);
        // An empty background drawable is set because PopupWindow relies on having a background
        // for outside-touch and back-key dismissal on older Android releases.
        setBackgroundDrawable(new BitmapDrawable(mContext.getResources(), (Bitmap) null));
        setFocusable(true);
        setTouchable(true);
        setOutsideTouchable(true);
        /** 设置触摸外面时消失 */
        this.setTouchInterceptor(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // A touch outside the popup is consumed and closes it through the overridden
                // dismiss, so the listener is notified; other touches pass through.
                if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    dismiss();
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * 选择可预约时间适配器
     */
    private class TimeAdapter extends AbstractWheelTextAdapter {
        private List<Long> mTimeList;

        protected TimeAdapter(Context context, List<Long> timeList) {
            super(context, R.layout.pop_country_item, R.id.country_name);
            this.mTimeList = timeList;
        }

        @Override
        public int getItemsCount() {
            return mTimeList.size();
        }

        @Override
        protected CharSequence getItemText(int index) {
            // Slot values are epoch milliseconds, shown as 24-hour clock time in the default time
            // zone.
            long timeLong = mTimeList.get(index);
            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
            return sdf.format(timeLong);
        }
    }

    /**
     * 选择可预约天数适配器
     */
    private class DayAdapter extends AbstractWheelTextAdapter {
        private List<ServiceTimeBean> mTimeBeanList;

        protected DayAdapter(Context context, List<ServiceTimeBean> timeBeanList) {
            super(context, R.layout.pop_country_item, R.id.country_name);
            this.mTimeBeanList = timeBeanList;
        }

        @Override
        public int getItemsCount() {
            return mTimeBeanList.size();
        }

        @Override
        protected CharSequence getItemText(int index) {
            ServiceTimeBean timeBean = mTimeBeanList.get(index);
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(timeBean.getDayTime());
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so subtracting 1 indexes
            // sWeek; Monday gives 2 - 1 = 1, which is "周一".
            return sdf.format(timeBean.getDayTime()) + "(" + sWeek[calendar.get(Calendar.DAY_OF_WEEK) - 1] + ")";
        }
    }


    private static final String[] sWeek = new String[]{"周日", "周一", "周二", "周三", "周四", "周五", "周六",};


    //初始化服务时间
    static final List<Calendar> sCalendarList = new ArrayList<Calendar>();

    static {
        // Thirteen daily slots, every half hour from 8:30 to 11:00 and from 13:30 to 16:30, each
        // starting with today's date. getDayServiceTimeList rewrites the date on these same shared
        // Calendar objects each time it runs.
        sCalendarList.add(getServiceCalendar(8, 30));
        sCalendarList.add(getServiceCalendar(9, 0));
        sCalendarList.add(getServiceCalendar(9, 30));
        sCalendarList.add(getServiceCalendar(10, 0));
        sCalendarList.add(getServiceCalendar(10, 30));
        sCalendarList.add(getServiceCalendar(11, 0));
        sCalendarList.add(getServiceCalendar(13, 30));
        sCalendarList.add(getServiceCalendar(14, 0));
        sCalendarList.add(getServiceCalendar(14, 30));
        sCalendarList.add(getServiceCalendar(15, 0));
        sCalendarList.add(getServiceCalendar(15, 30));
        sCalendarList.add(getServiceCalendar(16, 0));
        sCalendarList.add(getServiceCalendar(16, 30));
    }

    /**
     * Returns today in the default zone at the given hour and minute, with seconds and
     * milliseconds zeroed; for example, (13, 30) gives today at 13:30:00.000.
     */
    private static Calendar getServiceCalendar(final int hour, final int minute) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, minute);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar;
    }

    /**
     * 86,400,000 ms; days are stepped by adding this fixed span to a single clock reading.
     */
    private static final long ONE_DAY_TIME = 24 * 60 * 60 * 1000L;

    /**
     * 获得默认可选服务时间
     */
    private static List<ServiceTimeBean> getServiceTimeBeanList() {
        final long currentTime = System.currentTimeMillis();
        List<ServiceTimeBean> timeBeanList = new ArrayList<ServiceTimeBean>();
        for (int i = 1; i <= MAX_SELECT_DAY; i++) {
            ServiceTimeBean timeBean = getServiceBean(currentTime, i);
            if (timeBean != null) {
                timeBeanList.add(timeBean);
            }
        }
        // Tomorrow is dropped when none of its slots falls after the current clock time. For
        // example, at 17:00 all of tomorrow's slots end by 16:30, so days 2 to 14 give 13 entries
        // and day 15, which always has all its slots, is appended to restore 14.
        if (timeBeanList.size() < MAX_SELECT_DAY) {
            timeBeanList.add(getServiceBean(currentTime, MAX_SELECT_DAY + 1));
        }
        return timeBeanList;
    }

    /**
     * 获得指定时间天数的可选时间
     */
    private static ServiceTimeBean getServiceBean(long currentTime, int i) {
        List<Long> dayServiceTimeList = getDayServiceTimeList(currentTime, i);
        if (dayServiceTimeList == null || dayServiceTimeList.isEmpty()) {
            return null;
        }
        // dayTime keeps the current time of day shifted by i days; DayAdapter shows only its date,
        // while the bookable instants come from the list.
        return new ServiceTimeBean(currentTime + (i * ONE_DAY_TIME), dayServiceTimeList);
    }

    /**
     * 获得距离当前天数有多少时间
     */
    private static List<Long> getDayServiceTimeList(long currentTime, int i) {
        if (i < 1) return Collections.emptyList();
        List<Long> dayServiceTimeList = new ArrayList<Long>();
        Calendar currentCal = Calendar.getInstance();
        // The same clock time i days ahead; its year and day-of-year become the date of every
        // slot.
        currentCal.setTimeInMillis(currentTime + (ONE_DAY_TIME * i));

        if (i == 1) {
            for (Calendar calendar : sCalendarList) {
                // Both date fields are copied so that the day-of-year is resolved in the target
                // year, which matters when the range crosses New Year.
                calendar.set(Calendar.YEAR, currentCal.get(Calendar.YEAR));
                calendar.set(Calendar.DAY_OF_YEAR, currentCal.get(Calendar.DAY_OF_YEAR));
                // Only slots strictly later than now plus one day are kept; at 15:10 today,
                // tomorrow keeps 15:30, 16:00 and 16:30.
                if (calendar.getTimeInMillis() > currentCal.getTimeInMillis()) {
                    dayServiceTimeList.add(calendar.getTimeInMillis());
                }
            }
        } else {
            for (Calendar calendar : sCalendarList) {
                calendar.set(Calendar.YEAR, currentCal.get(Calendar.YEAR));
                calendar.set(Calendar.DAY_OF_YEAR, currentCal.get(Calendar.DAY_OF_YEAR));
                dayServiceTimeList.add(calendar.getTimeInMillis());
            }
        }
        return dayServiceTimeList;
    }

    /**
     * 功能：某天可以的时间
     */
    public static class ServiceTimeBean {
        private long dayTime;
        private List<Long> timeList;

        public ServiceTimeBean(long dayTime, List<Long> timeList) {
            this.dayTime = dayTime;
            this.timeList = timeList;
        }

        public long getDayTime() {
            return dayTime;
        }

        public void setDayTime(long dayTime) {
            this.dayTime = dayTime;
        }

        public List<Long> getTimeList() {
            return timeList;
        }

        public void setTimeList(List<Long> timeList) {
            this.timeList = timeList;
        }
    }
}
