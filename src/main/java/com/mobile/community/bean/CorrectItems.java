/*
 * Wraps a list of CorrectItem entries; the list is package-private and may be null.
 */
package com.mobile.community.bean;

import java.util.List;

/**
 * CorrectItems
 * 修改项信息
 */
public class CorrectItems {
    List<CorrectItem> infos;

    public List<CorrectItem> getInfos() {
        return infos;
    }

    public void setInfos(List<CorrectItem> infos) {
        this.infos = infos;
    }
}
