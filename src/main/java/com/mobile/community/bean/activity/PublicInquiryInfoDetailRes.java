/*
 * Wraps a list of PublicInquiryInfoDetail entries under infos; null until filled.
 */
package com.mobile.community.bean.activity;

import java.util.List;

public class PublicInquiryInfoDetailRes {
    private List<PublicInquiryInfoDetail> infos;

    public List<PublicInquiryInfoDetail> getInfos() {
        return infos;
    }
}
