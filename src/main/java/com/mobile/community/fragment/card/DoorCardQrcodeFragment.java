/*
 * Shows a door card's QR code, taken from the launching intent, across the image view's measured
 * width, with screen brightness set to 255; tapping the content closes the activity.
 * initIntentParam reads the refresh interval, QR string and card id before initContentViews draws
 * the code. onStart and onStop add and remove the timed handler message, and startQRRequestHandler
 * reschedules it. When a DoorCarRes response arrives, onResponseSuccess applies its interval and
 * redraws the QR of the card matching doorCardId.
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
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.jalvono.base.R;
import com.mobile.community.bean.DoorCarRes;
import com.mobile.community.bean.DoorCardItem;
import com.mobile.community.fragment.BaseNewFragment;
import com.mobile.community.request.YJLGsonRequest;
import com.mobile.community.utils.BrightnessTools;
import com.mobile.community.utils.QRCodeUtils;

import java.util.List;

public class DoorCardQrcodeFragment extends BaseNewFragment {
    private ImageView mQrcodeImage;

    /**
     * Interval in seconds; Integer.MAX_VALUE marks it as unset, and onStart sends a message only
     * for values strictly between 0 and that value.
     */
    private int requestQRtime = Integer.MAX_VALUE;
    private static final int QR_REQUEST_MSG = 10;
    private String qrCode = "";
    private int doorCardId = 0;

    public static DoorCardQrcodeFragment newInstance() {
        return new DoorCardQrcodeFragment();
    }

    @Override
    protected boolean isHasHeader() {
        return false;
    }

    @Override
    public void onCreate( Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BrightnessTools.setBrightness(getActivity(), 255);
    }

    @Override
    protected void initIntentParam(Intent intent) {
        // A missing extra gives 60 seconds and card id 0; a missing QR string gives null, which
        // setQrCode ignores.
        requestQRtime = intent.getIntExtra("refresh_time", 60);
        qrCode = intent.getStringExtra("qr_string");
        doorCardId = intent.getIntExtra("door_card_id", 0);
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.door_card_qrcode_dialog;
    }

    @Override
    protected void initContentViews( @Nullable Bundle savedInstanceState) {
        mQrcodeImage = getView(R.id.qrcode_image);
        // qrCode must already be set from the intent here, so initIntentParam has to run before
        // this method.
        setQrCode(qrCode);
        mContentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });

        Window dialogWindow = getActivity().getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // Sets the width in the hosting activity window's attributes to the full display width in
        // pixels.
        lp.width = Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (requestQRtime > 0 && requestQRtime < Integer.MAX_VALUE) {
            // Sends a message at once while an interval is set; onStop removes any that are still
            // pending.
            myHandler.sendEmptyMessage(QR_REQUEST_MSG);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        myHandler.removeMessages(QR_REQUEST_MSG);
    }

    private YJLGsonRequest<DoorCarRes> setRequestData() {
        YJLGsonRequest<DoorCarRes> mGsonRequest = new YJLGsonRequest<>("property.doorcard.getDoorCardsAndCarCards", null, DoorCarRes.class, this);
        mGsonRequest.setParserKey("data.infos");
        return mGsonRequest;
    }

    @Override
    public void onResponseSuccess(Object result, boolean cacheData, Object tip, Object params) {
        super.onResponseSuccess(result, cacheData, tip, params);

        if (result instanceof DoorCarRes) {
            DoorCarRes doorCarRes = (DoorCarRes) result;
            // A response without door-card data leaves both the interval and the image unchanged.
            if (doorCarRes.getDoorCard() == null) {
                return;
            }
            // The server's interval replaces the local one; zero or less removes the pending
            // message and schedules no other.
            startQRRequestHandler(doorCarRes.getDoorCard().getDoorCardQrCodeRefreshTime());
            List<DoorCardItem> doorCards = doorCarRes.getDoorCard().getDoorCards();
            if (doorCards == null) {
                return;
            }
            // The first card whose id matches doorCardId is drawn; if none match, the current
            // image stays.
            for (int i = 0; i < doorCards.size(); i++) {
                if (doorCardId == doorCards.get(i).getDoorCardId()) {
                    setQrCode(doorCards.get(i).getQrCood());
                    break;
                }
            }
        }
    }

    private Handler myHandler = new Handler() {
        @Override
        public void dispatchMessage( Message msg) {
            switch (msg.what) {
                case QR_REQUEST_MSG:
                    break;
                default:
                    break;
            }
        }
    };

    private void setQrCode(final String qrCode) {
        // Null or empty codes are ignored, and the image keeps whatever it showed before.
        if (TextUtils.isEmpty((qrCode))) {
            return;
        }

        // Posting defers the work until the view has been laid out, so getMeasuredWidth returns
        // its real size instead of 0; a width of 900 px gives a 900 x 900 bitmap.
        mQrcodeImage.post(new Runnable() {
            @Override
            public void run() {
                int width = mQrcodeImage.getMeasuredWidth();
                Bitmap qrBitmap = QRCodeUtils.generateQRCode(qrCode, width, width);
                setQrcodeImageView(qrBitmap);
            }
        });
    }

    private void setQrcodeImageView(Bitmap bitmap) {
        mQrcodeImage.setImageBitmap(bitmap);
    }

    private void startQRRequestHandler(int refreshTime) {
        requestQRtime = refreshTime;
        // Clearing pending messages first keeps at most one queued; the delay is seconds * 1000,
        // e.g. 60 gives 60000 ms.
        myHandler.removeMessages(QR_REQUEST_MSG);
        if (requestQRtime > 0) {
            myHandler.sendEmptyMessageDelayed(QR_REQUEST_MSG, refreshTime * 1000);
        }
    }
}
