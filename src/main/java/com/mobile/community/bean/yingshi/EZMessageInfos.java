/*
 * Holds a list of MessageInfo objects, stored and returned as given.
 */
package com.mobile.community.bean.yingshi;

import java.util.List;

public class EZMessageInfos {
    private List<MessageInfo> infos;

    public List<MessageInfo> getInfos() {
        return infos;
    }

    public void setInfos(List<MessageInfo> infos) {
        this.infos = infos;
    }
}
