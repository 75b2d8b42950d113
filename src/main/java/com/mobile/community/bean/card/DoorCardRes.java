/*
 * Response with a result code, a result message and the DoorCardInfo, using snake-case field
 * names.
 */
package com.mobile.community.bean.card;

public class DoorCardRes {
    private int result_code;
    private DoorCardInfo cardInfo;
    private String result_Msg;

    public int getResult_code() {
        return result_code;
    }

    public DoorCardInfo getCardInfo() {
        return cardInfo;
    }

    public String getResult_Msg() {
        return result_Msg;
    }
}
