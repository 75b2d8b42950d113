/*
 * Wraps a read-only list of Activitie entries; the field has no initializer, so it is null until
 * filled.
 */
package com.mobile.community.bean.activity;

import java.util.List;

public class ActivitiesRes {
    private List<Activitie> infos;

    public List<Activitie> getInfos() {
        return infos;
    }
}
