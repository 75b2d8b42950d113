/*
 * Shows the order number from the host activity's intent as text, a 200dp square QR code and a
 * 300x100dp barcode, both drawn from that number. It runs under a green title bar with white text.
 * The back icon finishes the activity, and the question icon opens an explanation page in a web
 * view. The title line hidden in setHeadView is shown again in onDestroy.
 */
package com.mobile.community.fragment.fresh;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalvono.base.R;
import com.mobile.community.activity.WebViewActivity;
import com.mobile.community.fragment.BaseNewFragment;
import com.mobile.community.utils.DisplayUtil;
import com.mobile.community.utils.QRCodeUtils;
import com.mobile.community.utils.StringUtils;
import com.mobile.community.widgets.TitleHeadLayout;

public class OrderCodeFragment extends BaseNewFragment {
    private ImageView mIvQrcode;
    private ImageView mIvBarcode;
    private TextView mBarCodeNumber;
    private Bitmap qrcode;
    private Bitmap barcode;


    public static OrderCodeFragment newInstance() {
        return new OrderCodeFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void createView(LayoutInflater inflater) {
        super.createView(inflater);
        setNeedHead(true);
        // The content view is inflated here. setInitializeView looks its image and text views up
        // in it later.
        mContentView = inflater.inflate(R.layout.order_code_fragment, null, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // View lookups run before the code below, which writes into those views.
        setHeadView();
        setInitializeView();
        // The number comes from the activity intent's "orderNo" extra, not from fragment
        // arguments. The host activity has to supply it.
        String orderNo = getActivity().getIntent().getStringExtra("orderNo");
        mBarCodeNumber.setText(orderNo);
        // Sizes are given in dp and converted to pixels for the current screen, so the codes keep
        // the same physical size on any display density.
        qrcode = QRCodeUtils.generateQRCode(orderNo, DisplayUtil.dip2px(getActivity(), 200), DisplayUtil.dip2px(getActivity(), 200), 1);
        barcode = QRCodeUtils.creatBarcode(getActivity(),orderNo,DisplayUtil.dip2px(getActivity(), 300), DisplayUtil.dip2px(getActivity(), 100), false);
        mIvBarcode.setImageBitmap(barcode);
        mIvQrcode.setImageBitmap(qrcode);
    }

    @Override
    public void onDestroy() {
        // Shows the title line again, hidden while this fragment was displayed, before the base
        // teardown runs.
        mHeadLayout.showTitleLine();
        super.onDestroy();
    }

    private void setInitializeView() {
        mIvQrcode = (ImageView) mContentView.findViewById(R.id.iv_qrcode);
        mIvBarcode = (ImageView) mContentView.findViewById(R.id.iv_barcode);
        mBarCodeNumber = (TextView) mContentView.findViewById(R.id.barcodeNumber);
    }

    private void setHeadView() {
        mHeadLayout.setTitleText(R.string.order_code);
        mHeadLayout.setTitleTextColorByRes(R.color.white);
        mHeadLayout.setHeadBackgroundResource(R.color.green_order_code);
        mHeadLayout.setLeftImageResource(R.drawable.back_white);
        mHeadLayout.setRightImageResource(R.drawable.question_icon);
        mHeadLayout.hideTitleLine();
        mHeadLayout.setOnTitleHeadItemClickListener(new TitleHeadLayout.OnTitleHeadItemClickListener() {
            @Override
            public void onBackClickListener() {
                getActivity().finish();
            }

            @Override
            public void onRightClickListener() {
                // The help page URL is the H5 base URL plus a fixed path, opened in the in-app web
                // view.
                String mBaseUrl = StringUtils.getH5UrlHead(getActivity());
                String url = mBaseUrl + "/h5/app/ewmcaption.html";
                WebViewActivity.start(getActivity(), url, "相关说明");
            }
        });
    }
}
