/*
 * Response wrapper exposing TalentsItem rows under infos, returned uncopied.
 */
package com.mobile.community.bean.talent;

import java.util.List;

public class TalentsRes {
    private List<TalentsItem> infos;

    public List<TalentsItem> getInfos() {
        return infos;
    }
}
