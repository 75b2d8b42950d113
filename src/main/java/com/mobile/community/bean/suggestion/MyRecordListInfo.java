/*
 * Wrapper holding a list of MyRecord entries under infos, returned without copying.
 */
package com.mobile.community.bean.suggestion;

import java.util.List;

public class MyRecordListInfo {
    private List<MyRecord> infos;

    public List<MyRecord> getInfos() {
        return infos;
    }
}
