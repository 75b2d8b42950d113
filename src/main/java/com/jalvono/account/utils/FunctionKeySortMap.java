/*
 * Holds lists of MineItemChild keyed by an integer, with the keys kept in ascending order. The
 * constructor copies every entry of the given map, so iterating keys 3, 1, 2 yields 1, 2, 3.
 */
package com.jalvono.account.utils;

import com.jalvono.account.model.MineItemChild;

import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class FunctionKeySortMap extends TreeMap<Integer, List<MineItemChild>> {

    /**
     * A null key in the source map would make the comparator's compareTo call throw.
     */
    public FunctionKeySortMap(Map<Integer, List<MineItemChild>> map) {
        super(new SortComparator());
        putAll(map);
    }

    private static class SortComparator implements Comparator<Integer> {
        @Override
        public int compare(Integer lhs, Integer rhs) {
            return lhs.compareTo(rhs);
        }
    }
}
