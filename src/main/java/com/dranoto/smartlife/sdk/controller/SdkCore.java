/*
 * Builds the single SDK core that ties the rest together. It stores the application context for
 * other helpers, sets up the resource ids, the database and an image request queue, loads the
 * lock, black card and ad stores, then creates the dispatcher and the PageEnv that every page
 * shares. HandlerRegistry builds the pages from that env last, once its context, dispatcher and
 * listener fields are set. The public methods either start the SDK activity or post a scan message
 * (2004) through the dispatcher. getInstance throws until init has run.
 */
package com.dranoto.smartlife.sdk.controller;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;

import com.android.volley.Header;
import com.android.volley.Network;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NoCache;

import com.dranoto.smartlife.frame.model.Lock;
import com.dranoto.smartlife.sdk.ILopeStateListener;
import com.dranoto.smartlife.sdk.device.PrefsHolder;
import com.dranoto.smartlife.sdk.device.ResourceIds;
import com.dranoto.smartlife.sdk.frame.prefs.AdDao;
import com.dranoto.smartlife.sdk.frame.prefs.BlackCardDao;
import com.dranoto.smartlife.sdk.frame.prefs.LockDao;
import com.dranoto.smartlife.sdk.frame.prefs.SessionStore;
import com.dranoto.smartlife.sdk.frame.prefs.db.DbHelper;
import com.dranoto.smartlife.sdk.image.ImageRequests;
import com.dranoto.smartlife.sdk.message.MsgDispatcher;
import com.dranoto.smartlife.sdk.page.base.HandlerRegistry;
import com.dranoto.smartlife.sdk.page.base.PageEnv;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collections;
import java.util.List;

/**
 * The SDK's core: the message dispatcher, the pages that handle its messages and the stores
 * they share. init runs once per process, on the main thread.
 */
public final class SdkCore
{
    /**
     * Stays null until init and is never replaced after that.
     */
    private static SdkCore instance;

    public final Context context;
    public final MsgDispatcher msgDispatcher;
    public final PageEnv pageHolder;
    public final HandlerRegistry handlerRegistry;

    /**
     * Synchronized so two threads racing on the first call build only one core. Later calls ignore
     * their context.
     */
    public static synchronized void init(Context context)
    {
        if (instance == null)
        {
            // Only the application context is kept, so the core never holds on to an Activity that
            // is passed in.
            instance = new SdkCore(context.getApplicationContext());
        }
    }

    public static SdkCore getInstance()
    {
        if (instance == null)
        {
            throw new RuntimeException("init SdkCore first.");
        }
        return instance;
    }

    public void setListener(ILopeStateListener listener)
    {
        // A null listener is replaced by SILENT, so the shared PageEnv never holds null and pages
        // can call it without a check.
        pageHolder.stateListener = listener == null ? SILENT : listener;
    }

    /** The lock cloud has accepted the app id (now or on an earlier start). */
    public boolean isReady()
    {
        return SessionStore.isInitialized();
    }

    public void showOpenLockPage()
    {
        Intent intent = new Intent();
        // The activity is named by a string, and FLAG_ACTIVITY_NEW_TASK is required because the
        // stored context is the application context, not an Activity.
        intent.setClassName(context, "com.dranoto.smartlife.sdk.ui.LopeActivity");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("action", 1);
        context.startActivity(intent);
    }

    /** Scans for period ms; filterUnknown keeps to the locks the SDK holds keys for. */
    public void startScan(int period, boolean filterUnknown)
    {
        // Uses the same keys as DefaultPage's shake message. That message sets only "key_2", while
        // this one also sets the scan time.
        Bundle bundle = new Bundle();
        bundle.putInt("time", period);
        bundle.putBoolean("key_2", filterUnknown);
        Message message = Message.obtain();
        message.what = 2004;
        message.setData(bundle);
        msgDispatcher.sendMessage(message, 0);
    }

    /** Scans for a lock the SDK holds a key for and opens the nearest. */
    public void openLock()
    {
        // Scans for 10000 ms, which is 10 seconds.
        startScan(10000, true);
    }

    private SdkCore(Context context)
    {
        this.context = context;
        // Set before the stores load below, since they run inside this constructor.
        PrefsHolder.appContext = context;
        ResourceIds.init(context);
        DbHelper.init(context);
        // NoCache keeps no response cache, and a pool size of 1 gives a single network thread.
        // Decoded images are kept in memory by the BitmapLruCache given to the ImageLoader.
        ImageRequests.mRequestQueue = new RequestQueue(new NoCache(), new ImageNetwork(), 1);
        ImageRequests.mRequestQueue.start();
        ImageRequests.imageLoader = new ImageLoader(ImageRequests.mRequestQueue, new ImageRequests.BitmapLruCache());
        // The stores load before the pages are created, so any page that runs later finds their
        // contents in memory.
        LockDao.getInstance().load();
        BlackCardDao.getInstance().load();
        AdDao.getInstance().load();

        msgDispatcher = new MsgDispatcher();
        pageHolder = new PageEnv();
        pageHolder.context = context;
        pageHolder.dispatcher = msgDispatcher;
        pageHolder.stateListener = SILENT;
        handlerRegistry = new HandlerRegistry();
        // Runs last, because each page receives pageHolder in its constructor and needs its fields
        // already set.
        handlerRegistry.createPages(pageHolder);
    }

    /** Fetches the ad images over HttpURLConnection. */
    private static final class ImageNetwork implements Network
    {
        /**
         * Uses the request's timeout for both connect and read and reads the whole body into
         * memory. The response carries the connection's status code, no headers, notModified false
         * and a network time of 0.
         */
        @Override
        public NetworkResponse performRequest(Request<?> request) throws VolleyError
        {
            HttpURLConnection connection = null;
            try
            {
                connection = (HttpURLConnection) new URL(request.getUrl()).openConnection();
                connection.setConnectTimeout(request.getTimeoutMs());
                connection.setReadTimeout(request.getTimeoutMs());
                // HttpURLConnection throws an IOException here for an error status (400 and up),
                // so such replies also end up as a VolleyError below.
                InputStream in = connection.getInputStream();
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                int n;
                while ((n = in.read(buffer)) != -1)
                {
                    bytes.write(buffer, 0, n);
                }
                in.close();
                return new NetworkResponse(connection.getResponseCode(), bytes.toByteArray(), false, 0,
                        Collections.<Header>emptyList());
            }
            catch (IOException e)
            {
                throw new VolleyError(e);
            }
            finally
            {
                if (connection != null)
                {
                    // Runs on both success and failure, so the connection is released either way.
                    connection.disconnect();
                }
            }
        }
    }

    /** Stands for the app's listener until it sets one. */
    private static final ILopeStateListener SILENT = new ILopeStateListener()
    {
        // Events reported before setListener, such as onInitSuccess, are dropped here and not
        // queued for a later listener.
        @Override public void onScanUnknownDevice(BluetoothDevice device, int rssi, byte[] scanResult) { }
        @Override public void onScanDetectedImmediately(Lock lock) { }
        @Override public void onScanDetectedTogether(List<Lock> lock) { }
        @Override public void onScanning() { }
        @Override public void onScanFail(int errCode) { }
        @Override public void onConnected() { }
        @Override public void onDisconnected() { }
        @Override public void onPasswordError() { }
        @Override public void onOpenSuccess() { }
        @Override public void onOpenFailed(int errCode) { }
        @Override public void onUnauthorized() { }
        @Override public void onInitSuccess() { }
        @Override public void onInitFail() { }
        @Override public void onSetLockSetSuccess() { }
        @Override public void onSetLockSetFail() { }
    };
}
