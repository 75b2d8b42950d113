/*
 * Hosts one Weex page inside a fragment laid out from weex_base_layout. initContentViews looks up
 * the content FrameLayout, stores this fragment in a static field and builds a WXSDKInstance tied
 * to the host activity. Callers render a bundle read from a file or asset, or fetched by URL. When
 * the SDK builds the root view, onViewCreated puts it into mContainer and setWindow sizes the
 * fragment's mContentView. The fragment's lifecycle callbacks are forwarded to the instance, using
 * the SDK's activity-named hooks.
 */
package com.mobile.community.weex.core;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import com.jalvono.base.R;
import com.mobile.community.fragment.BaseNewFragment;
import com.mobile.community.utils.DisplayUtil;
import com.mobile.community.widgets.TitleHeadLayout;
import com.taobao.weex.IWXRenderListener;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.common.WXRenderStrategy;
import com.taobao.weex.utils.WXFileUtils;

import java.util.HashMap;
import java.util.Map;

public class WeexBaseFragment extends BaseNewFragment implements IWXRenderListener {
    /**
     * Holds the fragment most recently initialized or resumed. It is not cleared here.
     */
    public static WeexBaseFragment mFragmentInstance;
    public TitleHeadLayout mTitleBar;
    public WXSDKInstance mWXSDKInstance;
    public final Handler mHandler = new Handler();
    public FrameLayout mContainer;

    @Override
    protected int getContentLayoutId() {
        // This layout must contain a FrameLayout with id content, which initContentViews casts and
        // uses as mContainer.
        return R.layout.weex_base_layout;
    }

    /**
     * 设置content view
     *
     * @param savedInstanceState
     */
    @Override
    protected void initContentViews(@Nullable Bundle savedInstanceState) {
        super.initContentViews(savedInstanceState);
        // The container is assigned before weexReset, so it exists before any render callback
        // reaches onViewCreated.
        mContainer = (FrameLayout) getView(R.id.content);
        mFragmentInstance = this;
        // This builds the instance that every weexRender and weexRenderByUrl call needs.
        weexReset();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mWXSDKInstance != null) {
            mWXSDKInstance.onActivityDestroy();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mWXSDKInstance != null) {
            mWXSDKInstance.onActivityPause();
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // This re-points the static handle at whichever Weex fragment last came to the front.
        mFragmentInstance = this;
        if (mWXSDKInstance != null) {
            mWXSDKInstance.onActivityResume();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (mWXSDKInstance != null) {
            mWXSDKInstance.onActivityStop();
        }
    }

    public void finish() {
        // Closes the whole hosting activity, not only this fragment, so the fragment must be
        // attached.
        getActivity().finish();
    }

    public void setColor(Drawable drawable, boolean hasAnimation) {
        if (mTitleBar == null)
            return;
    }

    /**
     * :设置标题栏的渐变背景
     */
    public void setTitle(CharSequence title, String startColor, String endColor, boolean hasAnimation) {
        if (mTitleBar != null) {
            // Color.parseColor throws IllegalArgumentException for unreadable strings, so both
            // colors must be valid, e.g. "#00FF00".
            int startColorValue = Color.parseColor(startColor);
            int endColorValue = Color.parseColor(endColor);
            setColor(new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[]{startColorValue, endColorValue}), hasAnimation);
            return;
        }
    }

    public void weexRender(String targetInstanceId, String jsonFileName, String jsonInitData) {
        Map<String, Object> options = new HashMap();
        // Uses the assets base as bundleUrl. The -1 width and height and APPEND_ASYNC are passed
        // to render unchanged.
        options.put("bundleUrl", "file://assets/");
        weexRender(targetInstanceId, jsonFileName, options, jsonInitData, -1, -1, WXRenderStrategy.APPEND_ASYNC);
    }

    public void weexRender(String targetInstanceId, String jsonFileName, Map<String, Object> options, String jsonInitData, int width, int height, WXRenderStrategy renderStrategy) {
        // Reads the named file or asset through the host activity and renders the text as the page
        // source.
        mWXSDKInstance.render(targetInstanceId, WXFileUtils.loadFileOrAsset(jsonFileName, getActivity()), options, jsonInitData, width, height, renderStrategy);
    }

    public void weexRenderByUrl(String targetInstanceId, String jsonFileName, String jsonInitData) {
        Map<String, Object> options = new HashMap();
        StringBuilder builder = new StringBuilder();
        // Appends the debug flag with the right separator: "p.js" becomes "p.js?weexdebug=android"
        // and "p.js?id=2" becomes "p.js?id=2&weexdebug=android". The URL passed to renderByUrl is
        // still the plain name.
        builder.append(jsonFileName).append(jsonFileName.contains("?") ? "&" : "?").append("weexdebug=android");
        options.put("bundleUrl", builder.toString());
        weexRenderByUrl(targetInstanceId, jsonFileName, options, jsonInitData, -1, -1, WXRenderStrategy.APPEND_ASYNC);
    }

    public void weexRenderByUrl(String targetInstanceId, String jsonFileName, Map<String, Object> options, String jsonInitData, int width, int height, WXRenderStrategy renderStrategy) {
        mWXSDKInstance.renderByUrl(targetInstanceId, jsonFileName, options, jsonInitData, width, height, renderStrategy);
        Log.d("weex", jsonFileName);
    }

    public void weexReset() {

        // Destroys any earlier instance unless isDestroy says it is already destroyed, then drops
        // the reference before replacing it.
        if (mWXSDKInstance != null) {
            if (!mWXSDKInstance.isDestroy()) {
                mWXSDKInstance.destroy();
            }
            mWXSDKInstance = null;
        }
        // Built from getActivity(), so this must run while the fragment is attached, as it does
        // from initContentViews.
        mWXSDKInstance = new WXSDKInstance(getActivity());
        mWXSDKInstance.registerRenderListener(this);
    }

    /**
     * Left empty here; subclasses can override these to react to errors or to finished renders.
     */
    public void onException(WXSDKInstance instance, String errCode, String msg) {
    }

    public void onRefreshSuccess(WXSDKInstance instance, int width, int height) {
    }

    public void onRenderSuccess(WXSDKInstance instance, int width, int height) {
    }

    @Override
    public void onViewCreated(WXSDKInstance instance, View view) {
        Log.d("weex", "onViewCreated");
        // Clears the earlier page's view. The new root is added only when it has no parent,
        // because adding a view that already has one throws IllegalStateException.
        mContainer.removeAllViews();
        if (view.getParent() == null) {
            mContainer.addView(view);
        }
        setWindow();
    }

    private void setWindow() {
        int[] outSize = DisplayUtil.getDeviceWH(getActivity());
        // Resizes the base class's mContentView, not mContainer, to the second value from
        // getDeviceWH minus 45 dp. Its layout params must be FrameLayout.LayoutParams.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mContentView.getLayoutParams();
        layoutParams.height = outSize[1] - DisplayUtil.dip2px(getActivity(), 45);
        mContentView.setLayoutParams(layoutParams);
    }
}
