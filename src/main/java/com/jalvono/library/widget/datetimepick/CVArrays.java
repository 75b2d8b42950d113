/*
 * Copies the slice from start up to end into a new array of the same component type, leaving
 * trailing slots null when end runs past the source.
 */
package com.jalvono.library.widget.datetimepick;

import java.lang.reflect.Array;

class CVArrays {
    public static <T> T[] copyOfRange(T[] original, int start, int end) {
        int originalLength = original.length;
        if (start > end) {
            throw new IllegalArgumentException();
        }
        if (start < 0 || start > originalLength) {
            throw new ArrayIndexOutOfBoundsException();
        }
        int resultLength = end - start;
        // Only the part that exists is copied: length 3, start 1, end 5 gives 4 slots, 2 copied.
        int min = Math.min(resultLength, originalLength - start);
        T[] result = (T[]) Array.newInstance(original.getClass().getComponentType(), resultLength);
        System.arraycopy(original, start, result, 0, min);
        return result;
    }
}
