// Stand-in for the Baidu location SDK's LocationClient: there is no location service here; it answers the place that the
// setting "baidu.location" (system property "latitude,longitude[,city]") gives, and without it a "no location" result (62).
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {
    public static final String LOCATION_SETTING = "baidu.location";

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<BDLocationListener> listeners = new ArrayList<>();
    private LocationClientOption option = new LocationClientOption();
    private boolean started;

    private final Runnable locate = new Runnable() {
        @Override
        public void run() {
            if (!started) {
                return;
            }
            BDLocation location = currentLocation();
            for (BDLocationListener listener : new ArrayList<>(listeners)) {
                listener.onReceiveLocation(location);
            }
            if (started && option.scanSpan >= 1000) {
                handler.postDelayed(this, option.scanSpan);
            }
        }
    };

    /**
     * The context is never used here, while the Baidu client starts its location service through
     * it.
     */
    public LocationClient(Context context) {
    }

    public void registerLocationListener(BDLocationListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void setLocOption(LocationClientOption option) {
        if (option != null) {
            this.option = option;
        }
    }

    public boolean isStarted() {
        return started;
    }

    public void start() {
        if (started) {
            return;
        }
        started = true;
        handler.post(locate);
    }

    public void stop() {
        started = false;
        handler.removeCallbacks(locate);
    }

    private static BDLocation currentLocation() {
        BDLocation location = new BDLocation();
        String setting = System.getProperty(LOCATION_SETTING);
        if (setting != null) {
            String[] parts = setting.split(",");
            try {
                location.setLatitude(Double.parseDouble(parts[0].trim()));
                location.setLongitude(Double.parseDouble(parts[1].trim()));
                if (parts.length > 2) {
                    location.setCity(parts[2].trim());
                }
                // Any setting that parses gives a network fix with no radius, and needAddress and
                // coorType change nothing, while the Baidu SDK fills in the address and converts
                // coordinates to coorType.
                location.setLocType(BDLocation.TypeNetWorkLocation);
                return location;
            } catch (RuntimeException e) {
                location = new BDLocation();
            }
        }
        location.setLocType(BDLocation.TypeCriteriaException);
        return location;
    }
}
