/*
 * The middle level of the region tree: a code and label that can be set, plus its areas in
 * chileArea, a list of Area with a getter but no setter.
 */
package com.mobile.community.bean.fresh;

import java.util.List;

public class City {
    private String code;
    private String label;
    private List<Area> chileArea;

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

    public List<Area> getChileArea() {
        return chileArea;
    }
}
