/*
 * Holds function children grouped by an integer key and iterates them in ascending key order.
 */
package com.jalvono.community.utils;

import com.jalvono.community.model.EditFunctionChild;

import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

//按功能组件分组关键字排序
public class FunctionKeySortMap extends TreeMap<Integer, List<EditFunctionChild>> {

    public FunctionKeySortMap(Map<Integer, List<EditFunctionChild>> map) {
        // The comparator orders keys with Integer.compareTo, the same as natural order, so a null
        // key throws when it is compared.
        super(new SortComparator());
        putAll(map);
    }

    private static class SortComparator implements Comparator<Integer> {
        @Override
        public int compare(Integer key1, Integer key2) {
            return key1.compareTo(key2);
        }
    }
}
