/*
 * Keeps a per-device on/off flag for alarm notifications in a singleton created on first use. The
 * constructor loads a JSON array of objects with "mac" and "enable" keys from
 * FunPath.getAlarmNotifyPath() into a map. Each set call updates the map and rewrites the whole
 * file. A device with no entry reads as disabled.
 */
package com.jalvono.smarthome.tc.tcsdk.support;

import com.jalvono.smarthome.tc.tcsdk.support.utils.FileUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 报警消息通知。
 */
public class FunAlarmNotification {

    /**
     * Created on the first getInstance call, which also loads the saved file.
     */
    private static FunAlarmNotification mInstance;
    private Map<String,Boolean> mDevAlarmEnableMap = new HashMap<String,Boolean>();

    public static FunAlarmNotification getInstance() {
        if(mInstance == null) {
            mInstance = new FunAlarmNotification();
        }
        return mInstance;
    }

    private FunAlarmNotification() {
        load();
    }

    /**
     * Any read or parse error is swallowed. The map then keeps whatever entries were read before
     * the error, or stays empty. If a mac appears twice, the later entry wins.
     */
    private void load() {
        try {
            String jsonStr = FileUtils.readFromFile(FunPath.getAlarmNotifyPath());
            JSONArray jsonArray = new JSONArray(jsonStr);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jObj = jsonArray.getJSONObject(i);
                String sn = jObj.getString("mac");
                boolean enable = jObj.getBoolean("enable");
                mDevAlarmEnableMap.put(sn, enable);
            }
        }catch (Exception e) {

        }
    }

    /**
     * Writes the whole map back as a JSON array each time. The order follows HashMap iteration,
     * and any write error is ignored.
     */
    private void save() {
        try {
            String path = FunPath.getAlarmNotifyPath();
            JSONArray jsonArray = new JSONArray();
            Iterator<String> iterator = mDevAlarmEnableMap.keySet().iterator();
            while (iterator.hasNext()) {
                String sn = iterator.next();
                boolean enable = mDevAlarmEnableMap.get(sn);
                JSONObject jObj = new JSONObject();
                jObj.put("mac", sn);
                jObj.put("enable", enable);
                jsonArray.put(jObj);
            }
            FileUtils.saveToFile(path, jsonArray.toString());
        }catch (Exception e) {

        }
    }

    /**
     * Every call saves the full file right away, even when the value has not changed.
     */
    public void setDeviceAlarmNotification(String sn, boolean enable) {
        if(mDevAlarmEnableMap != null) {
            mDevAlarmEnableMap.put(sn, enable);
            save();
        }
    }

    /**
     * Returns false for a device never set and for one stored as disabled.
     */
    public boolean getDeviceAlarmNotification(String sn) {
        if(mDevAlarmEnableMap != null) {
            Boolean enable = mDevAlarmEnableMap.get(sn);
            if(enable != null) {
                return enable.booleanValue();
            }
            return false;
        }
        return false;
    }

}
