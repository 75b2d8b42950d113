/*
 * Keeps one shared registry of XM devices along with lists of listeners, and answers its requests
 * by posting failure or status callbacks to the main looper. Devices passed to the login, wake,
 * config and PTZ requests are first merged by id through manage, so their callbacks carry the
 * first object registered for that id. Each listener list is copied before dispatch. init must run
 * first, because it sets the files directory that FunPath uses and the context that
 * DeviceWifiManager receives.
 */
package com.jalvono.smarthome.tc.tcsdk.support;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.jalvono.smarthome.tc.tcsdk.support.config.BaseConfig;
import com.jalvono.smarthome.tc.tcsdk.support.models.FunDevice;
import com.jalvono.smarthome.tc.tcsdk.support.models.FunLoginType;
import com.jalvono.smarthome.tc.tcsdk.support.utils.DeviceWifiManager;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Front of the XM (Xiongmai) camera SDK for the TC camera screens: keeps the devices in use, the
 * LAN search result and the listeners, and reports every device operation's result to them on the
 * main thread. The XM native transport (LAN search, login, config, PTZ, SmartLink Wi-Fi setup) is
 * not part of this app's build, so no device answers: LAN searches find none, and logins,
 * configuration and control report FunError.EE_DVR_CONNECT_DEVICE_ERROR; Wi-Fi setup fails when
 * its time is up.
 */
public class FunSupport {

    private static FunSupport instance;

    /**
     * Bound to the main looper, so every posted callback runs on the UI thread, whatever thread
     * made the request.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Keyed by FunDevice.getId in insertion order; manage adds entries and nothing here removes
     * them.
     */
    private final Map<Integer, FunDevice> devices = new LinkedHashMap<>();
    private final List<FunDevice> lanDevices = new ArrayList<>();
    private final List<OnFunDeviceListener> deviceListeners = new ArrayList<>();
    private final List<OnFunDeviceOptListener> optListeners = new ArrayList<>();
    private final List<OnFunDeviceWiFiConfigListener> wifiListeners = new ArrayList<>();
    private final List<OnAddSubDeviceResultListener> subDeviceListeners = new ArrayList<>();
    private Context context;
    private FunLoginType loginType = FunLoginType.LOGIN_BY_INTENTT;
    /**
     * The pending Wi-Fi setup timeout, or null when none is scheduled; stopWiFiQuickConfig uses it
     * to cancel.
     */
    private Runnable wifiConfigTimeout;

    public static synchronized FunSupport getInstance() {
        if (instance == null) {
            instance = new FunSupport();
        }
        return instance;
    }

    public void init(Context context) {
        // Only the first call takes effect; later calls are ignored even if they pass another
        // context.
        if (this.context == null) {
            // The application context is kept so that this singleton does not hold the caller's
            // Activity.
            this.context = context.getApplicationContext();
            // Until this line runs, FunPath points at the temp directory, so Wi-Fi passwords saved
            // before init go there.
            FunPath.root = this.context.getFilesDir();
        }
    }

    public void setLoginType(FunLoginType type) {
        loginType = type;
    }

    public FunLoginType getLoginType() {
        return loginType;
    }

    public void registerOnFunDeviceListener(OnFunDeviceListener l) {
        // Registering the same listener twice adds it only once, so it is called once per event.
        if (!deviceListeners.contains(l)) {
            deviceListeners.add(l);
        }
    }

    public void removeOnFunDeviceListener(OnFunDeviceListener l) {
        deviceListeners.remove(l);
    }

    public void registerOnFunDeviceOptListener(OnFunDeviceOptListener l) {
        if (!optListeners.contains(l)) {
            optListeners.add(l);
        }
    }

    public void removeOnFunDeviceOptListener(OnFunDeviceOptListener l) {
        optListeners.remove(l);
    }

    public void registerOnFunDeviceWiFiConfigListener(OnFunDeviceWiFiConfigListener l) {
        if (!wifiListeners.contains(l)) {
            wifiListeners.add(l);
        }
    }

    public void removeOnFunDeviceWiFiConfigListener(OnFunDeviceWiFiConfigListener l) {
        wifiListeners.remove(l);
    }

    public void registerOnAddSubDeviceResultListener(OnAddSubDeviceResultListener l) {
        if (!subDeviceListeners.contains(l)) {
            subDeviceListeners.add(l);
        }
    }

    public void removeOnAddSubDeviceResultListener(OnAddSubDeviceResultListener l) {
        subDeviceListeners.remove(l);
    }

    /**
     * Passes the context set by init, which is null before init is called.
     */
    public DeviceWifiManager getDeviceWifiManager() {
        return DeviceWifiManager.getInstance(context);
    }

    public FunDevice findDeviceById(int id) {
        return devices.get(id);
    }

    /**
     * Returns the device already known for this id, or else stores and returns the argument.
     * Example: two objects built from serial "AB" share the id "AB".hashCode(), so the second call
     * returns the first object and the second is never stored.
     */
    private FunDevice manage(FunDevice device) {
        FunDevice known = devices.get(device.getId());
        if (known == null) {
            devices.put(device.getId(), device);
            known = device;
        }
        return known;
    }

    /**
     * Callbacks iterate over this copy, so a listener may unregister itself inside a callback
     * without breaking the loop.
     */
    private List<OnFunDeviceOptListener> opt() {
        return new ArrayList<>(optListeners);
    }

