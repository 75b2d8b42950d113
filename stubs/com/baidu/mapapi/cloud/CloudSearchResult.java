// Stand-in for the Baidu map SDK's CloudSearchResult: a cloud-search reply, read from its JSON status and message.
package com.baidu.mapapi.cloud;

import org.json.JSONException;
import org.json.JSONObject;

public class CloudSearchResult {
    public int status;
    public String message;

    public void parseFromJSON(JSONObject json) throws JSONException {
        status = json.getInt("status");
        message = json.optString("message");
    }
}
