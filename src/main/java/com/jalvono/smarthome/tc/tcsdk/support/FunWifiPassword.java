/*
 * Stores SSID-to-password pairs as one JSON object in the file FunPath names. Each save reads and
 * rewrites the whole file.
 */
package com.jalvono.smarthome.tc.tcsdk.support;

import com.jalvono.smarthome.tc.tcsdk.support.utils.FileUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Remembers the password typed for each Wi-Fi SSID during camera Wi-Fi setup, in a JSON file.
 */
public class FunWifiPassword {

    private static FunWifiPassword instance;

    public static synchronized FunWifiPassword getInstance() {
        if (instance == null) {
            instance = new FunWifiPassword();
        }
        return instance;
    }

    /**
     * A missing file starts a new object. An unparsable file is also replaced by a new object, so
     * the next write drops every earlier entry.
     */
    public synchronized void saveWifiPassword(String ssid, String password) {
        JSONObject all;
        try {
            String text = FileUtils.readFromFile(FunPath.getWifiPasswordPath());
            all = text == null ? new JSONObject() : new JSONObject(text);
        } catch (JSONException e) {
            all = new JSONObject();
        }
        try {
            // Saving an SSID again overwrites its old password; if put rejects the pair, nothing
            // is written.
            all.put(ssid, password);
        } catch (JSONException e) {
            return;
        }
        FileUtils.saveToFile(FunPath.getWifiPasswordPath(), all.toString());
    }

    public synchronized String getPassword(String ssid) {
        try {
            String text = FileUtils.readFromFile(FunPath.getWifiPasswordPath());
            // Returns null when the file is missing or unparsable, or when it has no entry for
            // this SSID.
            return text == null ? null : new JSONObject(text).optString(ssid, null);
        } catch (JSONException e) {
            return null;
        }
    }
}
