/*
 * A building with a name and id, Serializable, as its container Group is too.
 */
package com.mobile.community.bean.address;

import java.io.Serializable;

public class Build implements Serializable {
    private static final long serialVersionUID = 1L;
    private String name;
    private int id;

    public String getName() {
        return name;
    }

    public int getId() {
        return id;
    }
}
