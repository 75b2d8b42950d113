/*
 * Wraps the list of history bill entries under infos, each with its own totals and item list.
 */
package com.mobile.community.bean.activity;

import java.util.List;

/**
 * 物业缴费历史账单记录
 */
public class PropertyFeeHistoryBillRes {
    private List<PropertyFeeHistoryBillInfo> infos;

    public List<PropertyFeeHistoryBillInfo> getInfos() {
        return infos;
    }

    public void setInfos(List<PropertyFeeHistoryBillInfo> infos) {
        this.infos = infos;
    }
}
