/*
 * Serializable list of lock users. Because it is Serializable, each EZLockUser element must be
 * serialisable too.
 */
package com.mobile.community.bean.yingshi;

import java.io.Serializable;
import java.util.List;

/**
 * 智能门锁用户列表
 */
public class EZLockUserResponse implements Serializable {

    private List<EZLockUser> infos;

    public List<EZLockUser> getInfos() {
        return infos;
    }

    public void setInfos(List<EZLockUser> infos) {
        this.infos = infos;
    }

}
