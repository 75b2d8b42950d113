/*
 * Wraps the list of collected topics, each a MyFavourite, in the single field infos.
 */
package com.mobile.community.bean.circle;

import java.util.List;

public class MyCollectRes {
    private List<MyFavourite> infos;

    public List<MyFavourite> getInfos() {
        return infos;
    }
}
