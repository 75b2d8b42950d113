/*
 * Catches uncaught exceptions, shows an error toast, writes device details and the stack trace to
 * a timestamped text log, and then ends the process, optionally scheduling a relaunch.
 * uncaughtException calls handleException, which picks external storage when it has more than 10
 * KB free, or else the app's internal files directory when /data keeps more than 3% of its size
 * free. It then fills the shared sBuffer with device info followed by the stack trace, trims old
 * logs and writes the file. The buffer is created lazily and cleared after each write. Only a null
 * throwable is passed on to the previously installed default handler.
 */
package com.mobile.community.common;

import android.annotation.SuppressLint;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.os.Looper;
import android.os.StatFs;
import android.os.SystemClock;

import com.jalvono.library.BaseApplication;
import com.mobile.community.utils.ToastUtils;
import com.zxinsight.Session;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

public class GrobalExceptionHandler implements Thread.UncaughtExceptionHandler {
    public static final String TAG = "GrobalExceptionHandler";

    // 日志文件后缀
    private static final String SUFFIX = ".txt";

    // 一个系统级别的目录
    private static final String DEFAULT_SYSTEM_DATA_DIR = "/data";

    // 保留的日志文件数量
    private int logNumber = 10;

    // 保存记录日志
    private StringBuffer sBuffer;

    // 记录log文件生成时间
    private String timeString;

    // 上下文
    Context mContext;

    // 标志是否重新启动
    private boolean mIsRestartApp = false;

    // 保存log文件的路径
    private String targetFileDir;

    /**
     * Captured at construction, so it holds whichever default handler was installed before this
     * object; it is used only when handleException returns false.
     */
    private Thread.UncaughtExceptionHandler mDefaultHandler;

    // log记录的时间格式
    public static final String DATE_TIME_FORMAT = "yyyy-MM-dd_HH_mm_ss";

    // 记录到文件中的时间格式
    public static final String DATE_TIME_FORMAT1 = "yyyy-MM-dd HH:mm:ss";

    /**
     * Restart-enabled variant; logNumber keeps its default of 10.
     */
    public GrobalExceptionHandler(Context context, boolean isRestart) {
        // 保存默认的UncaughtExceptionHandler
        mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();

        this.mIsRestartApp = isRestart;

        // 设置当前上下文
        this.mContext = context;
    }

    /**
     * Variant that sets the retained-log count; mIsRestartApp stays false, so the app is not
     * relaunched.
     */
    public GrobalExceptionHandler(Context context, int logNumber) {
        // 保存默认的UncaughtExceptionHandler
        mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();

        // 设置当前上下文
        this.mContext = context;

        this.logNumber = logNumber;
    }

    @SuppressLint("WrongConstant")
    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        // 处理异常，当处理不了时，用系统的交由系统的底层处理
        boolean isHandle = handleException(ex);

