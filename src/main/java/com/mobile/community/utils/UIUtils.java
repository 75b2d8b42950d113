/*
 * UI helpers shared through one instance: a single tracked progress dialog, date and time pickers
 * that report through one OnTimeControlListener, and static helpers for list height, repeat-click
 * checks, character masking and outside-touch detection. While onDateContent runs, mPickedDate
 * holds the chosen date, so a time picker opened from inside that callback reports date and time
 * together. Every picker's dismissal calls onDialogDismiss, whether a value was chosen or not.
 */
package com.mobile.community.utils;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.graphics.Rect;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TimePicker;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Set;

/**
 * 界面工具：进度框、日期时间选择、列表高度、防重复点击、隐藏部分字符
 */
public class UIUtils {

    /**
     * Two clicks on the same view id closer together than this, in milliseconds, count as fast.
     */
    private static final long FAST_CLICK_INTERVAL = 800;
    private static UIUtils sInstance;
    /**
     * Static and shared by every view, so only the most recent click is remembered.
     */
    private static long sLastClickTime;
    private static int sLastClickId;
    /**
     * Only one progress dialog is tracked at a time.
     */
    private Dialog mProgressDialog;
    private OnTimeControlListener mOnTimeControlListener;
    /** 日期选择结果回调期间为选中的日期：此时打开的时间选择把它带在时间前面 */
    private String mPickedDate;

    /**
     * Lazily created under the class lock, so concurrent first calls get the same instance.
     */
    public static synchronized UIUtils getInstance() {
        if (sInstance == null) {
            sInstance = new UIUtils();
        }
        return sInstance;
    }

    /**
     * 日期、时间选择结果 (日期 yyyy-MM-dd，时间 HH:mm；由日期选择结果打开的时间选择为 yyyy-MM-dd HH:mm)
     */
    public interface OnTimeControlListener {
        void onDateContent(StringBuilder content, int type);

        void onTimeContent(StringBuilder content, int type);

        /**
         * 选择框关闭时（选定或取消都会）；只有部分页面关心，所以默认什么都不做
         */
        default void onDialogDismiss() {
        }
    }

    public interface OnViewTouchOutsideListener {
        void onViewTouchOutside(View v, MotionEvent event);
    }

    public void setOnTimeSelectListener(OnTimeControlListener listener) {
        // One listener serves every picker; setting a new one replaces the previous one.
        this.mOnTimeControlListener = listener;
    }

