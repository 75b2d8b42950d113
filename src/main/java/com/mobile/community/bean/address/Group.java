package com.mobile.community.bean.address;

import java.util.List;

public class Group {
    private List<Object> builds;
    private String groupName;
    private int id;

    public List<Object> getBuilds() {
        return builds;
    }

    public String getGroupName() {
        return groupName;
    }

    public int getId() {
        return id;
    }
}
