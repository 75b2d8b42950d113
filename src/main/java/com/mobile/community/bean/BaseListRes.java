package com.mobile.community.bean;

import java.util.List;

/**
 * List reply whose elements arrive under infos.
 */
public class BaseListRes<T> {

    private List<T> infos;

    public List<T> getInfos() {
        return infos;
    }

    public void setInfos(List<T> infos) {
        this.infos = infos;
    }
}
