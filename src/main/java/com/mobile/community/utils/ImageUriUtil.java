/*
 * Turns a Uri returned by an image picker into a file path on disk, or null when none can be
 * found. getPath sorts the Uri by kind: document Uris (API 19 and up) are split by provider
 * authority, plain content Uris are looked up directly, and file Uris give their own path. Every
 * content lookup goes through getDataColumn, which reads the DATA column of the first matching
 * row.
 */
package com.mobile.community.utils;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

/**
 * 把选图返回的 Uri 转成文件路径
 */
public class ImageUriUtil {

    /**
     * DocumentsContract exists only from API 19 (KitKat), so getPath checks this before touching
     * it.
     */
    public static boolean isKitKat() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
    }

    public static String getPath(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        if (isKitKat() && DocumentsContract.isDocumentUri(context, uri)) {
            String authority = uri.getAuthority();
            String docId = DocumentsContract.getDocumentId(uri);
            // Document ids look like "type:rest", e.g. "primary:DCIM/a.jpg" splits into "primary"
            // and "DCIM/a.jpg".
            String[] split = docId.split(":");
            if ("com.android.externalstorage.documents".equals(authority)) {
                if ("primary".equalsIgnoreCase(split[0]) && split.length > 1) {
                    // Example: "primary:DCIM/a.jpg" becomes the external storage root plus
                    // "/DCIM/a.jpg"; ids for other volumes fall through to the null return below.
                    return Environment.getExternalStorageDirectory() + "/" + split[1];
                }
            } else if ("com.android.providers.downloads.documents".equals(authority)) {
                try {
                    // Download document ids are parsed as a plain number; one that is not numeric
                    // ends in null through the catch.
                    Uri contentUri = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"),
                            Long.parseLong(docId));
                    return getDataColumn(context, contentUri, null, null);
                } catch (NumberFormatException e) {
                    return null;
                }
            } else if ("com.android.providers.media.documents".equals(authority) && split.length > 1) {
                Uri contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                // The part after the colon is used as the row _id in the external images
                // collection.
                return getDataColumn(context, contentUri, "_id=?", new String[]{split[1]});
            }
            return null;
        }
        if ("content".equalsIgnoreCase(uri.getScheme())) {
            return getDataColumn(context, uri, null, null);
        }
        if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        return null;
    }

    /**
     * Queries only the DATA column and returns null if the cursor is null, no row matched, or the
     * column is missing (getColumnIndexOrThrow's IllegalArgumentException); the finally block
     * closes the cursor on every path, including the early returns.
     */
    private static String getDataColumn(Context context, Uri uri, String selection, String[] selectionArgs) {
        String column = MediaStore.Images.Media.DATA;
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri, new String[]{column}, selection, selectionArgs, null);
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(cursor.getColumnIndexOrThrow(column));
            }
        } catch (IllegalArgumentException e) {
            return null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }
}
