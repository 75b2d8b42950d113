/*
 * Shows a visitor authorization detail screen built entirely from the host activity's intent
 * extras. These include the community name, visitor name, time, style, the first entry of a
 * password list and a QR code generated from the "code" extra. The QR bitmap is made in a pre-draw
 * listener once the image view has a measured width, and onDestroy recycles it. The title bar's
 * share button posts the password text together with the QR bitmap. Because qrcode stays null
 * until the first pre-draw, a share before then passes a null bitmap.
 */
package com.mobile.community.fragment.housekeep;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalvono.base.R;
import com.mobile.community.fragment.BaseNewFragment;
import com.mobile.community.utils.QRCodeUtils;
import com.mobile.community.widgets.TitleHeadLayout;

import java.util.ArrayList;

/**
 * 访客授权详情
 */
public class VisitorAuthDetailFragment extends BaseNewFragment {
    private Bitmap qrcode;
    private ImageView mCodeIcon;
    /**
     * Set after the first QR generation so later pre-draw passes skip it, since the listener is
     * never removed.
     */
    private boolean hasMeasured;
    private TextView mCommunityName;
    private TextView mName;
    private TextView mTime;
    private TextView mStyle;
    private TextView mPassword;
    private String pswValue;

    public static VisitorAuthDetailFragment newInstance() {
        return new VisitorAuthDetailFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    protected void createView(LayoutInflater inflater) {
        super.createView(inflater);
        setNeedHead(true);
        mContentView = inflater.inflate(R.layout.visitor_auth_detail_fragment,
                null, false);

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // This runs after the activity exists because setInitializeView reads
        // getActivity().getIntent().
        setHeadView();
        setInitializeView();

    }

    private void setInitializeView() {
        mCodeIcon = (ImageView) mContentView.findViewById(R.id.code_icon);
        mCommunityName = (TextView) mContentView
                .findViewById(R.id.community_name);
        mName = (TextView) mContentView.findViewById(R.id.name);
        mTime = (TextView) mContentView.findViewById(R.id.time);
        mStyle = (TextView) mContentView.findViewById(R.id.style);
        mPassword = (TextView) mContentView.findViewById(R.id.password);

        Intent intent = getActivity().getIntent();
        final String code = intent.getStringExtra("code");
        // Generate the QR code once the image view has been measured
        mCodeIcon.getViewTreeObserver().addOnPreDrawListener(
                new ViewTreeObserver.OnPreDrawListener() {

                    @Override
                    public boolean onPreDraw() {
                        if (!hasMeasured) {
                            // The measured width is used for both sides, so the code is square; a
                            // view 600px wide gets a 600×600 bitmap.
                            int width = mCodeIcon.getMeasuredWidth();
                            qrcode = QRCodeUtils.generateQRCode(code, width,
                                    width,
                                    1);
                            mCodeIcon.setImageBitmap(qrcode);
                            hasMeasured = true;
                        }
                        // Returning true lets every draw go ahead, including the first one, which
                        // now shows the new bitmap.
                        return true;
                    }
                });

        mCommunityName.setText(intent.getStringExtra("communityName"));
        mName.setText(intent.getStringExtra("name"));
        mTime.setText(intent.getStringExtra("time"));
        mStyle.setText(intent.getStringExtra("style"));
        ArrayList<String> passwordDatas = intent
                .getStringArrayListExtra("passwordDatas");
        // Only the first password is shown. With a missing or empty list, pswValue stays null and
        // the password TextView keeps its layout text.
        if (passwordDatas != null && passwordDatas.size() > 0) {
            pswValue = passwordDatas.get(0);
            mPassword.setText(pswValue);
        }

    }

    @Override
    public void onDestroy() {
        // The bitmap is recycled only if it was created and has not been recycled already; this
        // happens before the base onDestroy.
        if (qrcode != null && !qrcode.isRecycled()) {
            qrcode.recycle();
            qrcode = null;
        }
        super.onDestroy();
    }

    private void setHeadView() {
        mHeadLayout.setTitleText(R.string.visitor_auth);
        mHeadLayout.setHeadBackgroundResource(R.color.white);
        mHeadLayout.setRightImageResource(R.drawable.seller_share_new);
        mHeadLayout
                .setOnTitleHeadItemClickListener(new TitleHeadLayout.OnTitleHeadItemClickListener() {

                    @Override
                    public void onRightClickListener() {
                        // With no password the share text is empty, and the image is whatever the
                        // pre-draw produced, which is null if the view never drew.
                        postShare(null, pswValue != null ? "数字密码: " + pswValue : "",
                                "", qrcode, null);

                    }

                    @Override
                    public void onBackClickListener() {
                        getActivity().finish();
                    }
                });
    }
}
