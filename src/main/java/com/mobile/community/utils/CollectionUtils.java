/*
 * Emptiness and size checks for collections, maps and arrays that accept null, treating it as
 * empty with size zero.
 */
package com.mobile.community.utils;

import java.util.Collection;
import java.util.Map;

public class CollectionUtils {

    public static boolean isNullOrEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    public static boolean isNullOrEmpty(Map<?, ?> map) {
        return map == null || map.isEmpty();
    }

    public static boolean isNullOrEmpty(Object[] array) {
        return array == null || array.length == 0;
    }

    public static int getSize(Collection<?> collection) {
        return collection == null ? 0 : collection.size();
    }

    /**
     * 数量不足一页时为 true (没有更多数据)
     */
    public static boolean isSmallThan(Collection<?> collection, int size) {
        // getSize maps null to 0, so a null page also counts as the last one; e.g. 15 items
        // against a page size of 20 gives true.
        return getSize(collection) < size;
    }
}
