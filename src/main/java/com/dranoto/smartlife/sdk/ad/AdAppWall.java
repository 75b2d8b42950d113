/*
 * Shows a slot's ads as a full-screen app wall in a dialog and downloads the app an ad points to
 * through the system DownloadManager. A click on a row either asks to start a download or acts on
 * the task already tied to that ad, which is looked up in pendingDownloads by its download id.
 * Each started download queues a 4106 message. handleMessage answers it by querying every tracked
 * task, writing status and percent into the ad and its row, and queuing the next 4106 while any
 * task is still active. Finished files are found again by the MD5 of the action URL.
 */
package com.dranoto.smartlife.sdk.ad;

import android.app.DownloadManager;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.Message;
import android.view.View;

import com.dranoto.smartlife.sdk.log.SdkLogger;
import com.flyco.dialog.d.a.a_2;
import com.flyco.dialog.d.b_2;
import com.dranoto.smartlife.sdk.device.AppInfo;
import com.dranoto.smartlife.sdk.device.DownloadHelper;
import com.dranoto.smartlife.sdk.device.ResourceIds;
import com.dranoto.smartlife.sdk.frame.model.AdEntity;
import com.dranoto.smartlife.sdk.ui.view.AppWallView;
import com.dranoto.smartlife.sdk.ui.view.CustomViewDialog;
import com.dranoto.smartlife.util.codec.CodecUtils;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class AdAppWall extends AdBase implements IAdPlayer {

    private a_2 dialog;
    private AppWallView wallView;

    /**
     * Subclass field initializers run after the AdBase constructor returns, so context is already
     * set when this line runs.
     */
    private DownloadManager downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
    private DownloadHelper downloadTracker = new DownloadHelper(downloadManager);
    /**
     * Maps a download id to the ad it was started for. Entries are removed only when a task is
     * restarted, so successful and failed tasks stay here and are still polled.
     */
    private Map<Long, AdEntity> pendingDownloads = new HashMap<>();
    /**
     * Same folder that startDownload targets with setDestinationInExternalPublicDir("lope", ...),
     * since that public directory sits directly under the external storage root.
     */
    private String downloadDir = new StringBuilder(Environment.getExternalStorageDirectory().getAbsolutePath())
            .append(File.separator).append("lope").append(File.separator).toString();

    public AdAppWall(Context context, String slot) {
        super(context, slot);
        // download progress refresh
        registerMessage(4106);
    }

    @Override
    public void show() {
        if (!isReady()) {
            if (stateListener != null) {
                stateListener.onNotReady();
            }
            return;
        }

        // A new view is built on every show, so its rows reflect the current entities.
        wallView = new AppWallView(context);
        wallView.rootView.setVisibility(View.INVISIBLE);
        wallView.listener = new AppWallView.AppWallListener() {

            @Override
            public void onDownloadClick(final AdEntity ad) {
                long downloadId = ad.getDownloadId();

                // When the id has no entry in pendingDownloads, no download started by this wall
                // is known for the ad, and confirmDownload starts one.
                if (pendingDownloads.get(downloadId) == null) {
                    confirmDownload(ad);
                } else {
                    // Index 2 of the query result is read as a DownloadManager status. A click on
                    // a paused, pending or running task leaves it as it is.
                    int queryStatus = downloadTracker.queryDownload(downloadId)[2];
                    switch (queryStatus) {
                        case DownloadManager.STATUS_FAILED:
                            // drop the failed task and recreate the download task.
                            pendingDownloads.remove(downloadId);
                            downloadManager.remove(downloadId);
                            confirmDownload(ad);
                            break;
                        case DownloadManager.STATUS_PAUSED:

                            break;
                        case DownloadManager.STATUS_PENDING:

                            break;
                        case DownloadManager.STATUS_RUNNING:

                            break;
                        case DownloadManager.STATUS_SUCCESSFUL:
                            // The file name is the MD5 of the action URL, the same name
                            // startDownload gives the download.
                            String fileName = downloadDir + CodecUtils.md5(ad.getActionUrl());
                            File apk = new File(fileName);

                            if (apk.exists()) {
                                // install
                                AppInfo.install(fileName);
                            } else {
                                // A successful task whose file no longer exists is dropped and
                                // downloaded again.
                                pendingDownloads.remove(downloadId);
                                downloadManager.remove(downloadId);
                                confirmDownload(ad);
                            }
                            break;
                    }
                }
            }

            @Override
            public void onBackClick() {
                hide();
            }
        };

        dialog = new CustomViewDialog(context, wallView.rootView);
        dialog.setCanceledOnTouchOutside(false);
        dialog.j = new com.flyco.a.b.a_2();
        dialog.k = new com.flyco.a.c.a_2();

        dialog.a(1.0f);
        dialog.d();

        // Rows are filled while the view is still invisible, then it is shown together with the
        // dialog.
        wallView.refresh(entities);
        wallView.rootView.setVisibility(View.VISIBLE);
        dialog.show();
    }

    @Override
    public void hide() {
        dialog.dismiss();
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (super.handleMessage(msg)) {
            return true;
        }

        switch (msg.what) {
            case 4106:
                boolean refresh = false;

                // Each pass refreshes every tracked download, not only the one that was clicked.
                for (long downloadId : pendingDownloads.keySet()) {
                    AdEntity ad = pendingDownloads.get(downloadId);
                    if (ad != null) {
                        int[] downloadInfo = downloadTracker.queryDownload(downloadId);
                        int queryStatus = downloadInfo[2];
                        // Index 0 over index 1 as a percentage; for example, 512 of 2048 gives 25.
                        // Because the division is done in float, a total of 0 yields NaN or
                        // Infinity instead of throwing, and the int cast turns NaN into 0.
                        int queryProgress = (int) ((float) downloadInfo[0] / downloadInfo[1] * 100);
                        SdkLogger.tag("AdAppWall").info("refresh. %s. %d, %d, %d.", ad.getActionUrl(), downloadInfo[2], downloadInfo[0], downloadInfo[1]);

                        ad.setState(queryStatus);
                        ad.setProgress(queryProgress);

                        // Only unfinished tasks keep polling. Once every task is successful or
                        // failed, the 800 ms chain ends until startDownload begins a new one.
                        if (queryStatus == DownloadManager.STATUS_RUNNING || queryStatus == DownloadManager.STATUS_PENDING || queryStatus == DownloadManager.STATUS_PAUSED) {
                            refresh = true;
                        }

                        wallView.refresh(ad);
                    }
                }

                if (refresh) {
                    messageBus.postDelayed(4106, 0, slot, 800);
                }
                return true;
        }

        return false;
    }

    @SuppressWarnings("deprecation")
    private void confirmDownload(final AdEntity entity) {
        boolean wifiAvailable = false;
        // Without a context, Wi-Fi counts as unavailable and the user is asked.
        if (context != null) {
            NetworkInfo networkInfo = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE))
                    .getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            wifiAvailable = networkInfo != null && networkInfo.isAvailable() && networkInfo.isConnected();
        }

        // On Wi-Fi the download starts at once; otherwise a warning dialog with the lope_no_wifi
        // text lets the user decide.
        if (wifiAvailable) {
            startDownload(entity);
        } else {
            final b_2 builder = new b_2(context);
            b_2 contentBuilder = builder.b(context.getString(ResourceIds.getStringId("lope_no_wifi")));
            contentBuilder.a = 1;
            contentBuilder.a("警告")
                    .f()
                    .e()
                    .show();
            // The first button only closes the dialog; the second starts the download and then
            // closes it.
            builder.a(new com.flyco.dialog.b.a_2() {
                @Override
                public void onBtnClick() {
                    builder.dismiss();
                }
            }, new com.flyco.dialog.b.a_2() {
                @Override
                public void onBtnClick() {
                    startDownload(entity);
                    builder.dismiss();
                }
            });

        }
    }

    private void startDownload(final AdEntity entity) {
        // refresh progress
        messageBus.removeMessages(4106);
        messageBus.postDelayed(4106, 0, slot, 1000);

        File targetDirectory = Environment.getExternalStoragePublicDirectory("lope");

        // create target directory
        if (!targetDirectory.exists() || !targetDirectory.isDirectory()) {
            targetDirectory.mkdirs();
        }

        // delete the file
        File apk = new File(downloadDir + CodecUtils.md5(entity.getActionUrl()));
        if (apk.exists()) {
            apk.delete();
        }

        DownloadManager.Request request = new DownloadManager.Request(
                Uri.parse(entity.getActionUrl()));
        request.setDestinationInExternalPublicDir("lope", CodecUtils.md5(entity.getActionUrl()));
        request.setTitle(entity.getTitle());
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        request.setVisibleInDownloadsUi(true);
        request.setMimeType("application/vnd.android.package-archive");
        // The returned id is stored both on the entity and as the key in pendingDownloads, which
        // is how later clicks and polling find the task.
        long downloadId = downloadManager.enqueue(request);
        entity.setDownloadId(downloadId);
        pendingDownloads.put(downloadId, entity);
    }

}
