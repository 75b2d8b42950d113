/*
 * Keeps a singleton that tracks one pending location request through LocationState and ends it
 * either on the first location fix or when its main-thread handler receives message 1. Both paths
 * call removeUpdates only while a provider is recorded, then clear it. init must supply the
 * context before any system-service lookup.
 */
package com.dranoto.smartlife.sdk.device;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.telephony.TelephonyManager;

/**
 * Provides device locator utility.
 *
 *
 */
public final class DeviceLocator {


    public static Context appContext;

    private static boolean locationRequested = false;

    private static boolean locationActive = false;

    private DeviceLocator() {

    }

    /**
     * Created when the class loads, so the null check in getInstance only matters if this field is
     * cleared.
     */
    private static DeviceLocator locator = new DeviceLocator();

    public static DeviceLocator getInstance() {
        if (locator == null) {
            locator = new DeviceLocator();
        }
        return locator;
    }

    public static void init(Context context) {
        appContext = context;
    }

    public LocationState locationState = new LocationState();

    private final LocationListener locationListener = new LocationListener() {
        // Stops updates after the first fix without storing the location. Because provider is
        // cleared, a later callback does not call removeUpdates again.
        public void onLocationChanged(android.location.Location loc) {
            if (locationState.provider != null) {
                LocationManager mgr =
                        (LocationManager) appContext
                                .getSystemService(Context.LOCATION_SERVICE);
                mgr.removeUpdates(this);
                locationState.provider = null;
            }
        }

        public void onProviderDisabled(String providerName) {
        }

        public void onProviderEnabled(String providerName) {
        }

        public void onStatusChanged(String providerName, int status, Bundle extras) {
        }
    };

    /**
     * Requires init to have set appContext; a null serial becomes the text "null".
     */
    public static String getSimSerial() {
        TelephonyManager mTelephonyMgr =
                (TelephonyManager) appContext
                        .getSystemService(Context.TELEPHONY_SERVICE);
        String serial = mTelephonyMgr.getSimSerialNumber();
        if (serial == null) {
            serial = "null";
        }
        return serial;
    }

    public static String getModel() {
        return Build.MODEL;
    }

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    /**
     * A non-null provider means updates are registered, and both stop paths reset it to null.
     */
    public final class LocationState {
        String provider = null;

        public Location lastLocation = null;

        int retryCount = 0;
    }

    private final class LocationHandler extends Handler {
        public LocationHandler(Looper looper) {
            super(looper);
        }

        @Override
        public final void handleMessage(Message msg) {
            // Case 1 falls through to default, which only returns.
            switch (msg.what) {
                case 1:
                    LocationManager mgr =
                            (LocationManager) appContext
                                    .getSystemService(Context.LOCATION_SERVICE);
                    if (DeviceLocator.this.locationState.provider != null) {
                        mgr.removeUpdates(locationListener);
                    }
                    DeviceLocator.this.locationState.provider = null;
                default:
                    return;
            }
        }
    }

    /**
     * Bound to the main looper, so handleMessage runs on the UI thread whichever thread sends
     * message 1.
     */
    private LocationHandler mainHandler = new LocationHandler(Looper.getMainLooper());


}
