/*
 * Wraps a list of DynamicDetailsReply objects in its single field, infos.
 */
package com.mobile.community.bean.circle;

import java.util.List;

public class DynamicDetailsRes {
    private List<DynamicDetailsReply> infos;

    public List<DynamicDetailsReply> getInfos() {
        return infos;
    }
}
