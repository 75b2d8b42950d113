/*
 * Merges a downloaded patch with the installed APK of a package to produce a new APK, and
 * downloads the base and new patch files tracked in a PatchRecord. mergeApk reads the installed
 * APK path, picks the old or new patch format, writes a merged_ file beside the patch, points the
 * task at it on success, and then deletes the patch and its patch_merged_ working directories.
 * isReady and downloadPatches load the record once through init() and compare stored MD5 values
 * with files on disk or with the MD5 carried in a URL.
 */
package com.qihoo.appstore.common.diffupdate;

import android.content.pm.PackageInfo;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.qihoo.appstore.common.download.DownloadStorage;
import com.qihoo.appstore.common.download.PatchDownloader;
import com.qihoo.appstore.common.download.model.UpdateTask;
import com.qihoo.appstore.common.utils.ContextUtils;
import com.qihoo.appstore.common.utils.FileUtils;
import com.qihoo.appstore.common.utils.LogUtils;
import com.qihoo.appstore.common.utils.PackageUtils;
import com.qihoo.appstore.common.utils.PatchFiles;
import com.qihoo.appstore.common.utils.UrlUtils;
import com.qihoo360.mobilesafe.util.PatchUtil;

import java.io.File;

/**
 * Description: 合并增量包逻辑的调度与管理
 *      主要处理几种情况：
     *      1.增量包存在，且跟服务器地址一致，直接使用
     *      2.如果存在，不一致，删除旧文件，启动下载
     *      3.如果不存在，启动下载
 */
public class DiffMergeManager {
    private static DiffMergeManager sInstance = new DiffMergeManager();
    PatchRecord mDownloadHelper = new PatchRecord();
    /**
     * isReady recomputes a flag only while it is false, so once set it stays true until other code
     * clears it.
     */
    public boolean mOldReady;
    public boolean mNewReady;
    private boolean mInitialized = false;

    public static DiffMergeManager getInstance() {
        return sInstance;
    }

    String TAG = "DiffUpdate";

    Handler mMainHandler = new Handler(Looper.getMainLooper());
    public void init()
    {
        if (mInitialized)
        {
            return;
        }

        mInitialized = true;
        mDownloadHelper.load();
    }
    public boolean isReady()
    {
        init();
        // 如果不是最新下载的，则判断文件是否存在
        if (!mOldReady &&
                FileUtils.isValidFile(mDownloadHelper.baseFile, mDownloadHelper.baseMd5))
        {
            // A file whose MD5 matches is still checked with PatchFiles.isUsable, and that result
            // sets the flag.
            mOldReady=  PatchFiles.isUsable(mDownloadHelper.baseFile);
        }
        if (!mNewReady &&
                FileUtils.isValidFile(mDownloadHelper.newFile, mDownloadHelper.newMd5))
        {
            mNewReady=  PatchFiles.isUsable(mDownloadHelper.newFile);
        }
        return mOldReady && mNewReady;
    }
    /**
     * 合并增量包
     */
    public boolean mergeApk(UpdateTask task)
    {
        String oldApkFile = "";
        PackageInfo info = PackageUtils.getPackageInfo(ContextUtils.getContext(), task.packageName);
        if (null != info) {
            // An empty path means the package is not installed, which leads to the branch that
            // deletes the patch and returns false.
            oldApkFile = info.applicationInfo.sourceDir;
        }
        LogUtils.log(TAG, "mergeApk " + task.title + " " + task.extra + " " + task.filePath);

        boolean mergeResult = false;
        if (!TextUtils.isEmpty(oldApkFile)) {
            File newFile = new File(task.filePath);
            // Example: for patch /dl/p1 the merged name is /dl/merged_p1 before withSuffix handles
            // the .apk suffix.
            String newMergedFile = newFile.getParent() + "/merged_" + newFile.getName();
            newMergedFile = FileUtils.withSuffix(newMergedFile, ".apk");
            int patchType = PatchUtil.getPatchType(task.filePath);
            String patchFile = task.filePath;
            int mergeErrorCode = 0;
            // Type 0 uses the old-format merge, which returns one error code; any other type uses
            // the new format, whose first array element is the error code while the rest are only
            // logged.
            if (patchType == 0) {
                mergeErrorCode = PatchUtil.applyOldPatch(oldApkFile, newMergedFile, patchFile);
                LogUtils.log(TAG, "oldPatch error " + mergeErrorCode + " " + task.title + " " + task.filePath);
            } else {
                long[] result = PatchUtil.applyNewPatch(oldApkFile, newMergedFile, patchFile);
                mergeErrorCode = (int) result[0];
                LogUtils.log(TAG, "newPatch error " + result[0] + " " + result[1] + " " + result[2] + " " + result[3] + " " + result[4] + " "
                        + result[5] + " " + task.title + " " + task.filePath);
            }
            mergeResult = PatchUtil.isPatchSuccess(patchType, mergeErrorCode);
            LogUtils.log(TAG, "mergeApk mergeResult: " + mergeResult);
            // The task's path switches to the merged APK only when the merge succeeded and the
            // output file is present.
            if (mergeResult && FileUtils.exists(newMergedFile)) {
                task.filePath = newMergedFile;
            } else {
                // merge failed, delete the patch file
                FileUtils.delete(task.filePath);
            }
            // Cleanup runs for success and failure alike, using the patch path saved before
            // task.filePath may change.
            cleanupMergedFiles(patchFile);
        }
        else
        {
            FileUtils.delete(task.filePath);
        }
        return mergeResult;
    }

    /**
     * 清理Merge文件
     */
    private void cleanupMergedFiles(String downloadFileName)
    {
        FileUtils.delete(downloadFileName);
        String patchId = FileUtils.getFileName(downloadFileName);

        String baseDir = new File(downloadFileName).getParentFile().getAbsolutePath();
        // Example: patch /dl/abc gives a prefix of /dl/patch_merged_ followed by getFileName's
        // result, and each subdirectory whose path starts with it is removed.
        String mergePrefix = baseDir +  "/patch_merged_" + patchId;
        File dir = new File(baseDir);
        File[] files = dir.listFiles();
        if (files != null)
        {
            for (File file : files)
            {
                if (file.isDirectory() && file.getAbsolutePath().startsWith(mergePrefix))
                {
                    FileUtils.deleteDirectory(file.getAbsolutePath());
                }
            }
        }
        FileUtils.deleteDirectory(mergePrefix);
    }

    /**
     * 下载新老apk
     */
    public void downloadPatches(String oldUrl, String newUrl)
    {
        init();
        // The base file goes first, then the new one; each compares the URL's MD5 with the one
        // stored in the record.
        downloadIfNeeded(oldUrl, mDownloadHelper.baseMd5, true);
        downloadIfNeeded(newUrl, mDownloadHelper.newMd5, false);
    }


    public void downloadIfNeeded(String url, String oldMd5, boolean isBase)
    {
        String currentMd5 = UrlUtils.getMd5(url);
        // A download starts only when the URL carries an MD5 that differs, ignoring case, from the
        // stored one; a matching MD5 means the stored file is current.
        if (!TextUtils.isEmpty(currentMd5) && !currentMd5.equalsIgnoreCase(oldMd5)
                && !TextUtils.isEmpty(url)) {
            // 开始下载
            String localPath = DownloadStorage.getInstance().getPatchDir() + "/" + UrlUtils.getFileNameFromUrl(url);
            FileUtils.delete(localPath);
            PatchDownloader.getInstance().download(url, localPath,
                    new MergeDownloadListener(this, currentMd5, isBase));
        }
    }
}
