/*
 * Pairs one page of TC lock unlock records with a total count.
 */
package com.jalvono.smarthome.model.tc;

import com.mobile.community.bean.tc.TCSmartLockOpen;

import java.util.List;

/**
 * One page of a TC lock's unlock records (tcDoorOpenLogList).
 */
public class TCOpenRecodeRes {

    /**
     * No setter exists, so the count reads 0 unless the field is written directly.
     */
    private int total;
    private List<TCSmartLockOpen> infos;

    public int getTotal() {
        return total;
    }

    public List<TCSmartLockOpen> getInfos() {
        return infos;
    }

    public void setInfos(List<TCSmartLockOpen> infos) {
        this.infos = infos;
    }
}
