/*
 * Serializable group of buildings with its own name and id.
 */
package com.mobile.community.bean.address;

import java.io.Serializable;
import java.util.ArrayList;

public class Group implements Serializable {
    private static final long serialVersionUID = 1L;
    /**
     * Declared as ArrayList, not just List, and its Build entries are Serializable too.
     */
    private ArrayList<Build> builds;
    private String groupName;
    private int id;

    public ArrayList<Build> getBuilds() {
        return builds;
    }

    public String getGroupName() {
        return groupName;
    }

    public int getId() {
        return id;
    }
}
