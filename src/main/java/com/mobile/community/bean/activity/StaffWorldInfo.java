/*
 * Holds one staff group with id, name, count and its StaffHomepage list.
 */
package com.mobile.community.bean.activity;

import java.util.List;

public class StaffWorldInfo {
    private int groupId;
    private String name;
    /**
     * A separate field, not computed from the employee list, so the two can differ.
     */
    private int count;
    private List<StaffHomepage> employee;

    public int getGroupId() {
        return groupId;
    }

    public String getName() {
        return name;
    }

    public int getCount() {
        return count;
    }

    public List<StaffHomepage> getEmployee() {
        return employee;
    }
}
