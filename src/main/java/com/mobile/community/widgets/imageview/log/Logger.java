/*
 * Logging contract with verbose, debug, info, warning and error methods. Each takes a tag, a
 * message and an optional Throwable and returns an int, in the shape of the static methods of
 * android.util.Log.
 */
package com.mobile.community.widgets.imageview.log;

public interface Logger {

    public int v(String tag, String msg);

    public int v(String tag, String msg, Throwable tr);

    public int d(String tag, String msg);

    public int d(String tag, String msg, Throwable tr);

    public int i(String tag, String msg);

    public int i(String tag, String msg, Throwable tr);

    public int w(String tag, String msg);

    public int w(String tag, String msg, Throwable tr);

    public int e(String tag, String msg);

    public int e(String tag, String msg, Throwable tr);

}
