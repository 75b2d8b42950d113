package com.mobile.community.widgets.loadingmanager;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalvono.base.R;
import com.mobile.community.fragment.BaseNewFragment;

/**
 * 整页背景式的加载界面：加载中显示动画，网络错误与返回码错误显示可点击重试的错误页，
 * 空数据显示空数据页，成功时从页面上移除
 */
public class BgLoadingManager extends FrameLayout implements LoadingManager {

    protected Context mContext;
    protected View beginLoaingView;
    protected View netErrorView;
    protected View emptyDataView;
    protected TextView emptyDataTextView;
    protected AnimationDrawable animationDrawable;
    protected boolean needShowToast = true;

    public BgLoadingManager(Context context) {
        this(context, null);
    }

    public BgLoadingManager(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        LayoutInflater.from(context).inflate(R.layout.loading_bg_manager, this, true);
        beginLoaingView = findViewById(R.id.loaing_begin_layout);
        netErrorView = findViewById(R.id.loaing_neterror_layout);
        emptyDataView = findViewById(R.id.loaing_empty_layout);
        emptyDataTextView = (TextView) findViewById(R.id.loaing_empty_tv);
        ImageView loadingImage = (ImageView) findViewById(R.id.loaing_begin_iv);
        animationDrawable = (AnimationDrawable) loadingImage.getDrawable();
        // 点背景不穿透到下面的页面
        setClickable(true);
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
        needShowToast = setShowToast;
    }

    private void attach(ViewGroup parentView, ViewGroup.LayoutParams params) {
        if (getParent() != null) {
            ((ViewGroup) getParent()).removeView(this);
        }
        if (parentView != null) {
            if (params == null) {
                parentView.addView(this);
            } else {
                parentView.addView(this, params);
            }
        }
    }

    @Override
    public View showBeginLoaingView(ViewGroup parentView, ViewGroup.LayoutParams params) {
        beginLoaingView.setVisibility(VISIBLE);
        animationDrawable.start();
        netErrorView.setVisibility(GONE);
        emptyDataView.setVisibility(GONE);
        attach(parentView, params);
        return this;
    }

    @Override
    public View showNetErrorView(ViewGroup parentView, ViewGroup.LayoutParams params) {
        beginLoaingView.setVisibility(GONE);
        animationDrawable.stop();
        netErrorView.setVisibility(VISIBLE);
        emptyDataView.setVisibility(GONE);
        TextView tipMsgTv = (TextView) netErrorView.findViewById(R.id.loaing_neterror_tv);
        tipMsgTv.setText(R.string.network_error_tips);
        attach(parentView, params);
        return this;
    }

    @Override
    public View showEmptyDataView(ViewGroup parentView, String msg, ViewGroup.LayoutParams params) {
        beginLoaingView.setVisibility(GONE);
        animationDrawable.stop();
        netErrorView.setVisibility(GONE);
        emptyDataView.setVisibility(VISIBLE);
        emptyDataTextView.setText(TextUtils.isEmpty(msg) ? mContext.getString(R.string.empty_data_tips) : msg);
        attach(parentView, params);
        return this;
    }

    @Override
    public boolean isShowEmptyDataView() {
        return getParent() != null && emptyDataView.getVisibility() == VISIBLE;
    }

    @Override
    public View showResponseErrorView(ViewGroup parentView, int errorCode, String msg, ViewGroup.LayoutParams params) {
        beginLoaingView.setVisibility(GONE);
        animationDrawable.stop();
        netErrorView.setVisibility(VISIBLE);
        emptyDataView.setVisibility(GONE);
        if (!TextUtils.isEmpty(msg)) {
            TextView tipMsgTv = (TextView) netErrorView.findViewById(R.id.loaing_neterror_tv);
            tipMsgTv.setText(msg);
        }
        attach(parentView, params);
        return this;
    }

    @Override
    public View showSuccessView(ViewGroup parentView) {
        clearViews();
        return null;
    }

    @Override
    public void setReloadDataWhenClick(OnClickListener onBgViewClickListener) {
        netErrorView.setOnClickListener(onBgViewClickListener);
    }

    @Override
    public void clearViews() {
        animationDrawable.stop();
        if (getParent() != null) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }

    @Override
    public BaseNewFragment.LoadingUiType uiType() {
        return BaseNewFragment.LoadingUiType.BACKGROUND;
    }

    @Override
    public void setCancleClickListener(OnClickListener cancleClickListener) {
    }
}
