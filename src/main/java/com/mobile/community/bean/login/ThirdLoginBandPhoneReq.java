/*
 * Request that binds a mobile number to a third-party login. It pairs the mobile, its phone code
 * and check code with the third-party uid, the unionid and an int thirdType, plus the device id,
 * under a fixed binding method name.
 */
package com.mobile.community.bean.login;

public class ThirdLoginBandPhoneReq {
    private String method = "account.banding.bandingMobileForThird";
    private String mobile;
    private String checkCode;
    private String thirdUid;
    private String unionid;
    /**
     * Primitive int, so leaving it unset keeps 0.
     */
    private int thirdType;
    private String phoneCode;
    private String deviceId;

    public String getMethod() {
        return method;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setCheckCode(String checkCode) {
        this.checkCode = checkCode;
    }

    public void setThirdUid(String thirdUid) {
        this.thirdUid = thirdUid;
    }

    public void setUnionid(String unionid) {
        this.unionid = unionid;
    }

    public void setThirdType(int thirdType) {
        this.thirdType = thirdType;
    }

    public void setPhoneCode(String phoneCode) {
        this.phoneCode = phoneCode;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }
}
