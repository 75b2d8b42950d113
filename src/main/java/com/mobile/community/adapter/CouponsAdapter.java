/*
 * Shows coupon entries as CouponsItemView rows and serves as both the rows' click listener and the
 * network callback for claiming a coupon. Tapping receive on a row shows a progress dialog and
 * sends a receiveCoupons request with that item's batch and seller ids. A successful response
 * sends a broadcast, hides the progress dialog and shows a result dialog with call and close
 * buttons and a tappable link to MyCouponActivity. Failure callbacks show an error toast and hide
 * the progress dialog. The mDialog field is shared between onResponseSuccess and the listeners it
 * installs, so those listeners dismiss whichever dialog was created last.
 */
package com.mobile.community.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalvono.base.R;
import com.android.volley.VolleyError;
import com.mobile.community.activity.mine.MyCouponActivity;
import com.mobile.community.bean.config.ConfigFunction;
import com.mobile.community.bean.ppreferential.PeripheryPreferentialItem;
import com.mobile.community.request.YJLGsonRequest;
import com.mobile.community.utils.PhoneUtils;
import com.mobile.community.utils.ResultDialog;
import com.mobile.community.utils.ToastUtils;
import com.mobile.community.utils.UIUtils;
import com.mobile.community.widgets.CouponsItemView;

import java.util.HashMap;
import java.util.Map;

public class CouponsAdapter extends YJLArrayAdapter<PeripheryPreferentialItem> implements CouponsItemView.OnCouponsItemViewClickListener,YJLGsonRequest.ResponseCallbackListener{

    /**
     * Kept as an Activity rather than a plain Context because it hosts the progress dialog, sends
     * the broadcast, starts activities and builds the result dialog.
     */
    private Activity mActivity;

    public CouponsAdapter(Activity activity) {
        super(activity);
        mActivity = activity;
    }

    @Override
    protected View newView(LayoutInflater layoutInflater, int position, ViewGroup viewGroup) {
        // Each row is a CouponsItemView built in code, so no layout resource is inflated.
        return new CouponsItemView(viewGroup.getContext());
    }

    @Override
    public void bindItemData(View view, PeripheryPreferentialItem item, ViewHolder holder) {
        // Only CouponsItemView rows get data and the listener; any other view passes through
        // unchanged.
        if(view instanceof CouponsItemView){
            CouponsItemView couponsItemView = (CouponsItemView)view;
            couponsItemView.setCouponsData(item);
            // The adapter registers itself, so a receive tap on any row arrives in
            // onCouponsReceiveClick with that row's item.
            couponsItemView.setOnCouponsItemViewClickListener(this);
        }
    }

    @Override
    public void onCouponsReceiveClick(PeripheryPreferentialItem item) {
        // The progress dialog stays up until one of the response callbacks below hides it.
        UIUtils.getInstance().showProgressDialog(mActivity, "正在加载...");
        Map<String, Object> map = new HashMap<>();
        map.put("batchId", item.getBatchId());
        map.put("sellerId", item.getSellerId());
        // Passing this routes the result to onResponseSuccess, onResponseCodeFailure,
        // onResponseFailure or onResponseFunctionPoint of this adapter.
        YJLGsonRequest request = new YJLGsonRequest<>("Business.SurroundingService.receiveCoupons", map, PeripheryPreferentialItem.class, this);
        // Only the "data.infos" part of the response is parsed into a PeripheryPreferentialItem,
        // which is what the instanceof check in onResponseSuccess expects.
        request.setParserKey("data.infos");
        request.sendRequest();
    }

    @Override
    public void onResponseSuccess(Object response, boolean cache, Object tag, Object progressTag) {
        if (response instanceof PeripheryPreferentialItem) {
            PeripheryPreferentialItem peripheryPreferentialItem = null;
            // Broadcasts the action "uppv" before the dialog is built. Whatever receives it is
            // registered elsewhere.
            Intent intent = new Intent("uppv");
            mActivity.sendBroadcast(intent);
            UIUtils.getInstance().hideProgressDialog(mActivity);
            peripheryPreferentialItem = (PeripheryPreferentialItem) response;
            final PeripheryPreferentialItem finalPeripheryPreferentialItem = peripheryPreferentialItem;

            // The dialog is stored in the field so the anonymous listeners can reach it. The first
            // button dismisses and dials the phone number from the response item. The second
            // button only dismisses.
            mDialog = ResultDialog.createPeripheryPreferentialVolumeDialog(mActivity, "", peripheryPreferentialItem.getSellerName(), new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mDialog.dismiss();
                    PhoneUtils.call(mActivity, finalPeripheryPreferentialItem.getPhone());
                }
            }, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mDialog.dismiss();
                }
            });

            // The link text is appended to this view, so any text the dialog layout already holds
            // stays in front of it.
            TextView describe = (TextView) mDialog.findViewById(R.id.pr_dialog_describe);

            SpannableString head = new SpannableString(peripheryPreferentialItem.getBatchName() + "  已发放至“");
            SpannableString middle = new SpannableString("我的优惠券");
            SpannableString end = new SpannableString("”中");
            // The span covers the middle text from 0 to its length, so the whole link phrase is
            // tappable. Overriding updateDrawState without calling super only sets the colour,
            // which also drops the default underline.
            middle.setSpan(new ClickableSpan() {
                @Override
                public void updateDrawState(TextPaint ds) {
                    ds.setColor(ContextCompat.getColor(getContext(), R.color.tv_submit));
                }

                @Override
                public void onClick(View view) {
                    // The link opens the coupon list screen and closes the result dialog.
                    Intent intent = new Intent(mActivity, MyCouponActivity.class);
                    mActivity.startActivity(intent);
                    mDialog.dismiss();
                }
            }, 0, middle.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

            describe.append(head);
            describe.append(middle);
            describe.append(end);
            // 避免ClickableSpan响应其父类事件
            describe.setFocusable(false);
            describe.setClickable(false);
            describe.setLongClickable(false);
            // A ClickableSpan gets taps only when the TextView has LinkMovementMethod. Without
            // this line the link would render but not react.
            describe.setMovementMethod(LinkMovementMethod.getInstance());
            // Back and outside taps cannot close the dialog, so the two buttons and the link are
            // the only ways out.
            mDialog.setCancelable(false);
            mDialog.setCanceledOnTouchOutside(false);
            mDialog.show();
        }
    }

    /**
     * Holds the most recent result dialog and is overwritten on every successful claim.
     */
    private Dialog mDialog;

    @Override
    public void onResponseFunctionPoint(ConfigFunction functionPoint, Object request, Object tag) {
        // This callback only hides the progress dialog.
        UIUtils.getInstance().hideProgressDialog(mActivity);
    }

    @Override
    public void onResponseCodeFailure(int errorCode, String message, String errorData, Object request, Object tag) {
        // The server's message is shown as is.
        ToastUtils.showErrorToast(mActivity, message);
        UIUtils.getInstance().hideProgressDialog(mActivity);
    }

    @Override
    public void onResponseFailure(VolleyError error, Object request, Object tag) {
        // A transport-level failure shows the generic network_error string instead of a server
        // message.
        ToastUtils.showErrorToast(mActivity, mActivity.getString(R.string.network_error));
        UIUtils.getInstance().hideProgressDialog(mActivity);
    }
}
