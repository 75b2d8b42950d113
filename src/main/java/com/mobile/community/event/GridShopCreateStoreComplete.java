/*
 * Immutable holder for one audit time remark string, set once by the constructor.
 */
package com.mobile.community.event;

public class GridShopCreateStoreComplete {

    public final String auditTimeRemark;

    public GridShopCreateStoreComplete(String auditTimeRemark){
        this.auditTimeRemark = auditTimeRemark;
    }

}
