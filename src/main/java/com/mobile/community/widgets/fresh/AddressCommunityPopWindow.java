/*
 * Shows a half-screen wheel picker of community short names and hands the chosen community to a
 * listener. The constructor takes the community list and the name array from one response, or
 * empty ones when the response is null. It then builds the window, finds the views and wires the
 * clicks, in that order, because each step uses what the one before it set. Confirm reads the list
 * entry at the wheel's index and passes it on only when its status is 1; any other status shows a
 * toast and leaves the window open. The close button, outside touches and confirm all go through
 * the overridden dismiss, which tells the listener first.
 */
package com.mobile.community.widgets.fresh;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.content.ContextCompat;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.jalvono.base.R;
import com.mobile.community.bean.fresh.AddressCommunity;
import com.mobile.community.bean.fresh.AddressCommunityRes;
import com.mobile.community.kankan.wheel.widget.WheelView;
import com.mobile.community.kankan.wheel.widget.adapters.AbstractWheelTextAdapter;
import com.mobile.community.utils.AddressData;
import com.mobile.community.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 添加地址弹出窗
 */
public class AddressCommunityPopWindow extends PopupWindow {

    private View mContentView;
    private Context mContext;
    private TextView popFinishTv;
    private TextView popTvClose;
    /**
     * Parallel to communitys: the wheel shows names from the array, but confirm and row colouring
     * read this list at the same index, so both must keep the same order.
     */
    List<AddressCommunity> addressCommunities;
    private String[] communitys;

    private WheelView coummunityView;
    AddressPopWindowListener mAddressPopWindowListener;

    /**
     * 弹出窗的宽度
     */
    private int mWidth;

    /**
     * 弹出窗的高度
     */
    private int mHeight;

    /**
     * A null response leaves an empty list and an empty array, so the wheel gets no adapter and
     * confirm does nothing.
     */
    public AddressCommunityPopWindow(Context context, AddressCommunityRes addressCommunityRes) {
        this.mContext = context;
        if (addressCommunityRes != null) {
            addressCommunities = addressCommunityRes.getVailableInfos();
            communitys = addressCommunityRes.getVailableCommunityShortName();
        } else {
            addressCommunities = new ArrayList<>();
            communitys = new String[0];
        }

        initPopView();
        initViews();
        initEvent();
        setData();
    }

    private void initEvent() {
        popFinishTv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // With no communities there is nothing to select, so the click is ignored and the
                // window stays open.
                if (addressCommunities.size() <= 0) {
                    return;
                } else {
                    // The wheel index maps straight into the list; for example, wheel row 2 is
                    // addressCommunities.get(2).
                    AddressCommunity addressCommunity = addressCommunities.get(coummunityView.getCurrentItem());
                    // 状态为1表示可配送
                    if (addressCommunity.getStatus() == 1) {
                        if (null != mAddressPopWindowListener) {
                            mAddressPopWindowListener.onSureClick(addressCommunity);
                        }
                        // The window closes only after a deliverable pick; this dismiss also fires
                        // OnDismiss, so the listener sees onSureClick and then OnDismiss.
                        AddressCommunityPopWindow.this.dismiss();
                    } else {
                        ToastUtils.showShortToast(mContext, "商家暂时不支持配送到您选的地址");
                    }
                }
            }
        });
        popTvClose.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                AddressCommunityPopWindow.this.dismiss();
            }
        });
    }

    @Override
    public void dismiss() {
        // The listener is notified before the window actually closes, whichever of confirm, the
        // close button or an outside touch triggered it.
        if (null != mAddressPopWindowListener) {
            mAddressPopWindowListener.OnDismiss();
        }
        super.dismiss();
    }


    private void initViews() {

        popFinishTv = (TextView) mContentView.findViewById(R.id.pop_finish_tv);
        popTvClose = (TextView) mContentView.findViewById(R.id.pop_tv_close);

        coummunityView = (WheelView) mContentView.findViewById(R.id.pop_address_city);

        coummunityView.setVisibleItems(3);

        // Without names no adapter is set, and the wheel stays empty.
        if (communitys != null && communitys.length > 0) {
            CommunityAdapter communityAdapter = new CommunityAdapter(mContext, communitys);
            coummunityView.setViewAdapter(communityAdapter);
            // The picker starts on index 1, the second name, not the first.
            coummunityView.setCurrentItem(1);
        }
    }

    private void initPopView() {
        mContentView = LayoutInflater.from(mContext).inflate(R.layout.add_address_pop_community, null);
        setContentView(mContentView);

        WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        mWidth = outMetrics.widthPixels;
        // Full screen width and half the screen height; on a 1080 x 1920 display the window is
        // 1080 x 960 pixels.
        mHeight = (int) (outMetrics.heightPixels * 0.5);

        setWidth(mWidth);
        setHeight(mHeight);
        // The background drawable wraps a null bitmap, so the window gets a non-null background
        // that draws nothing.
        setBackgroundDrawable(new BitmapDrawable(mContext.getResources(), (Bitmap) null));
        setFocusable(true);
        setTouchable(true);
        setOutsideTouchable(true);

        setTouchInterceptor(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Outside touches close the window and are consumed; every other event returns
                // false, so normal handling continues.
                if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    AddressCommunityPopWindow.this.dismiss();
                    return true;
                }
                return false;
            }
        });

    }


    /**
     * onSureClick is called only for a community whose status is 1; OnDismiss is called on every
     * dismiss.
     */
    public interface AddressPopWindowListener {
        public void onSureClick(AddressCommunity addressCommunity);

        public void OnDismiss();
    }

    public AddressPopWindowListener getmAddressPopWindowListener() {
        return mAddressPopWindowListener;
    }

    public void setmAddressPopWindowListener(AddressPopWindowListener mAddressPopWindowListener) {
        this.mAddressPopWindowListener = mAddressPopWindowListener;
    }

    /**
     * Shows names from the given array and tints each row by the status of the list entry at the
     * same index.
     */
    private class CommunityAdapter extends AbstractWheelTextAdapter {
        // 小区名称
        private String country_name[] = AddressData.PROVINCES;

        protected CommunityAdapter(Context context, String[] countries) {
            super(context, R.layout.pop_country_item, 0);
            setItemTextResource(R.id.country_name);
            country_name = countries;
        }

        @Override
        public View getItem(int index, View cachedView, ViewGroup parent) {
            View view = super.getItem(index, cachedView, parent);

            TextView tv = (TextView) view.findViewById(R.id.country_name);
            // Rows past the list size keep whatever colour their view already has; status 0 or a
            // null entry is grey, and any other status is black.
            if (index < addressCommunities.size()) {
                AddressCommunity addressCommunity = addressCommunities.get(index);
                if (addressCommunity != null) {
                    // 状态为0时显示为灰色
                    if (addressCommunity.getStatus() == 0) {
                        tv.setTextColor(ContextCompat.getColor(mContext, R.color.grey_small_print));
                    } else {
                        tv.setTextColor(Color.parseColor("#FF000000"));
                    }
                } else {
                    tv.setTextColor(ContextCompat.getColor(mContext, R.color.grey_small_print));
                }
            }
            return view;
        }

        @Override
        public int getItemsCount() {
            // The row count comes from the name array, not from the list.
            return country_name.length;
        }

        @Override
        protected CharSequence getItemText(int index) {
            return country_name[index];
        }
    }

    private void setData() {

    }
}
