/*
 * A company's visitor options: its name, the floors and visit types to choose from, and an int
 * defFloorId.
 */
package com.mobile.community.bean.card;

import java.util.List;

public class VisitorNewAuthCompanyInfo {
    private String companyName;
    private List<VisitorNewAuthFloorInfo> floorList;
    private List<VisitorNewAuthTypeInfo> typeList;
    private int defFloorId;

    public String getCompanyName() {
        return companyName;
    }

    public List<VisitorNewAuthFloorInfo> getFloorList() {
        return floorList;
    }

    public List<VisitorNewAuthTypeInfo> getTypeList() {
        return typeList;
    }

    public int getDefFloorId() {
        return defFloorId;
    }
}
