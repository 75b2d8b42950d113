/*
 * Wraps a single CommonPay under infos. The field is null until setInfos is called.
 */
package com.mobile.community.bean.payment;

import com.mobile.community.bean.CommonPay;

public class PaymentData {

    private CommonPay infos;

    public CommonPay getInfos() {
        return infos;
    }

    public void setInfos(CommonPay infos) {
        this.infos = infos;
    }

}
