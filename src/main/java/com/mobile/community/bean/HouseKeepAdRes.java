/*
 * Wraps the list of HouseKeepAd items under infos, read-only here.
 */
package com.mobile.community.bean;

import java.util.List;

public class HouseKeepAdRes {
    private List<HouseKeepAd> infos;

    public List<HouseKeepAd> getInfos() {
        return infos;
    }
}
