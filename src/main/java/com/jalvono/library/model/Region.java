/*
 * Holds one province entry with its name and short name, plus a list of State entries kept under
 * the field named city, each carrying its own name and short name; every field is read only
 * through its getter.
 */
package com.jalvono.library.model;

import java.util.List;

/**
 * 省份及其城市 (assets/region.json)
 */
public class Region {
    private String name;
    private String shortName;
    private List<State> city;

    public String getName() {
        return name;
    }

    public String getShortName() {
        return shortName;
    }

    public List<State> getCity() {
        return city;
    }

    public static class State {
        private String name;
        private String shortName;

        public String getName() {
            return name;
        }

        public String getShortName() {
            return shortName;
        }
    }
}
