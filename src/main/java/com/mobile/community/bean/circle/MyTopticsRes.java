/*
 * Wraps a list of MyToptic entries in its single field, infos.
 */
package com.mobile.community.bean.circle;

import java.util.List;

public class MyTopticsRes {
    private List<MyToptic> infos;

    public List<MyToptic> getInfos() {
        return infos;
    }
}
