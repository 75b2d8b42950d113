/*
 * Handles a finished patch download: checks its MD5 against the value taken from the URL, moves
 * the file to its local patch path and posts a ready notice on the owner's main-thread handler.
 */
package com.qihoo.appstore.common.diffupdate;

import com.qihoo.appstore.common.utils.FileUtils;
import com.qihoo.appstore.common.utils.Md5Utils;
import com.qihoo.appstore.common.utils.PatchFiles;
import com.qihoo.appstore.common.utils.httpdownload.DownloadListener;
import com.qihoo.appstore.common.utils.httpdownload.DownloadTask;

import java.io.File;

class MergeDownloadListener implements DownloadListener {
    final DiffMergeManager owner;
    final String expectedMd5;
    final boolean isBase;
    MergeDownloadListener(DiffMergeManager owner, String expectedMd5, boolean isBase) {
        this.owner = owner;
        this.expectedMd5 = expectedMd5;
        this.isBase = isBase;
    }

    @Override
    public int onDownloadFinished(final DownloadTask downloadTask,
                                  boolean success) {
        final File file = new File(downloadTask.filePath);
        // On an MD5 mismatch the downloaded file stays where it is and nothing is posted; the
        // success flag is not consulted.
        if (!Md5Utils.checkMd5(file, expectedMd5)) {
            return 0;
        }
        final String fileName = FileUtils.getFileName(downloadTask.filePath);

        String newName =  PatchFiles.getLocalPath(fileName);
        // Any older copy at the destination is removed first, so the copy writes a fresh file.
        FileUtils.deleteFile(new File(newName));
        FileUtils.copyFile(new File(downloadTask.filePath), new File(newName));
        FileUtils.delete( downloadTask.filePath);

        owner.mMainHandler.post(new PatchReadyRunnable(this, fileName));

        return 0;
    }

    @Override
    public boolean shouldCancel(DownloadTask downloadTask) {
        return false;
    }

    @Override
    public int onDownloadError(DownloadTask downloadTask) {
        return 0;
    }
}
