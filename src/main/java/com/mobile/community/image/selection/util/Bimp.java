/*
 * Static state shared by every picker screen: the images picked so far and the limit, both
 * changeable by any caller for the life of the process.
 */
package com.mobile.community.image.selection.util;

import java.util.ArrayList;

/**
 * 当前选中的图片（各选图页面共用）与最多可选的张数
 */
public class Bimp {

    public static int max = 9;

    public static ArrayList<ImageItem> tempSelectBitmap = new ArrayList<ImageItem>();

    /**
     * 清空选中的图片
     */
    public static void clearPicturesAndBitmap() {
        tempSelectBitmap.clear();
    }
}
