/*
 * Wraps a list of portrait strings under infos, read-only here.
 */
package com.mobile.community.bean;

import java.util.List;

public class RandomPortraitRes {
    private List<String> infos;

    public List<String> getInfos() {
        return infos;
    }
}
