/*
 * Overrides getCode to return the inherited code field directly.
 */
package com.mobile.community.bean.activity;

import com.mobile.community.bean.BaseReslutRes;

public class PropertyEntrustSignRes extends BaseReslutRes {

    @Override
    public int getCode() {
        return code;
    }
}
