/*
 * Reads every image on external storage with one MediaStore query, newest modified first, and
 * groups the images by bucket display name. A LinkedHashMap keeps the albums in the order their
 * newest image was met, and mAllImages keeps every image in query order. The result is reused
 * until a caller passes refresh or nothing has been built yet. Both getters return new lists.
 */
package com.mobile.community.image.selection.util;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * 读出手机里的图片，按所在文件夹分成相册
 */
public class AlbumHelper {

    public static final String ALL_IMAGES_BUCKET_NAME = "所有图片";

    private final ContentResolver mContentResolver;
    /**
     * Keyed by display name, so two folders with the same name merge into one bucket. Images with
     * no name share the null key, which LinkedHashMap allows.
     */
    private final LinkedHashMap<String, ImageBucket> mBucketList = new LinkedHashMap<>();
    private final ArrayList<ImageItem> mAllImages = new ArrayList<>();
    /**
     * Set even when the query returns a null cursor, so an empty result is reused until refresh is
     * requested.
     */
    private boolean mHasBuilt = false;

    public AlbumHelper(Context context) {
        mContentResolver = context.getContentResolver();
    }

    private void buildImagesBucketList() {
        mBucketList.clear();
        mAllImages.clear();
        String[] columns = {MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA,
                MediaStore.Images.Media.BUCKET_DISPLAY_NAME};
        Cursor cursor = mContentResolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, columns, null, null,
                MediaStore.Images.Media.DATE_MODIFIED + " DESC");
        if (cursor != null) {
            try {
                while (cursor.moveToNext()) {
                    ImageItem item = new ImageItem();
                    // The indexes 0, 1 and 2 follow the order of the columns array.
                    item.imageId = cursor.getString(0);
                    item.imagePath = cursor.getString(1);
                    String bucketName = cursor.getString(2);
                    ImageBucket bucket = mBucketList.get(bucketName);
                    if (bucket == null) {
                        bucket = new ImageBucket();
                        bucket.bucketName = bucketName;
                        bucket.imageList = new ArrayList<>();
                        mBucketList.put(bucketName, bucket);
                    }
                    bucket.imageList.add(item);
                    // count grows with each add, so it always equals imageList.size() for buckets
                    // built here.
                    bucket.count++;
                    mAllImages.add(item);
                }
            } finally {
                cursor.close();
            }
        }
        mHasBuilt = true;
    }

    /**
     * 各个相册
     *
     * @param refresh 是否重新读取
     */
    public List<ImageBucket> getImagesBucketList(boolean refresh) {
        if (refresh || !mHasBuilt) {
            buildImagesBucketList();
        }
        // A new list each call, but the bucket objects are shared. A rebuild makes new buckets,
        // and the lists callers already hold keep the old data.
        return new ArrayList<>(mBucketList.values());
    }

    /**
     * 所有图片合成的一个相册
     */
    public ImageBucket getAllImageBucket(boolean refresh) {
        if (refresh || !mHasBuilt) {
            buildImagesBucketList();
        }
        // A fresh bucket each call whose imageList copies mAllImages, so callers may change it
        // without touching the cache.
        ImageBucket bucket = new ImageBucket();
        bucket.bucketName = ALL_IMAGES_BUCKET_NAME;
        bucket.imageList = new ArrayList<>(mAllImages);
        bucket.count = mAllImages.size();
        return bucket;
    }
}
