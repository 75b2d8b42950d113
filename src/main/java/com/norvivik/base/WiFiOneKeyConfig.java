/*
 * Drives one-tap camera Wi-Fi provisioning. The constructor builds one IWiFiConfig backend per
 * requested IPCWiFiType and routes every backend's results to the single callback set through
 * setCallback. StartConfig stores the serial, SSID and password, arms a timeout timer, starts the
 * backends and, if the last one started, launches an IPCSearch that reports to the same callback.
 * StopConfig either ends the search and timer or schedules a sound-confirm reset, then stops the
 * backends. Separately, startVerification picks a password rule from the scanned network's
 * capabilities, and checkPasswordValidity applies it.
 */
package com.norvivik.base;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.util.Log;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class WiFiOneKeyConfig {
    /**
     * Each value selects one provisioning backend in the constructor; several can be combined in
     * one instance.
     */
    public enum IPCWiFiType {
        Realtek,
        MTK,
        Sound,
        QRCode,
    }

    // used for validating wifi password
    private WiFiPasswordValidity _wifiPasswordValidity;

    /**
     * True only when the last backend in StartConfig reported a successful start; StopConfig stops
     * the backends only while it is true and then clears it.
     */
    private volatile boolean _configuring = false; // is configuring
    private String _ipcSerialNumber = "";
    private String _ssid = "";
    private String _password = "";
    /**
     * Overwritten by every StartConfig call; the shorter overload passes 180 seconds.
     */
    private int _timeout = 300; // 5min
    private IWiFiConfig[] wifiConfig = null;

    /**
     * Keyed by the array object itself, so a lookup matches only that same array instance, never a
     * different array with equal contents.
     */
    private static Map<IPCWiFiType[], WiFiOneKeyConfig> _mapInstance = new HashMap<IPCWiFiType[], WiFiOneKeyConfig>();
    private IPCSearch ipcSearch;

    private IPCWiFiType[] _type;

    public enum ConfigResult {
        Succeed,
        Failed,
        Timeout,
        SoundConfirm,
        IPCConnectWiFiFailed,
    }

    public interface Callback {
        void onResult(ConfigResult result);
    }

    /**
     * Shared by the backends, the IPCSearch and the timeout timer; each reads it when it fires, so
     * a later setCallback redirects results that are already in flight.
     */
    private volatile Callback callback;

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    // generate text for qrcode
    public static String GenQRCodeText(String serialNumber, String ssid, String mac) {
        // Builds four "key = value" lines, each ending in a newline; for serial S1, ssid Home and
        // mac M the text ends with "s = S1", "p = Home", "i = M".
        String text = new String();
        text += "f = ajb\n";
        text += "s = " + serialNumber + "\n";
        text += "p = " + ssid + "\n";
        text += "i = " + mac + "\n";
        WiFiUtil.getMAC(serialNumber);
        return text;
    }

    private WiFiOneKeyConfig(Context context, IPCWiFiType... types) {
        _type = types;
        wifiConfig = new IWiFiConfig[_type.length];

        // Only the first init call captures a context; later constructions reuse that WifiManager.
        WiFiUtil.init(context);

        int index = 0;
        for (; index < _type.length; ++index) {
            switch (_type[index]) {
                case Realtek:
                    wifiConfig[index] = WiFiConfigByRealtek.getInstance(context);
                    break;
                case MTK:
                    wifiConfig[index] = WiFiConfigByMTK.getInstance(context);
                    break;
                case Sound:
                    wifiConfig[index] = WiFiConfigBySoundThirdParty.getInstance(context);
                    break;
                case QRCode:
                    wifiConfig[index] = new WiFiConfigByQRCode();
                    break;
            }

            // Results are forwarded through the outer callback field as it stands at delivery
            // time, not as it was at construction.
            wifiConfig[index].setCallback(new Callback() {
                @Override
                public void onResult(ConfigResult result) {
                    if (callback != null) {
                        callback.onResult(result);
                    }
                }
            });
        }
    }

    /**
     * A cached instance is returned only if the map holds this exact array; otherwise each call
     * builds a fresh instance with fresh backend wiring.
     */
    public static WiFiOneKeyConfig getInstance(Context context, IPCWiFiType... types) {
        WiFiOneKeyConfig instance = _mapInstance.get(types);
        if (instance == null) return new WiFiOneKeyConfig(context, types);
        return instance;
    }

    // get current connected ssid
    public String getCurrentSSID() {
        return WiFiUtil.getCurrentSSID();
    }

    // get wifi scan result
    public List<ScanResult> getScanResult() {
        return WiFiUtil.getScanResult();
    }

    public boolean StartConfig(String serialNumber, String ssid, String password, boolean autoAddIPC) {
        return StartConfig(serialNumber, ssid, password, autoAddIPC, 180);
    }

    // start config ipc
    public boolean StartConfig(String serialNumber, String ssid, String password, boolean autoAddIPC, int timeout) {
        // drop the two-character prefix of 10-character serial numbers
        if (serialNumber.length() == 10) {
            serialNumber = serialNumber.substring(2);
        }
        Log.e("WiFiOneKeyConfig", "startConfig(" + serialNumber + ", " + ssid + ", ***, " + autoAddIPC + ")");

        // Backends and the search receive the lowercase serial: for example AB12CD34EF is cut to
        // 12CD34EF above and becomes 12cd34ef here.
        _ipcSerialNumber = serialNumber.toLowerCase();
        _ssid = WiFiUtil.getNoQuote(ssid);
        _password = password;
        _timeout = timeout;

        // Fires Timeout once after timeout seconds (180 gives 180000 ms) unless StopConfig(true)
        // cancels it; it is armed before any backend starts.
        _timer = new Timer();
        _timer.schedule(new TimerTask() {
            @Override
            public void run() {
                if (callback != null)
                    callback.onResult(ConfigResult.Timeout);
            }
        }, _timeout * 1000);

        boolean ret = false;
        // Every backend is started, but ret keeps only the last one's result, so the outcome
        // follows the last type in the requested order.
        for (IWiFiConfig wifi : wifiConfig) {
            ret = wifi.start(_ssid, _password, _ipcSerialNumber);
        }

        _configuring = ret;
        if (_configuring) {
            ipcSearch = new IPCSearch();
            ipcSearch.setCallback(new Callback() {
                @Override
                public void onResult(ConfigResult result) {
                    if (callback != null) {
                        Log.e("WiFiOneKeyConfig", "onResult " + result);
                        callback.onResult(result);
                    }
                }
            });

            // Sound-only setups pass 1000 as the second search argument and any other mix passes
            // 5000: {Sound} gives 1000, {Realtek, Sound} gives 5000.
            boolean isUseSound = false;
            for (IPCWiFiType wifiType : _type) {
                if (wifiType == IPCWiFiType.Sound) {
                    isUseSound = true;
                    break;
                }
            }

            ipcSearch.IPCSearchStart
                    (8186
                            , (isUseSound && (_type.length==1) ? 1000 : 5000)
                            , _ipcSerialNumber
                            , isUseSound
                            , autoAddIPC
                    );
        }
        return ret;
    }

    /**
     * Replaced by each StartConfig and cleared only by StopConfig(true).
     */
    Timer _timer;

    public boolean StopConfig() {
        return StopConfig(false);
    }

    // stop config ipc
    public boolean StopConfig(boolean onlyNotify) {
        boolean ret = false;
        synchronized (this) {
            // With onlyNotify true, the search and the timeout timer end; with false, both keep
            // running, and after one second a new thread asks whatever search exists then to reset
            // its sound confirmation.
            if (onlyNotify) {
                if (ipcSearch != null) {
                    ipcSearch.IPCSearchStop();
                    ipcSearch = null;
                }
                if (_timer != null) {
                    _timer.cancel();
                    _timer = null;
                }
            } else {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            Thread.sleep(1 * 1000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        if (ipcSearch != null)
                            ipcSearch.IPCSearchSoundConfirmReset(false);
                    }
                }).start();
            }

            // Returns the last backend's stop result, or false when no successful start is
            // pending.
            if (_configuring) {
                for (IWiFiConfig wifi : wifiConfig) {
                    ret = wifi.stop();
                }
                _configuring = false;
            }
        }
        return ret;
    }

    // start verifying wifi password
    public void startVerification(String ssid) {
        // Cleared first, so a failed lookup below leaves no rule, and checkPasswordValidity then
        // accepts any password.
        _wifiPasswordValidity = null;

        List<ScanResult> sl = getScanResult();
        if (sl == null) return;

        String capabilities = null;

        // The first scan entry whose unquoted SSID equals the argument decides; the argument
        // itself is compared as given.
        for (ScanResult r : sl) {
            String s = WiFiUtil.getNoQuote(r.SSID);
            if (s.equals(ssid)) {
                capabilities = r.capabilities;
                break;
            }
        }

        if (capabilities == null) {
            return;
        }

        // WEP is tested before WPA, so capabilities that mention both choose WEP; a string with
        // neither, such as [ESS], is treated as open.
        if (capabilities.contains("WEP") || capabilities.contains("wep")) {
            _wifiPasswordValidity = new WiFiPasswordValidity(WiFiPasswordValidity.AuthMode.WEP);
        } else if (capabilities.contains("WPA") || capabilities.contains("wpa")) {
            _wifiPasswordValidity = new WiFiPasswordValidity(WiFiPasswordValidity.AuthMode.WPA);
        } else {
            _wifiPasswordValidity = new WiFiPasswordValidity(WiFiPasswordValidity.AuthMode.NONE);
        }
    }

    public void startVerification(WiFiPasswordValidity.AuthMode mode) {
        _wifiPasswordValidity = new WiFiPasswordValidity(mode);
    }

    // check wifi password validity
    public boolean checkPasswordValidity(String password) {
        if (_wifiPasswordValidity != null) {
            return _wifiPasswordValidity.check(password);
        }
        return true;
    }
}
