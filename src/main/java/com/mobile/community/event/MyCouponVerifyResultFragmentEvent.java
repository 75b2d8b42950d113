/*
 * Carries a single verification success flag: the constructor sets it, isVerifySuccess reads it,
 * and setVerifySuccess can overwrite it afterwards.
 */
package com.mobile.community.event;

public class MyCouponVerifyResultFragmentEvent {

    private boolean isVerifySuccess;

    public MyCouponVerifyResultFragmentEvent(boolean isVerifySuccess) {
        this.isVerifySuccess = isVerifySuccess;
    }

    public boolean isVerifySuccess() {
        return isVerifySuccess;
    }

    public void setVerifySuccess(boolean verifySuccess) {
        isVerifySuccess = verifySuccess;
    }
}
