/*
 * Shows a three-page newcomer guide in a window sized to the full screen width and the screen
 * height minus the status bar. mPageIndex is shared by setInitialView and its click listener:
 * every tap on the content view moves to the next image and posts that page's EventBus string.
 * After the last page, the listener records that the guide was shown, posts MSG_END and finishes
 * the host activity. mGuideArray and mEventMsg are indexed together, so they must keep the same
 * length.
 */
package com.mobile.community.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.jalvono.base.R;
import com.mobile.community.common.CommunityApplication;
import com.mobile.community.utils.DisplayUtil;
import com.mobile.community.utils.LogUtils;

import java.lang.reflect.Field;

import de.greenrobot.event.EventBus;

/**
 * <p/>
 * 文件描述：新手引导Fragment
 */
public class NewerGuideFragment extends BaseNewFragment {

    public static final String MSG_END = "end_over";
    /**
     * Images and event strings are parallel arrays: entry i of mEventMsg is posted when image i is
     * shown.
     */
    private int[] mGuideArray = {R.drawable.newer_page1, R.drawable.newer_page2, R.drawable.newer_page3};
    private String[] mEventMsg = {"viewItem_994", "viewItem_993", "viewItem_020"};
    private ImageView mImageView;
    private int mPageIndex = 0;

    public static NewerGuideFragment newInstance() {
        return new NewerGuideFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getActivity().getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams p = getActivity().getWindow().getAttributes();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        LogUtils.e("metrics " + displayMetrics.widthPixels + "   " + displayMetrics.heightPixels);
        // The window height leaves room for the status bar: a 1920-pixel-high display with a
        // 60-pixel bar gives p.height 1860.
        p.height = (displayMetrics.heightPixels) - getStatusHeight();
        p.width = displayMetrics.widthPixels;
        LogUtils.e("p.height " + p.height + " p.width  " + p.width);
        getActivity().getWindow().setAttributes(p);
    }

    /**
     * Tries three sources in turn: the public status_bar_height dimen, the same dimen read through
     * reflection, then a fixed value.
     */
    private int getStatusHeight() {
        int statusHeight = -1;
        //获取状态栏高度的资源id
        int resourceId = getResources().getIdentifier("status_bar_height",
                "dimen", "android");
        if (resourceId > 0) {
            statusHeight = getResources().getDimensionPixelSize(resourceId);
            LogUtils.e("ZhaoK", "状态栏-方法1:" + statusHeight);
        } else {
            try {
                // The field's value is the resource id, which is then resolved to pixels; any
                // exception is printed and statusHeight stays at -1.
                Class<?> c = Class.forName("com.android.internal.R$dimen");
                Object obj = c.newInstance();
                Field field = c.getField("status_bar_height");
                int x = Integer.parseInt(field.get(obj).toString());
                statusHeight = getResources().getDimensionPixelSize(x);
                LogUtils.e("ZhaoK", "状态栏-方法2:" + statusHeight);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Covers both a failed lookup (-1) and a resource that resolves to zero by passing 20.0 to
        // DisplayUtil.dip2px.
        if (statusHeight <= 0) {
            statusHeight = DisplayUtil.dip2px(20.0);
            LogUtils.e("ZhaoK", "状态栏-方法3:" + statusHeight);
        }
        return statusHeight;

    }

    @Override
    protected void createView(LayoutInflater inflater) {
        super.createView(inflater);
        this.setNeedHead(false);
        mContentView = inflater.inflate(R.layout.newer_guide_fragment, null, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setInitialView();
    }

    private void setInitialView() {
        mImageView = (ImageView) mContentView.findViewById(R.id.newer_guide_image);
        // The bottom view stays hidden until the last page is reached, and the event for page 0 is
        // posted before any tap.
        mContentView.findViewById(R.id.newer_guide_page3_bottom).setVisibility(View.GONE);
        EventBus.getDefault().post(mEventMsg[mPageIndex]);
        mContentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With three images, taps one and two show pages 1 and 2 (page 2 also reveals the
                // bottom view); tap three makes the index 3 and ends the guide.
                mPageIndex++;
                if (mPageIndex < mGuideArray.length) {
                    mImageView.setImageResource(mGuideArray[mPageIndex]);
                    if (mPageIndex == mGuideArray.length - 1) {
                        mContentView.findViewById(R.id.newer_guide_page3_bottom).setVisibility(View.VISIBLE);
                    }
                    EventBus.getDefault().post(mEventMsg[mPageIndex]);
                } else {
                    // The shown flag is set before MSG_END is posted and the activity closes.
                    CommunityApplication.setHasShowNewerGuide(true);
                    EventBus.getDefault().post(MSG_END);
                    getActivity().finish();
                }
            }
        });
    }
}
