/*
 * Holds one neighbourhood activity entry, with a name, a description and a logo URL, all read-only
 * through getters.
 */
package com.mobile.community.bean.circle;

public class NeighborhoodActInfoItem {
    private String name;
    private String description;
    private String logoUrl;

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public String getLogoUrl() {
        return logoUrl;
    }
}
