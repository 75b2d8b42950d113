/*
 * Wraps a list of CommodityComment in infos; the getter returns the same list reference, which is
 * null until it is set.
 */
package com.mobile.community.bean;

import java.util.List;

public class CommodityCommentList {
    private List<CommodityComment> infos;

    public List<CommodityComment> getInfos() {
        return infos;
    }

    public void setInfos(List<CommodityComment> infos) {
        this.infos = infos;
    }
}
