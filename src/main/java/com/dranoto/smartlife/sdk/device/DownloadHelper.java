/*
 * Wraps a DownloadManager to read one download's byte progress and status by id. It opens a query
 * cursor and closes it in a finally block.
 */
package com.dranoto.smartlife.sdk.device;

import android.app.DownloadManager;
import android.database.Cursor;
import android.net.Uri;

import java.lang.reflect.Method;

/**
 * Helper class to access DownloadManager
 *
 *
 */
public final class DownloadHelper {

    private static boolean hideFlagResolved = false;
    private static boolean addFlagResolved = false;

    public static final Uri CONTENT_URI = Uri.parse("content://downloads/my_downloads");

    private DownloadManager downloadManager;


    private static Method addMethod;

    private static Method hideMethod;


    public DownloadHelper(DownloadManager downloadManager) {
        this.downloadManager = downloadManager;
    }

    /**
     * Query download progress and status by id
     *
     * @param downloadId download id
     * @return [current_size,total_size,status]
     */
    public final int[] queryDownload(long downloadId) {
        // The defaults -1, -1, 0 come back unchanged when the cursor is null or no row matches the
        // id, which lets callers tell an unknown download from one with zero bytes.
        int[] status = new int[]{-1, -1, 0};
        DownloadManager.Query query = new DownloadManager.Query().setFilterById(downloadId);
        Cursor c = null;
        try {
            c = this.downloadManager.query(query);
            if (c != null && c.moveToFirst()) {
                // A missing size column makes getColumnIndexOrThrow raise
                // IllegalArgumentException, and the finally block still closes the cursor.
                status[0] = c.getInt(c.getColumnIndexOrThrow(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));
                status[1] = c.getInt(c.getColumnIndexOrThrow(DownloadManager.COLUMN_TOTAL_SIZE_BYTES));
                status[2] = c.getInt(c.getColumnIndex(DownloadManager.COLUMN_STATUS));
            }
        } finally {
            if (c != null) {
                c.close();
            }
        }
        return status;
    }
}
