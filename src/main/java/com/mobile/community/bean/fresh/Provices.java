/*
 * The top level of the region tree: a code and label that can be set, plus its cities in
 * chileArea. chileArea has a getter but no setter, so it stays null unless filled from outside.
 */
package com.mobile.community.bean.fresh;

import java.util.List;

public class Provices {
    private String code;
    private List<City> chileArea;
    private String label;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public List<City> getChileArea() {
        return chileArea;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }
}
