/*
 * One relation-type option with its code, description, validMonth count and an owner flag, all
 * read-only.
 */
package com.mobile.community.bean.bighoursekeeper;

public class RelationTypesInfo {
    private int relationType;
    private int validMonth;
    private String relationDesc;
    private int isOwner;

    public int getRelationType() {
        return relationType;
    }

    public int getValidMonth() {
        return validMonth;
    }

    public String getRelationDesc() {
        return relationDesc;
    }

    public int getIsOwner() {
        return isOwner;
    }
}
