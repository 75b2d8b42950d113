/*
 * Reply holding a single int ratio under the field name radio.
 */
package com.mobile.community.bean.mine;

public class MinePointRatioRes {
    private int radio;

    public int getRadio() {
        return radio;
    }
}
