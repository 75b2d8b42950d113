/*
 * Wraps a list of DetectorInfo objects. The list is stored and returned as the same reference.
 */
package com.mobile.community.bean.yingshi;

import java.util.List;

public class EZDetectorInfos {
    private List<DetectorInfo> infos;

    public List<DetectorInfo> getInfos() {
        return infos;
    }

    public void setInfos(List<DetectorInfo> infos) {
        this.infos = infos;
    }

}
