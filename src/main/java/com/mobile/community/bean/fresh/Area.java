/*
 * The lowest level of the province, city and area tree: a code, a label and commSize, an int count
 * held with the area, all readable and settable.
 */
package com.mobile.community.bean.fresh;

public class Area {
    private String code;
    private String label;
    private int commSize;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public int getCommSize() {
        return commSize;
    }

    public void setCommSize(int commSize) {
        this.commSize = commSize;
    }
}
