/*
 * Coupon QR code screen that turns off the shared header through isHasHeader, while its intent and
 * content setup hooks only pass through to the base class.
 */
package com.mobile.community.fragment.mine;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.mobile.community.fragment.BaseNewFragment;

/**
 * 我的优惠券二维码
 *
 */
public class QRCodeCounponFragment extends BaseNewFragment {

    @Override
    protected void initIntentParam(Intent intent) {
        super.initIntentParam(intent);
    }

    @Override
    protected void initContentViews(@Nullable Bundle savedInstanceState) {
        super.initContentViews(savedInstanceState);
    }

    @Override
    protected boolean isHasHeader() {
        return false;
    }
}
