/*
 * Shows visitor authorization entries. Each entry has a name and phone, visit date, address and a
 * share button whose look depends on review status and expiry. The three format strings are read
 * from resources once in the constructor and filled for each row with String.format. Tapping the
 * share button opens a lazily created CustomShareBoard over the Activity's decor view, carrying a
 * visitor-pass title, an invitation text and the entry's share URL.
 */
package com.mobile.community.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.jalvono.base.R;
import com.mobile.community.bean.card.BleVisitorInfoRes;
import com.mobile.community.widgets.CustomShareBoard;

public class BleVisitorAuthListAdapter extends YJLArrayAdapter<BleVisitorInfoRes.BleVisitorInfo> {

    private String visitorNamePhoneFormat;

    private String visitDateFormat;

    private String visitAddressFormat;

    public BleVisitorAuthListAdapter(Context context) {
        super(context, null, R.layout.ble_visitor_auth_list_item);
        // The formats are read once here, so every bind reuses them without another resource
        // lookup.
        visitorNamePhoneFormat = context.getResources().getString(R.string.visitor_name_phone);
        visitDateFormat = context.getResources().getString(R.string.visit_date_format);
        visitAddressFormat = context.getResources().getString(R.string.visit_address_format);
    }

    /**
     * Created on the first share and reused for later shares, with its title, content and URL
     * replaced each time.
     */
    CustomShareBoard shareBoard = null;

    @Override
    public void bindItemData(View v, final BleVisitorInfoRes.BleVisitorInfo mo, ViewHolder viewHolder) {
        TextView namePhoneTextView = (TextView) viewHolder.getView(R.id.visitor_name_phone_txt);
        TextView visitDateTextView = (TextView) viewHolder.getView(R.id.visit_date_txt);
        TextView txtAddress = (TextView) viewHolder.getView(R.id.tv_address);
        TextView addressTextView = (TextView) viewHolder.getView(R.id.visit_address_format_txt);
        TextView textView = (TextView) viewHolder.getView(R.id.share_btn);
        // A new listener is attached on every bind so it captures this row's entry rather than one
        // a recycled row showed before.
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareWechat(mo);
            }
        });
        txtAddress.setText("到访地址：");
        namePhoneTextView.setText(String.format(visitorNamePhoneFormat, mo.getVisitName(), mo.getVisitPhone()));
        visitDateTextView.setText(String.format(visitDateFormat, mo.getVisitDate()));
        addressTextView.setText(String.format(visitAddressFormat, mo.getVisitRoomAddr()));
        // Status 0 shows a disabled, pending-check button and status 1 an enabled share button.
        // Other values keep the recycled row's previous look, and the expiry check below overrides
        // both.
        int status = mo.getStatus();
        if (0 == status) {
            textView.setBackgroundResource(R.drawable.shape_orange_aquare_corner1);
            textView.setText(R.string.un_check);
            textView.setEnabled(false);
        } else if (1 == status) {
            textView.setBackgroundResource(R.drawable.shape_green_aquare_coner2);
            textView.setText(R.string.share_wechat_friend);
            textView.setEnabled(true);
        }

        // Checked after status, so an expired entry always ends up disabled and gray whatever its
        // status.
        if (mo.getIsExpired()) {
            textView.setText(R.string.expired);
            textView.setEnabled(false);
            textView.setBackgroundResource(R.drawable.shape_gray_aquare_coner2);
        }
    }

    private void shareWechat(BleVisitorInfoRes.BleVisitorInfo mo) {

        // The adapter's context must be an Activity: the board is created only in that case, and
        // the decor view used as the anchor is taken from it.
        if (shareBoard == null) {
            if (getContext() instanceof Activity) {
                shareBoard = new CustomShareBoard(((Activity) getContext()), 4);
            }
        }
        // The invitation text is assembled from the audience name, visit date and room address, in
        // that order; the second content line is cleared.
        String shareContent = String.format("%s邀请您%s来访%s", mo.getAudienceName(),mo.getVisitDate(),mo.getVisitRoomAddr());
        shareBoard.setShareTitleString("访客证");
        shareBoard.setShareContentString(shareContent);
        shareBoard.setShareSecondContentString("");
        shareBoard.setShareUrl(mo.getShareUrl());
        shareBoard.showAtLocation(((Activity) getContext()).getWindow().getDecorView(), Gravity.FILL, 0, 0);
    }
}