        // handleException returns false only for a null throwable, so that is the only case handed
        // to the saved handler.
        if (!isHandle && mDefaultHandler != null) {
            // 如果用户没有自定义的全局处理异常方法，交给系统处理
            mDefaultHandler.uncaughtException(thread, ex);
            mDefaultHandler = null;
        } else {
            // 实现退出方法
            SystemClock.sleep(2000);
            // After the two-second pause, which gives the toast thread time to display, a relaunch
            // is scheduled only when the restart flag was set.
            if (mIsRestartApp) {

                Intent activityIntent = new Intent();
                // Targets the launch activity by class name inside this app's package.
                activityIntent.setClassName(mContext.getPackageName(), "com.jalvono.community.LaunchActivity");

                AlarmManager mgr = (AlarmManager) mContext.getSystemService(Context.ALARM_SERVICE);
                PendingIntent restartIntent = PendingIntent.getActivity(mContext.getApplicationContext(), 0, activityIntent, Intent.FLAG_ACTIVITY_NEW_TASK);
                // RTC with the current time makes the alarm due at once, so the system starts the
                // activity after this process has been killed below.
                mgr.set(AlarmManager.RTC, System.currentTimeMillis(), restartIntent);
            }

            // Exit runs in order: the application's own exit, the Session kill hook, killing this
            // process id, and finally System.exit with status 10 in case the process is still
            // alive.
            BaseApplication.getInstance().exitApp();
            // 强制性杀死进程
            Session.onKillProcess();
            android.os.Process.killProcess(android.os.Process.myPid());
            System.exit(10);
        }

    }

    /**
     * @param ex
     * @return true表示处理过了，false表示没有处理
     */
    private boolean handleException(Throwable ex) {
        final Throwable error = ex;
        if (error == null) {
            return false;
        }

        // The toast is shown from a fresh thread with its own Looper, because the crashing thread
        // may be the main thread, whose message loop no longer runs; Looper.loop keeps that thread
        // alive until the process is killed.
        new Thread() {
            public void run() {
                Looper.prepare();
                String msg = "对不起，应用程序即将退出，希望永远不会再发生了.";
                ToastUtils.showErrorToast(mContext, msg);
                Looper.loop();

            }
        }.start();

        // The space method returns available bytes minus 10 KB, so this branch runs only when more
        // than 10240 bytes are free; when storage is not mounted the result is negative.
        if (getSdcardPartitionSurplusSpace() > 0) {
            long timestamp = System.currentTimeMillis();
            targetFileDir = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separatorChar + "YSH"
                    + File.separatorChar + "log";
            // Device info is appended before the stack trace so the log starts with the time and
            // device lines.
            getDevicesInfos();
            getException(ex);

            // 检查本地日志文件是否过多
            clearSurplusLog(targetFileDir, logNumber);

            // 在SD卡上写日志文件
            saveLog2File(targetFileDir, sBuffer);
            // Clearing the buffer makes the next handled crash start a new log instead of
            // appending to this one.
            sBuffer = null;

        } else if (getSystemAvaliabelSpace() > 0 && mContext != null) {

            // Falls back to a log folder in the app's internal files directory.
            targetFileDir = mContext.getFilesDir().getAbsolutePath() + File.separatorChar + "log";

            getDevicesInfos();
            getException(ex);

            // Trimming runs before the write, so afterwards the folder holds at most logNumber+1
            // logs; with 12 files and logNumber 10, the two oldest are deleted and the new file
            // makes 11.
            clearSurplusLog(targetFileDir, logNumber);

            // 在用户空间上写日志文件
            saveLog2File(targetFileDir, sBuffer);
            sBuffer = null;

        }

        // True is returned even when neither storage check passes and nothing was written.
        return true;
    }

    /**
     * 获取异常信息
     *
     * @param ex
     */
    private void getException(Throwable ex) {
        if (sBuffer == null) {
            sBuffer = new StringBuffer();
        }
        StringWriter writer = new StringWriter();
        PrintWriter printWriter = new PrintWriter(writer);
        // The full trace, including causes, is rendered into the StringWriter and appended after
        // the device info.
        ex.printStackTrace(printWriter);

        sBuffer.append(writer.toString());

    }

    /**
     * 获取一些设备的信息
     */
    private void getDevicesInfos() {
        String device = Build.DEVICE;
        String model = Build.MODEL;
        String release = Build.VERSION.RELEASE;

        if (sBuffer == null) {
            sBuffer = new StringBuffer();
        }

        // The header time uses the readable DATE_TIME_FORMAT1, unlike the file name.
        SimpleDateFormat dateFormat = new SimpleDateFormat(DATE_TIME_FORMAT1);

        Date now = new Date();

        sBuffer.append(dateFormat.format(now));
        sBuffer.append("\n");
        sBuffer.append("device = " + device);
        sBuffer.append("\n");
        sBuffer.append("model = " + model);
        sBuffer.append("\n");
        sBuffer.append("release = " + release);
        sBuffer.append("\n");
        sBuffer.append("sdk = " + Build.VERSION.SDK_INT);
        sBuffer.append("\n");
        sBuffer.append("manufacturer = " + Build.MANUFACTURER);
        sBuffer.append("\n");
        // 获取软件信息
        if (mContext != null) {
            // Version info is added only while a context is held; a failed lookup writes a note
            // instead, and the closing newline still follows.
            PackageManager packageManager = mContext.getPackageManager();
            try {

                // 获取到程序的版本号
                PackageInfo packageInfo = packageManager.getPackageInfo(mContext.getPackageName(), 0);

                int versionCode = packageInfo.versionCode;

                String versionName = packageInfo.versionName;

                sBuffer.append("versionCode = " + versionCode);
                sBuffer.append("\n");
                sBuffer.append("versionName = " + versionName);

            } catch (PackageManager.NameNotFoundException e) {
                sBuffer.append("it is failed to get software infos ");
                e.printStackTrace();

            }
        }
        // Ends the header with a newline so the stack trace starts on its own line.
        sBuffer.append("\n");
    }

    /**
     * 清除剩余的日志
     */
    private void clearSurplusLog(String targetFileDir, int logNumber) {

        if (targetFileDir == null || "".equals(targetFileDir)) {
            return;
        }

        File file = new File(targetFileDir);

        if (!file.exists()) {
            return;
        }

        // Files come newest first, so indices from logNumber upward are the oldest; they are
        // deleted from the end backwards.
        List<File> files = getFileSort(targetFileDir);

        int size = files.size();

        if (size > logNumber) {
            for (int i = size - 1; i >= logNumber; i--) {
                files.get(i).delete();
            }
        }
    }

    /**
     * 根据日期对日志文件降序排列
     *
     * @param path
     * @return
     */
    public List<File> getFileSort(String path) {

        List<File> list = getFiles(path, SUFFIX);

        if (list != null && list.size() > 0) {

            // Returns 1 when the first file is older, putting later lastModified times first,
            // which gives descending order.
            Collections.sort(list, new Comparator<File>() {
                public int compare(File file, File newFile) {
                    if (file.lastModified() < newFile.lastModified()) {
                        return 1;
                    } else if (file.lastModified() == newFile.lastModified()) {
                        return 0;
                    } else {
                        return -1;
                    }

                }

            });

        }

        return list;
    }

    /**
     * 获得文件夹下所有日志文件
     *
     * @param realPath
     * @param suffix
     * @return
     */
    public List<File> getFiles(String realPath, String suffix) {
        List<File> files = new ArrayList<File>();
        File realFile = new File(realPath);
        if (realFile.isDirectory()) {
            File[] subfiles = realFile.listFiles();
            // Only plain files whose names end with the suffix are collected; subdirectories are
            // not searched.
            for (File file : subfiles) {
                if (!file.isDirectory()) {
                    if (file.getName().endsWith(suffix)) {
                        files.add(file);
                    }
                }
            }
        }
        return files;
    }

    /**
     * 将记录写入到sd卡中
     *
     * @param fileDir
     * @param buffer
     */
    public void saveLog2File(String fileDir, StringBuffer buffer) {

        if (fileDir == null || "".equals(fileDir)) {
            return;
        }

        FileOutputStream fos = null;
        try {

            File file = new File(fileDir);
            if (!file.exists()) {
                file.mkdirs();
            }
            SimpleDateFormat dateFormat = new SimpleDateFormat(DATE_TIME_FORMAT);
            // The file name uses DATE_TIME_FORMAT with underscores instead of colons; two crashes
            // in the same second share a name, and the later write replaces the earlier content.
            timeString = dateFormat.format(new Date());
            String fileName = timeString + SUFFIX;

            File targetFile = new File(file, fileName);

            if (!targetFile.exists()) {
                targetFile.createNewFile();
            }

            fos = new FileOutputStream(targetFile);

            // Content is written as UTF-8; any exception is printed and swallowed, and the stream
            // is flushed and closed in finally.
            fos.write(buffer.toString().getBytes("utf-8"));

        } catch (Exception e) {// 捕捉异常
            e.printStackTrace();
        } finally {
            if (fos != null) {
                try {
                    fos.flush();
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

        }

    }

    /**
     * 释放操作(应用程序自动退出不需要释放)
     */
    public void release() {
        // After release, version info and the internal-storage fallback are skipped because both
        // need the context.
        if (mContext != null) {
            mContext = null;
        }
    }

    /**
     * 获取SDCard的剩余空间大小
     *
     * @return 剩余大小
     */
    public static long getSdcardPartitionSurplusSpace() {
        // SDCard是否存在和是否具有读写权限
        long returnValue = 0;
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            File path = Environment.getExternalStorageDirectory();
            StatFs stat = new StatFs(path.getPath());
            long blockinSize = stat.getBlockSize();
            long blocks = stat.getAvailableBlocks();
            // Example: 100 available blocks of 4096 bytes give 409600, and the method returns
            // 399360 after subtracting 10240.
            returnValue = blocks * blockinSize;
        }
        return returnValue - 1024 * 10;
    }

    /**
     * 获取系统空间的剩余大小
     *
     * @return 剩余大小
     */
    public static long getSystemAvaliabelSpace() {
        StatFs stat = new StatFs(DEFAULT_SYSTEM_DATA_DIR);
        long blockinSize = stat.getBlockSize();

        long totalblocks = stat.getBlockCount();
        long totalSpace = blockinSize * totalblocks;
        long blocks = stat.getAvailableBlocks();
        long dataSurplusSpace = blocks * blockinSize;
        // Available bytes minus 3% of the partition size: with 1,000,000 blocks of 4096 bytes,
        // 122,880,000 bytes must stay free before the result turns positive.
        return dataSurplusSpace - Math.round(totalSpace * 0.03);
    }

}
