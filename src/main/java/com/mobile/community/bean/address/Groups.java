/*
 * Response with both a group list and a separate flat building list.
 */
package com.mobile.community.bean.address;

import java.util.List;

public class Groups {
    private List<Group> groups;
    private List<Build> builds;

    public List<Group> getGroups() {
        return groups;
    }

    public List<Build> getBuilds() {
        return builds;
    }
}
