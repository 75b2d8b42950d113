/*
 * Wraps a list of CircleItem entries in its single field, infos.
 */
package com.mobile.community.bean.circle;

import java.util.List;

public class TopticsRes {
    private List<CircleItem> infos;

    public List<CircleItem> getInfos() {
        return infos;
    }
}