    public void showProgressDialog(Activity activity, String msg) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        // Closes any earlier dialog first so its reference is not lost and two never show at once.
        hideProgressDialog(activity);
        ProgressDialog dialog = new ProgressDialog(activity);
        dialog.setMessage(msg);
        // Only outside touches are blocked; cancelable is left at its default, so the back key can
        // still close it.
        dialog.setCanceledOnTouchOutside(false);
        mProgressDialog = dialog;
        dialog.show();
    }

    public void hideProgressDialog(Activity activity) {
        if (mProgressDialog != null) {
            // The reference is dropped even if the dialog was already closed, so the next show
            // starts fresh.
            if (mProgressDialog.isShowing()) {
                mProgressDialog.dismiss();
            }
            mProgressDialog = null;
        }
    }

    /**
     * 日期选择；params 可有 defaultDate、startDate、endDate (yyyy-MM-dd)
     */
    public void setDateControl(Activity activity, HashMap<String, String> params, final int type) {
        final SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        Calendar calendar = Calendar.getInstance();
        // A missing or unparsable defaultDate leaves the calendar at the current day.
        Date defaultDate = parse(format, params == null ? null : params.get("defaultDate"));
        if (defaultDate != null) {
            calendar.setTime(defaultDate);
        }
        DatePickerDialog dialog = new DatePickerDialog(activity, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                Calendar selected = Calendar.getInstance();
                // DatePicker months start at 0, as Calendar.set expects, so month index 0 formats
                // as "01".
                selected.set(year, month, dayOfMonth);
                if (mOnTimeControlListener != null) {
                    // Set only for the duration of the callback and cleared right after.
                    mPickedDate = format.format(selected.getTime());
                    mOnTimeControlListener.onDateContent(new StringBuilder(mPickedDate), type);
                    mPickedDate = null;
                }
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        // Start and end bound the picker only when they parse; otherwise that side stays open.
        Date startDate = parse(format, params == null ? null : params.get("startDate"));
        Date endDate = parse(format, params == null ? null : params.get("endDate"));
        if (startDate != null) {
            dialog.getDatePicker().setMinDate(startDate.getTime());
        }
        if (endDate != null) {
            dialog.getDatePicker().setMaxDate(endDate.getTime());
        }
        dialog.setOnDismissListener(dismissListener());
        dialog.show();
    }

    public void setDateControl(Activity activity, int type) {
        // The cast picks this overload, since a bare null would match both the HashMap and String
        // versions.
        setDateControl(activity, (HashMap<String, String>) null, type);
    }

    /**
     * 日期选择，初始选中 defaultDate (yyyy-MM-dd)
     */
    public void setDateControl(Activity activity, String defaultDate, int type) {
        HashMap<String, String> params = new HashMap<String, String>();
        // A null defaultDate fails to parse and falls back to the current day.
        params.put("defaultDate", defaultDate);
        setDateControl(activity, params, type);
    }

    public void setTimeControl(Activity activity, final int type) {
        // Read when the picker opens: inside onDateContent this is the chosen date, otherwise
        // null.
        final String pickedDate = mPickedDate;
        Calendar calendar = Calendar.getInstance();
        TimePickerDialog dialog = new TimePickerDialog(activity, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                if (mOnTimeControlListener != null) {
                    // Example: hour 9, minute 5 gives "09:05", prefixed with the date when one was
                    // captured.
                    String time = String.format(Locale.CHINA, "%02d:%02d", hourOfDay, minute);
                    mOnTimeControlListener.onTimeContent(
                            new StringBuilder(pickedDate == null ? time : pickedDate + " " + time), type);
                }
            }
        }, calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), true);
        dialog.setOnDismissListener(dismissListener());
        dialog.show();
    }

    private DialogInterface.OnDismissListener dismissListener() {
        return new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (mOnTimeControlListener != null) {
                    mOnTimeControlListener.onDialogDismiss();
                }
            }
        };
    }

    /**
     * Null or unparsable text gives null, which callers treat as not set.
     */
    private static Date parse(SimpleDateFormat format, String value) {
        if (value == null) {
            return null;
        }
        try {
            return format.parse(value);
        } catch (ParseException e) {
            return null;
        }
    }

    /**
     * 嵌在 ScrollView 中的 ListView 按全部子项撑开
     */
    public void setListViewHeightBasedOnChildren(ListView listView) {
        ListAdapter adapter = listView.getAdapter();
        if (adapter == null) {
            return;
        }
        int totalHeight = 0;
        for (int i = 0; i < adapter.getCount(); i++) {
            View item = adapter.getView(i, null, listView);
            // Passing 0 for both sides means UNSPECIFIED, so each row reports its natural height.
            item.measure(0, 0);
            totalHeight += item.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // Dividers sit between rows only; example: three rows of 100 px with 2 px dividers give
        // 304.
        params.height = totalHeight + listView.getDividerHeight() * Math.max(adapter.getCount() - 1, 0);
        listView.setLayoutParams(params);
    }

    /**
     * 同一控件两次点击间隔过短
     */
    public static synchronized boolean isFastClick(int viewId) {
        long now = System.currentTimeMillis();
        // A click on a different id is never fast and resets the tracking to that id.
        boolean fast = viewId == sLastClickId && now - sLastClickTime < FAST_CLICK_INTERVAL;
        sLastClickId = viewId;
        // The time is recorded even for a fast click, so taps 500 ms apart keep returning true.
        sLastClickTime = now;
        return fast;
    }

    /**
     * 保留前 start 位与后 end 位，中间用 * 代替，如 hideString("13812345678", 3, 4) -> "138****5678"
     */
    public static String hideString(String str, int start, int end) {
        // Too short to leave anything to mask, so returned unchanged; "1234567" with 3 and 4 stays
        // as is.
        if (str == null || str.length() <= start + end) {
            return str;
        }
        StringBuilder sb = new StringBuilder(str.substring(0, start));
        for (int i = start; i < str.length() - end; i++) {
            sb.append('*');
        }
        return sb.append(str.substring(str.length() - end)).toString();
    }

    public static String hidePhoneNumber(String phone) {
        return hideString(phone, 3, 4);
    }

    public static void startAnimaltion(ImageView imageView) {
        Drawable drawable = imageView.getDrawable();
        // Any other drawable is left untouched.
        if (drawable instanceof AnimationDrawable) {
            ((AnimationDrawable) drawable).start();
        }
    }

    /**
     * 在 root 上点击到 ignoredViews 以外的地方时回调
     */
    public static void detectViewTouchOutside(ViewGroup root, final Set<View> ignoredViews,
                                              final OnViewTouchOutsideListener listener) {
        // Listeners go on the direct children of root only, replacing any touch listener they
        // already had.
        root.setOnTouchListener(null);
        for (int i = 0; i < root.getChildCount(); i++) {
            root.getChildAt(i).setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        // The set is read on each touch, so later changes to it apply.
                        for (View ignored : ignoredViews) {
                            Rect rect = new Rect();
                            ignored.getGlobalVisibleRect(rect);
                            // Raw coordinates are screen-based, matching the global visible rect
                            // of each ignored view.
                            if (rect.contains((int) event.getRawX(), (int) event.getRawY())) {
                                return false;
                            }
                        }
                        listener.onViewTouchOutside(v, event);
                    }
                    // Returning false lets the child handle the touch as it normally would.
                    return false;
                }
            });
        }
    }
}
