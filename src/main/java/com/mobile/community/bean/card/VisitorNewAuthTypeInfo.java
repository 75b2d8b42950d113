/*
 * One visit type pairing a name with its int typeId.
 */
package com.mobile.community.bean.card;

public class VisitorNewAuthTypeInfo {
    private String typeName;
    private int typeId;

    public String getTypeName() {
        return typeName;
    }

    public int getTypeId() {
        return typeId;
    }
}
