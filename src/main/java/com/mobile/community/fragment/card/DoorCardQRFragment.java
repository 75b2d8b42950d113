/*
 * Shows a door card's QR code as a square 70% of the screen width and refreshes it from the server
 * on a timer while the fragment is started. onCreate reads the refresh interval in seconds, the
 * initial QR string and the card id from the fragment arguments, and sets screen brightness to
 * 255. A Handler message sends a silent door-card request and schedules the next message.
 * onResponseSuccess takes the server's interval and redraws the QR of the card whose id matches
 * doorCardId. onStop removes pending messages and onStart sends a new one, so polling runs only
 * while the fragment is visible.
 */
package com.mobile.community.fragment.card;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

public class DoorCardQRFragment extends BaseNewFragment {

    private ImageView qrImageView;
    /**
     * Interval in seconds between refreshes; Integer.MAX_VALUE means no interval has been set, and
     * onStart starts polling only for values strictly between 0 and that value.
     */
    private int requestQRtime = Integer.MAX_VALUE;
    private static final int QR_REQUEST_MSG = 10;
    private String qrCode = "";
    private int doorCardId = 0;

    public static DoorCardQRFragment newInstance() {
        return new DoorCardQRFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // newInstance attaches no Bundle, so the caller must set arguments before the fragment is
        // created, or getArguments() returns null here; missing keys fall back to 60 seconds and
        // card id 0.
        requestQRtime = getArguments().getInt("refresh_time", 60);
        qrCode = getArguments().getString("qr_string");
        doorCardId = getArguments().getInt("door_card_id", 0);
        BrightnessTools.setBrightness(getActivity(), 255);
    }

    @Override
    public void onStart() {
        super.onStart();
        if (requestQRtime > 0 && requestQRtime < Integer.MAX_VALUE) {
            // Sends the first request at once; the handler then reschedules itself through
            // startQRRequestHandler.
            myHandler.sendEmptyMessage(QR_REQUEST_MSG);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Removing the pending message breaks the self-rescheduling loop until the next onStart.
        myHandler.removeMessages(QR_REQUEST_MSG);
    }

    @Override
    protected void createView(LayoutInflater inflater) {
        super.createView(inflater);
        setNeedHead(false);
        mContentView = inflater.inflate(R.layout.qr_code_fragment, null, false);
        qrImageView = (ImageView) mContentView.findViewById(R.id.qr_code_image);
        qrImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap sets the interval to 1 second, so a request fires after 1000 ms and
                // repeats every second until a response replaces the interval with the server's
                // value.
                startQRRequestHandler(1);
            }
        });

        mContentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps on the background close the activity; taps on the QR image are handled by
                // the image's own listener above.
                getActivity().finish();
            }
        });

        // Must run before setQrCode, which reads the width that this call writes into the layout
        // params.
        setQrImageViewLayout();
        setQrCode(qrCode);
    }

    private void setQrImageViewLayout() {
        ViewGroup.LayoutParams params = qrImageView.getLayoutParams();
        // Uses the whole display's width, not the parent's, e.g. 1080 px * 0.7 = 756 px for both
        // sides.
        int width = (int) (Resources.getSystem().getDisplayMetrics().widthPixels * 0.7);
        params.width = width;
        params.height = width;
        qrImageView.setLayoutParams(params);
    }

    private void setQrCode(String qrCode) {
        if (!TextUtils.isEmpty(qrCode)) {
            int width = qrImageView.getLayoutParams().width;
            // The bitmap size comes from the layout-param width set by setQrImageViewLayout,
            // converted with Util.px2sp before generation; an empty code leaves the current image
            // in place.
            Bitmap qrBitmap = QRCodeUtils.generateQRCode(qrCode, Util.px2sp(getActivity(), width),
                    Util.px2sp(getActivity(), width));
            qrImageView.setImageBitmap(qrBitmap);
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    private YJLGsonRequest<DoorCarRes> setRequestData() {
        YJLGsonRequest<DoorCarRes> mGsonRequest = new YJLGsonRequest<>("property.doorcard.getDoorCardsAndCarCards", null, DoorCarRes.class, this);

        // Only the part of the response under data.infos is parsed into DoorCarRes.
        mGsonRequest.setParserKey("data.infos");
        return mGsonRequest;
    }

    private void setInitializeView() {

    }

    @Override
    public void onResponseSuccess(Object result, boolean cacheData, Object tip, Object params) {
        super.onResponseSuccess(result, cacheData, tip, params);

        if (result instanceof DoorCarRes) {
            DoorCarRes doorCarRes = (DoorCarRes) result;
            // Without card data nothing changes; the next refresh was already scheduled by the
            // handler, so polling continues at the old interval.
            if (doorCarRes.getDoorCard() == null) {
                return;
            }
            // The server's interval replaces the local one; zero or a negative value cancels the
            // pending refresh and stops polling.
            startQRRequestHandler(doorCarRes.getDoorCard().getDoorCardQrCodeRefreshTime());
            List<DoorCardItem> doorCards = doorCarRes.getDoorCard().getDoorCards();
            if (doorCards == null) {
                return;
            }
            // The first card whose id equals doorCardId supplies the new code; with no match the
            // displayed QR stays as it was.
            for (int i = 0; i < doorCards.size(); i++) {
                if (doorCardId == doorCards.get(i).getDoorCardId()) {
                    setQrCode(doorCards.get(i).getQrCood());
                    break;
                }
            }
        }
    }

    private void startQRRequestHandler(int refreshTime) {
        requestQRtime = refreshTime;
        // Clearing pending messages first keeps at most one refresh queued, even after repeated
        // taps.
        myHandler.removeMessages(QR_REQUEST_MSG);
        if (requestQRtime > 0) {
            // Converts seconds to milliseconds, e.g. 60 gives a delay of 60000 ms.
            myHandler.sendEmptyMessageDelayed(QR_REQUEST_MSG, refreshTime * 1000);
        }
    }

    private Handler myHandler = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {
            switch (msg.what) {
                case QR_REQUEST_MSG:
                    // The request is queued under the "silence" tag with silent loading UI, and
                    // only that tag's queue is started; rescheduling right after means polling
                    // does not wait for the response.
                    addYJLGsonRequest2QueueByTag(setRequestData(), "silence", LoadingUiType.SILENCE);
                    startQueueRequests(false, "silence");
                    startQRRequestHandler(requestQRtime);
                    break;
                default:
                    break;
            }
        }
    };
}
