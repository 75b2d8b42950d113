/*
 * A named group of AreaCodeItem country entries, read-only; getCountries returns the stored list
 * itself.
 */
package com.mobile.community.bean.login;

import java.util.List;

public class AreaCodeGroup {
    private String groupName;
    private List<AreaCodeItem> countries;

    public String getGroupName() {
        return groupName;
    }

    public List<AreaCodeItem> getCountries() {
        return countries;
    }
}
