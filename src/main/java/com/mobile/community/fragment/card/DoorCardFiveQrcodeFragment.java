/*
 * Shows one QR code string as five identical images in a full-width window with no header, with
 * brightness raised and a tap anywhere closing the screen. The code string, refresh period and
 * card id come from the intent. When a door-and-car-card response arrives, the refresh period is
 * rescheduled from it, and the images are redrawn from the card whose id matches the intent's id.
 * QR_REQUEST_MSG messages are sent in onStart and removed in onStop.
 */
package com.mobile.community.fragment.card;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.jalvono.base.R;
import com.mobile.community.bean.DoorCarRes;
import com.mobile.community.bean.DoorCardItem;
import com.mobile.community.fragment.BaseNewFragment;
import com.mobile.community.request.YJLGsonRequest;
import com.mobile.community.utils.BrightnessTools;
import com.mobile.community.utils.QRCodeUtils;
import com.mobile.community.widgets.gridpasswordview.Util;

import java.util.List;

/**
 * 扫描二维码开门
 */
public class DoorCardFiveQrcodeFragment extends BaseNewFragment {
    /**
     * All five views show the same bitmap; mQrcodeImage3 also supplies the width used to size it.
     */
    private ImageView mQrcodeImage1, mQrcodeImage2, mQrcodeImage3,
            mQrcodeImage4, mQrcodeImage5;
    private static final int QR_REQUEST_MSG = 10;
    /**
     * Starts at Integer.MAX_VALUE, the value onStart treats as "no period"; the intent normally
     * replaces it, with 60 as the default.
     */
    private int requestQRtime = Integer.MAX_VALUE;
    private String qrCode = "";
    /**
     * Stays 0 when the intent carries no card id.
     */
    private int doorCardId = 0;
    public static DoorCardFiveQrcodeFragment newInstance() {
        return new DoorCardFiveQrcodeFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Passes 255 to BrightnessTools as soon as the fragment is created, before any view
        // exists.
        BrightnessTools.setBrightness(getActivity(), 255);
    }

    @Override
    protected void initIntentParam(Intent intent) {
        requestQRtime = intent.getIntExtra("refresh_time", 60);
        qrCode = intent.getStringExtra("qr_string");
        doorCardId = intent.getIntExtra("door_card_id", 0);
    }

    @Override
    protected boolean isHasHeader() {
        return false;
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.door_card_five_qrcode_dialog;
    }

    @Override
    protected void initContentViews(@Nullable Bundle savedInstanceState) {
        mQrcodeImage1 = getView(R.id.qrcode_image_1);
        mQrcodeImage2 = getView(R.id.qrcode_image_2);
        mQrcodeImage3 = getView(R.id.qrcode_image_3);
        mQrcodeImage4 = getView(R.id.qrcode_image_4);
        mQrcodeImage5 = getView(R.id.qrcode_image_5);
        setQrCode(qrCode);
        // A tap anywhere on the content finishes the hosting activity.
        mContentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        // 窗口宽度铺满屏幕
        getActivity().getWindow().getAttributes().width = Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    @Override
    public void onStart() {
        super.onStart();
        // A message is sent only for a period strictly between 0 and Integer.MAX_VALUE, so 0 or a
        // negative value sends nothing.
        if (requestQRtime > 0 && requestQRtime < Integer.MAX_VALUE)
            myHandler.sendEmptyMessage(QR_REQUEST_MSG);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Pending messages are removed on stop so none are handled while the screen is hidden.
        myHandler.removeMessages(QR_REQUEST_MSG);
    }

    private YJLGsonRequest<DoorCarRes> setRequestData() {
        YJLGsonRequest<DoorCarRes> doorCardRequest = new YJLGsonRequest<>("property.doorcard.getDoorCardsAndCarCards", null, DoorCarRes.class, this);
        // The response is parsed from the "data.infos" node into DoorCarRes.
        doorCardRequest.setParserKey("data.infos");
        return doorCardRequest;
    }

    @Override
    public void onResponseSuccess(Object response, boolean isFromCache, Object tag, Object method) {
        super.onResponseSuccess(response, isFromCache, tag, method);
        if (response instanceof DoorCarRes) {
            // 门禁卡和车卡
            DoorCarRes doorCarRes = (DoorCarRes) response;
            if (doorCarRes.getDoorCard() != null){
                // The server's refresh period replaces the intent's value and reschedules the
                // message.
                startQRRequestHandler(doorCarRes.getDoorCard().getDoorCardQrCodeRefreshTime());
                List<DoorCardItem> list = doorCarRes.getDoorCard().getDoorCards();
                if (list != null) {
                    for (int i = 0; i < list.size(); i++) {
                        // Only the first card whose id matches is used; when no card matches, the
                        // current images stay as they are.
                        if (doorCardId == list.get(i).getDoorCardId()) {
                            setQrCode(list.get(i).getQrCood());
                            break;
                        }
                    }
                }
            }
        }
    }

    private void setQrCode(final String qrCodeStr) {
        // A null or empty string leaves the current images unchanged.
        if (!TextUtils.isEmpty(qrCodeStr)) {
            // 获取mQrcodeImage3宽度
            mQrcodeImage3.post(new Runnable() {
                @Override
                public void run() {
                    // The work is posted to the view so it runs after layout, when the measured
                    // width is no longer 0.
                    int imgW = mQrcodeImage3.getMeasuredWidth();
                    // The measured pixel width, converted by Util.px2sp, is used for both sides,
                    // so the code is square.
                    Bitmap codeImg = QRCodeUtils.generateQRCode(qrCodeStr, Util.px2sp(getActivity(), imgW), Util.px2sp(getActivity(), imgW));
                    setQrcodeImageView(codeImg);
                }
            });
        }
    }

    private void setQrcodeImageView(Bitmap codeImg) {
        mQrcodeImage1.setImageBitmap(codeImg);
        mQrcodeImage2.setImageBitmap(codeImg);
        mQrcodeImage3.setImageBitmap(codeImg);
        mQrcodeImage4.setImageBitmap(codeImg);
        mQrcodeImage5.setImageBitmap(codeImg);
    }

    /**
     * @param time    秒
     */
    private void startQRRequestHandler(int time) {
        // The period is in seconds and converted to milliseconds: 60 schedules the message 60000
        // ms ahead.
        this.requestQRtime = time;
        // Pending messages are cleared first, so at most one scheduled message is left after this
        // call.
        myHandler.removeMessages(QR_REQUEST_MSG);
        if (DoorCardFiveQrcodeFragment.this.requestQRtime > 0) {
            myHandler.sendEmptyMessageDelayed(QR_REQUEST_MSG, requestQRtime * 1000);
        }
    }


    private Handler myHandler = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {
            int what = msg.what;
        }
    };
}
