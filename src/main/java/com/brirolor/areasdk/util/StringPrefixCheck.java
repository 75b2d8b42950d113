/*
 * Returns true for null; otherwise the two startsWith checks decide.
 */
package com.brirolor.areasdk.util;

public class StringPrefixCheck {

    public static boolean isNullOrPrefixed(String target){
        return target == null || (!target.startsWith("") && !target.startsWith(""));
    }

}