    public void requestDeviceLogin(final FunDevice device) {
        final FunDevice d = manage(device);
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Marks the device logged out, which also clears its connected flag, before
                // listeners hear that the login failed.
                d.setLogin(false);
                for (OnFunDeviceOptListener l : opt()) {
                    l.onDeviceLoginFailed(d, FunError.EE_DVR_CONNECT_DEVICE_ERROR);
                }
            }
        });
    }

    public void devWakeUp(final FunDevice device) {
        final FunDevice d = manage(device);
        handler.post(new Runnable() {
            @Override
            public void run() {
                for (OnFunDeviceOptListener l : opt()) {
                    l.onDeviceWakeUpFailed(d);
                }
            }
        });
    }

    /**
     * Acts on the given object at once, without manage or posting, so a different object with the
     * same id keeps its state.
     */
    public void devSleep(FunDevice device) {
        device.setLogin(false);
    }

    public void requestDeviceConfig(FunDevice device, String configName) {
        requestDeviceConfig(device, configName, -1);
    }

    public void requestDeviceConfig(final FunDevice device, String configName, int channel) {
        final FunDevice d = manage(device);
        handler.post(new Runnable() {
            @Override
            public void run() {
                for (OnFunDeviceOptListener l : opt()) {
                    // The code is EE_DVR_CONNECT_DEVICE_ERROR for a logged-in device and
                    // EE_DVR_USER_NOT_LOGIN otherwise, judged when the post runs.
                    l.onDeviceGetConfigFailed(d, d.hasLogin() ? FunError.EE_DVR_CONNECT_DEVICE_ERROR : FunError.EE_DVR_USER_NOT_LOGIN);
                }
            }
        });
    }

    public void requestDeviceSetConfig(final FunDevice device, final BaseConfig config) {
        final FunDevice d = manage(device);
        handler.post(new Runnable() {
            @Override
            public void run() {
                for (OnFunDeviceOptListener l : opt()) {
                    // The config name is read inside the posted task, so config must be non-null,
                    // or the failure surfaces on the main thread.
                    l.onDeviceSetConfigFailed(d, config.getConfigName(),
                            d.hasLogin() ? FunError.EE_DVR_CONNECT_DEVICE_ERROR : FunError.EE_DVR_USER_NOT_LOGIN);
                }
            }
        });
    }

    public void requestGetDevChnName(FunDevice device) {
        // Channel names are requested as the "ChannelTitle" config, so their result arrives
        // through onDeviceGetConfigFailed.
        requestDeviceConfig(device, "ChannelTitle");
    }

    /** Moves the camera (command 0 up, 1 down, 2 left, 3 right) or stops it (stop true). */
    public void requestDevicePTZControl(final FunDevice device, int command, boolean stop, int channel) {
        // A stop request returns at once, with no callback and without registering the device.
        if (stop) {
            return;
        }
        final FunDevice d = manage(device);
        handler.post(new Runnable() {
            @Override
            public void run() {
                for (OnFunDeviceOptListener l : opt()) {
                    l.onDeviceOptionFailed(d, "PTZ", FunError.EE_DVR_CONNECT_DEVICE_ERROR);
                }
            }
        });
    }

    /** Starts a LAN search; the result arrives as onLanDeviceListChanged. */
    public boolean requestLanDeviceList() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Emptied before listeners are told, so getLanDeviceList called inside the
                // callback returns an empty list.
                lanDevices.clear();
                for (OnFunDeviceListener l : new ArrayList<>(deviceListeners)) {
                    l.onLanDeviceListChanged();
                }
            }
        });
        return true;
    }

    public List<FunDevice> getLanDeviceList() {
        return new ArrayList<>(lanDevices);
    }

    public void requestAllLanDeviceStatus() {
        // Posts one task per device, each reporting that device to the device listeners registered
        // when it runs; an empty list posts nothing.
        for (final FunDevice d : lanDevices) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    for (OnFunDeviceListener l : new ArrayList<>(deviceListeners)) {
                        l.onDeviceStatusChanged(d);
                    }
                }
            });
        }
    }

    /**
     * Sends the Wi-Fi credentials to a camera waiting for setup (XM SmartLink); a camera that joins
     * is reported as onDeviceWiFiConfigSetted, else onDeviceWiFiConfigFailed after timeoutMs.
     */
    public void startWiFiQuickConfig(String ssid, String connInfo, String ipInfo, String gateway, int authMode,
                                     int encType, String mac, int timeoutMs) {
        // Cancels any earlier timeout first, so only one setup is pending and an older timeout
        // cannot fail the new one.
        stopWiFiQuickConfig();
        wifiConfigTimeout = new Runnable() {
            @Override
            public void run() {
                // Cleared before the callbacks, so a stopWiFiQuickConfig called from a listener
                // finds nothing to cancel.
                wifiConfigTimeout = null;
                for (OnFunDeviceWiFiConfigListener l : new ArrayList<>(wifiListeners)) {
                    l.onDeviceWiFiConfigFailed();
                }
            }
        };
        // Example: timeoutMs 60000 makes onDeviceWiFiConfigFailed arrive about a minute later,
        // unless stopWiFiQuickConfig runs first.
        handler.postDelayed(wifiConfigTimeout, timeoutMs);
    }

    public void stopWiFiQuickConfig() {
        if (wifiConfigTimeout != null) {
            handler.removeCallbacks(wifiConfigTimeout);
            wifiConfigTimeout = null;
        }
    }
}
