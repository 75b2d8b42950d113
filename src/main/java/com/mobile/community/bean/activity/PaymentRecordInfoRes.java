/*
 * Wraps the list of PaymentRecordInfo items under infos; null until filled.
 */
package com.mobile.community.bean.activity;

import java.util.List;

public class PaymentRecordInfoRes {
    private List<PaymentRecordInfo> infos;

    public List<PaymentRecordInfo> getInfos() {
        return infos;
    }
}
