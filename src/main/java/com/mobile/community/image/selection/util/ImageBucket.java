/*
 * One album: its name, its images, and a count that AlbumHelper keeps equal to the list size.
 */
package com.mobile.community.image.selection.util;

import java.util.List;

/**
 * 一个相册（图片所在的文件夹）
 */
public class ImageBucket {

    public int count = 0;
    public String bucketName;
    public List<ImageItem> imageList;
}
