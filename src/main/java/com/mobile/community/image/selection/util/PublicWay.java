/*
 * Holds a public static counter, num, that starts at nine and can be changed by any class.
 */
package com.mobile.community.image.selection.util;

public class PublicWay {
    public static int num = 9;

    public PublicWay() {
    }
}
