/*
 * Carries a list of ActivitiesType entries in infos; the field is package-visible and null until
 * set.
 */
package com.mobile.community.bean.collectionactivities;

import java.util.List;

/**
 * 创意集市类型列表
 */
public class ActivitiesTypeRes {
    List<ActivitiesType> infos;

    public List<ActivitiesType> getInfos() {
        return infos;
    }

    public void setInfos(List<ActivitiesType> infos) {
        this.infos = infos;
    }


}
