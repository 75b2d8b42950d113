/*
 * Response wrapping a list of Community entries under infos.
 */
package com.mobile.community.bean.address;

import java.util.List;

public class CommunityRes {
    private List<Community> infos;

    public List<Community> getInfos() {
        return infos;
    }
}
