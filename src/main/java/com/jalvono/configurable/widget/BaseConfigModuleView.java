/*
 * Base class for the vertical LinearLayout modules that each render one configuration-center
 * module. It holds the module data, the item and notice-tip click listeners, and an advertise flag
 * for subclasses. It also offers empty hooks for data binding, pause and resume that subclasses
 * override. While attached to a window it forwards global layout passes to onViewLayout, and it
 * logs the attach and detach callbacks that ConfigModuleContainer sends when it adds or removes
 * this view.
 */
package com.jalvono.configurable.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvono.configurable.model.ConfigModule;
import com.jalvono.utils.DisplayUtil;
import com.jalvono.utils.LogUtils;
import com.jalvono.utils.StringUtils;

import java.util.List;

public class BaseConfigModuleView<T> extends LinearLayout implements ConfigModuleListener {
    private static final String TAG = "BaseConfigModuleView";
    /**
     * Package-private so that subclasses in this package, such as Grid2NView, can call it directly
     * when an item is clicked. It may be null.
     */
    OnConfigItemClickListener<T> onItemClickListener;
    protected ConfigModule configModule;
    protected boolean isAdvertise = false;
    protected OnNoticeTipClickListener onNoticeTipClickListener;
    // This listener stays registered while the view is attached, so onViewLayout runs on every
    // global layout pass, not once. Overrides must tolerate repeated calls.
    private final ViewTreeObserver.OnGlobalLayoutListener globalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            onViewLayout();
        }
    };

    public BaseConfigModuleView(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Paired with the removal in onDetachedFromWindow, so the listener is registered only
        // while the view is attached.
        getViewTreeObserver().addOnGlobalLayoutListener(globalLayoutListener);
    }

    @Override
    protected void onDetachedFromWindow() {
        getViewTreeObserver().removeOnGlobalLayoutListener(globalLayoutListener);
        super.onDetachedFromWindow();
    }

    public void setOnItemClickListener(OnConfigItemClickListener<T> onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public boolean isAdvertise() {
        return isAdvertise;
    }

    public void setAdvertise(boolean advertise) {
        isAdvertise = advertise;
    }

    public void setConfigModule(ConfigModule configModule) {
        this.configModule = configModule;
    }

    public ConfigModule getConfigModule() {
        return configModule;
    }

    public OnNoticeTipClickListener getOnNoticeTipClickListener() {
        return onNoticeTipClickListener;
    }

    public void setOnNoticeTipClickListener(OnNoticeTipClickListener onNoticeTipClickListener) {
        this.onNoticeTipClickListener = onNoticeTipClickListener;
    }

    /**
     * Bottom margin defaults to 0. A non-negative "bottomInterval" parameter replaces it, e.g.
     * "12" becomes dip2px(12). A non-null module must return a params map, and that entry must be
     * a String or reading it throws.
     */
    public LinearLayout.LayoutParams generateLayouParams() {
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // dip2px of 0 gives no margin, so a module without the parameter has no bottom gap.
        layoutParams.bottomMargin = DisplayUtil.dip2px(getContext(), 0);
        if (configModule != null) {
            String bottomInterval = configModule.getParamsHashMap().get("bottomInterval");
            if (!TextUtils.isEmpty(bottomInterval)) {
                int i = StringUtils.paserStr2Int(bottomInterval);
                // Only non-negative parsed values are applied; any other value leaves the margin
                // at 0.
                if (i >= 0) {
                    layoutParams.bottomMargin = DisplayUtil.dip2px(getContext(), i);
                }
            }
        }

        return layoutParams;
    }

    /**
     * Empty hooks that subclasses override to bind data. Calling them on this base class does
     * nothing.
     */
    public void setData2Views(Object... objects) {
    }

    public void setObjectBeanList(List<T> list) {

    }

    public void setTipList(List<String> tips) {

    }

    /**
     * 设置字体颜色
     *
     * @param textView
     * @param textColor
     */
    protected void fillTextColorToView(View textView, String textColor) {
        // An empty color leaves the view unchanged. A string that Color.parseColor rejects is
        // swallowed by the catch, so a bad color leaves the current color in place.
        try {
            if (textView instanceof TextView) {
                TextView view = (TextView) textView;
                if (!TextUtils.isEmpty(textColor)) {
                    view.setTextColor(Color.parseColor(textColor));
                }
            } else if (textView instanceof Button) {
                Button btn = (Button) textView;
                if (!TextUtils.isEmpty(textColor)) {
                    btn.setTextColor(Color.parseColor(textColor));
                }
            }
        } catch (Exception e) {

        }
    }


    public void onPauseAction() {

    }

    public void onResumeAction() {

    }

    /**
     * Called by ConfigModuleContainer.onViewAdded after this view becomes its child; here it only
     * logs.
     */
    @Override
    public void onParentViewAttached() {
        LogUtils.d(TAG, "###" + getClass().getSimpleName() + " onSelfAdded");
    }

    @Override
    public void onParentViewDetached() {
        LogUtils.i(TAG, "###" + getClass().getSimpleName() + " onSelfRemoved");
    }


    /**
     * Subclasses override this to react to layout; the base version does nothing.
     */
    protected void onViewLayout() {
    }

    //点击的接口
    public interface OnConfigItemClickListener<T> {

        /**
         * Receives the item attached to the clicked view, typed by this class's parameter T.
         */
        void onItemClickListener(T item);
    }

    //点击notice item icon 的接口
    public interface OnNoticeTipClickListener {

        /**
         * The position identifies which notice tip was clicked.
         */
        void onNoticeClickListener(int position);
    }
}
