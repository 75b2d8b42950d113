package com.mobile.community.utils.yingshi;

import android.content.Context;
import android.os.Vibrator;

/**
 * 震动工具类
 */
public class VibrationUtils {

    /**
     * Throws so that even reflective construction fails; this class only offers static helpers.
     */
    private VibrationUtils() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    /**
     * 需要申请
     * {@code<uses-permission android:name="android.permission.VIBRATE" />}
     * 震动milliseconds毫秒
     *
     * @param milliseconds 毫秒
     */
    public static void vibrate(Context context, long milliseconds) {
        // The caller needs the VIBRATE permission in the manifest. The service is looked up on
        // every call and nothing is cached.
        Vibrator vib = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        vib.vibrate(milliseconds);
    }

    /**
     * 需要申请
     * {@code<uses-permission android:name="android.permission.VIBRATE" />}
     * 定时震动
     *
     * @param pattern 自定义震动模式
     *                <p>如[100, 10, 100, 1000]表示：</p>
     *                <p>不开启震动状态下等待100ms后，震动10ms，
     *                不开启震动状态下等待100ms后，震动1000ms</p>
     * @param repeat  重复起始下标
     *                <ul>
     *                <li>repeat >= 0,则一直循环震动直至调用 {@link #cancel(Context)} 取消.</li>
     *                <li>repeat = -1, 则不重复</li>
     *                </ul>
     */
    public static void vibrate(Context context, long[] pattern, int repeat) {
        Vibrator vib = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        // With repeat >= 0 the pattern loops until cancel(Context) is called. With -1 it plays
        // once.
        vib.vibrate(pattern, repeat);
    }

    /**
     * 取消震动
     * {@code<uses-permission android:name="android.permission.VIBRATE" />}
     */
    public static void cancel(Context context) {
        Vibrator vib = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        // This is the only way here to stop a looping pattern started by vibrate(Context, long[],
        // int).
        vib.cancel();
    }
}
