package com.jalvono.smarthome.utils;

import com.jalvono.smarthome.R;

import java.util.HashMap;
import java.util.Map;

/**
 * The icon of a TC device by its type code (as text): light 6, outlet 9, curtain 10, lock 18,
 * environment detector 58; other codes get the generic icon.
 */
public class TCDevicesImageUrl {

    private static TCDevicesImageUrl instance;

    private final Map<String, Integer> images = new HashMap<>();

    private TCDevicesImageUrl() {
        images.put("6", R.drawable.ic_tc_device_light);
        images.put("9", R.drawable.ic_tc_device_outlet);
        images.put("10", R.drawable.ic_tc_device_curtain);
        images.put("18", R.drawable.ic_tc_device_lock);
        images.put("58", R.drawable.ic_tc_device_detector);
    }

    public static synchronized TCDevicesImageUrl getInstance() {
        if (instance == null) {
            instance = new TCDevicesImageUrl();
        }
        return instance;
    }

    public int getDeviceImageUrl(String type) {
        Integer res = images.get(type);
        return res == null ? R.drawable.ic_tc_device_default : res;
    }
}
