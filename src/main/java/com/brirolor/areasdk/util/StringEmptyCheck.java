/*
 * True for a null reference or a string with no characters.
 */
package com.brirolor.areasdk.util;

public class StringEmptyCheck {

    public static boolean isNullOrEmpty(String target){
        return target == null || target.equals("");
    }

}
