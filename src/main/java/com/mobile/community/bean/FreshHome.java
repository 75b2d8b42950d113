/*
 * Wraps a list of Goods that this class itself never assigns.
 */
package com.mobile.community.bean;

import java.util.List;

public class FreshHome {
    private List<Goods> infos;

    public List<Goods> getInfos() {
        return infos;
    }
}
