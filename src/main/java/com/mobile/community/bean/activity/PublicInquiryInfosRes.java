/*
 * Wraps the list of PublicInquiryInfo items under infos; null until filled.
 */
package com.mobile.community.bean.activity;

import java.util.List;

public class PublicInquiryInfosRes {
    private List<PublicInquiryInfo> infos;

    public List<PublicInquiryInfo> getInfos() {
        return infos;
    }
}
