/*
 * A loading manager that handles only the empty-data state. It inflates one empty-data layout in
 * the constructor, attaches it to the given parent when data is empty, and removes it in
 * clearViews. Loading, error and success calls do nothing and return null. Taps on the image go to
 * OnEZClickListener.addDevice, and taps on the highlighted phrase in the bottom text go to
 * toMarket.
 */
package com.mobile.community.widgets.loadingmanager;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvono.base.R;
import com.mobile.community.fragment.BaseNewFragment;

public class EZListViewLoadingManager implements LoadingManager {
    protected LinearLayout emptyDataView;
    protected ImageView emptyDataImageView;
    protected TextView emptyDataTextView;
    protected TextView emptyBottomTextView;
    protected boolean needShowToast=true;
    private Context mContext;
    private OnEZClickListener clickListener;

    public EZListViewLoadingManager(Context context) {
        this.mContext = context;
        // Inflated with no root; emptyDataView is looked up inside the result and may have the
        // inflated root as its parent, which showEmptyDataView detaches before adding.
        View view = LayoutInflater.from(mContext).inflate(R.layout.empty_data_for_ez, null);
        emptyDataView = (LinearLayout) view.findViewById(R.id.emptydata_ll);
        emptyDataImageView = (ImageView) view.findViewById(R.id.empty_iv);
        emptyDataTextView = (TextView) view.findViewById(R.id.empty_tv);
        emptyBottomTextView = (TextView) view.findViewById(R.id.tv_bottom_desc);
    }
    public EZListViewLoadingManager(Context context,OnEZClickListener clickListener) {
        this(context);
        // A null listener leaves clickListener null, and both tap handlers then do nothing.
        if(clickListener!=null)this.clickListener=clickListener;
    }

    @Override
    public boolean needRemoveRequest() {
        return false;
    }

    @Override
    public boolean needShowToast() {
        return needShowToast;
    }

    @Override
    public void setSetShowToast(boolean setShowToast) {
        this.needShowToast = setShowToast;
    }

    @Override
    public View showBeginLoaingView(ViewGroup parentView, ViewGroup.LayoutParams params) {
        return null;
    }

    @Override
    public View showNetErrorView(ViewGroup parentView, ViewGroup.LayoutParams params) {
        return null;
    }

    @Override
    public View showEmptyDataView(ViewGroup parentView, String msg, ViewGroup.LayoutParams params) {
        emptyDataView.setVisibility(View.VISIBLE);
        // An empty msg keeps whatever text the view already shows, whether from the layout or an
        // earlier call.
        if (!TextUtils.isEmpty(msg)) {
            emptyDataTextView.setText(msg);
        }
        // Detach from the inflated root or an earlier parent first, because addView throws if the
        // view already has a parent.
        if (emptyDataView.getParent() != null) {
            ((ViewGroup) emptyDataView.getParent()).removeView(emptyDataView);
        }

        parentView.addView(emptyDataView, params);
        // 点击加号事件
        emptyDataImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(clickListener!=null) clickListener.addDevice();
            }
        });
        setTextSpannable();
        return null;
    }

    @Override
    public boolean isShowEmptyDataView() {
        // Reads the view's visibility, which showEmptyDataView sets to VISIBLE and clearViews sets
        // to GONE.
        return emptyDataView.getVisibility() == View.VISIBLE;
    }

    @Override
    public View showResponseErrorView(ViewGroup parentView, int errorCode, String msg, ViewGroup.LayoutParams params) {
        return null;
    }

    @Override
    public View showSuccessView(ViewGroup parentView) {
        return null;
    }

    @Override
    public void setReloadDataWhenClick(View.OnClickListener onClickListener) {

    }

    /**
     * 设置底部“去商城逛逛”文案效果
     */
    private void setTextSpannable() {
        String val = emptyBottomTextView.getText().toString();
        SpannableStringBuilder style = new SpannableStringBuilder(val);
        // The phrase is five characters long. Example: if it starts at index 3 of the bottom text,
        // both spans cover indexes 3 to 8.
        int index = val.indexOf("去商城逛逛");
        int markLength = "去商城逛逛".length();
        style.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.main_blue)), index, index + markLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The click span makes the phrase call toMarket; EXCLUSIVE_INCLUSIVE extends the span over
        // text inserted right after the phrase.
        style.setSpan(new TextClick(), index, index + markLength, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        // 产生高亮
        emptyBottomTextView.setMovementMethod(LinkMovementMethod.getInstance());
        // Runs on every showEmptyDataView call, and each call rebuilds the spans from the text
        // currently shown.
        emptyBottomTextView.setText(style);
    }

    @Override
    public void clearViews() {
        emptyDataView.setVisibility(View.GONE);
        if (emptyDataView.getParent() != null) {
            ((ViewGroup) emptyDataView.getParent()).removeView(emptyDataView);
        }
    }

    @Override
    public BaseNewFragment.LoadingUiType uiType() {
        return null;
    }

    @Override
    public void setCancleClickListener(View.OnClickListener cancleClickListener) {

    }

    private class TextClick extends ClickableSpan {
        @Override
        public void onClick(View widget) {
            if(clickListener!=null) clickListener.toMarket();
        }

        /**
         * The empty override drops ClickableSpan's default underline and link color, so only the
         * blue ForegroundColorSpan colors the phrase.
         */
        @Override
        public void updateDrawState(TextPaint ds) {
        }
    }

    /**
     * Receives the two taps: the empty-data image calls addDevice, and the highlighted phrase
     * calls toMarket.
     */
    public static interface OnEZClickListener{
        void addDevice();
        void toMarket();
    }
}
