/*
 * Holds one result from a company door permission query: a numeric result code, a message and the
 * list of CompanyDoorCardPower permissions. It is a plain bean; the getters return the stored
 * references, which are null until set.
 */
package com.mobile.community.bean.card;

import java.util.List;

public class CompanyDoorCardRes {
    private int result_code;
    private String result_Msg;
    /**
     * May be null when never set; the getter returns this same list, so changes to it by callers
     * are seen here.
     */
    private List<CompanyDoorCardPower> powerListInfo;

    public int getResult_code() {
        return result_code;
    }

    public void setResult_code(int result_code) {
        this.result_code = result_code;
    }

    public String getResult_Msg() {
        return result_Msg;
    }

    public void setResult_Msg(String result_Msg) {
        this.result_Msg = result_Msg;
    }

    public List<CompanyDoorCardPower> getPowerListInfo() {
        return powerListInfo;
    }

    public void setPowerListInfo(List<CompanyDoorCardPower> powerListInfo) {
        this.powerListInfo = powerListInfo;
    }
}
