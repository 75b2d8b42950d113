/*
 * Picks a charset name, empty when StringPrefixCheck flags the name and UTF-8 otherwise.
 */
package com.brirolor.areasdk.util;

public class CharsetUtils {

    public static String charsetName = "";

    public static String charsetFor(String name){
        if(StringPrefixCheck.isNullOrPrefixed(name)){
            return "";
        }else{
            return "UTF-8";
        }
    }

}
