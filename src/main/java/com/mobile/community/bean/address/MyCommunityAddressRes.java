/*
 * Response wrapping the CommunityAddress list under infos.
 */
package com.mobile.community.bean.address;

import java.util.List;

public class MyCommunityAddressRes {
    private List<CommunityAddress> infos;

    public List<CommunityAddress> getInfos() {
        return infos;
    }
}
