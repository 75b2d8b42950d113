/*
 * Models one bridge message and converts it to and from JSON with org.json. A native call fills
 * data, handlerName and, if needed, callbackId; a reply fills responseId and responseData.
 * BridgeWebView serializes outgoing messages with toJson and parses the page's queue with
 * toArrayList, so both directions share the key names below.
 */
package com.mobile.community.jsbridge;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 原生与网页之间传的一条消息（JSON）
 */
public class Message {

    /**
     * Key names of the JSON exchanged with the page.
     */
    private static final String CALLBACK_ID_STR = "callbackId";
    private static final String RESPONSE_ID_STR = "responseId";
    private static final String RESPONSE_DATA_STR = "responseData";
    private static final String DATA_STR = "data";
    private static final String HANDLER_NAME_STR = "handlerName";

    private String callbackId;
    private String responseId;
    private String responseData;
    private String data;
    private String handlerName;

    public String getResponseId() {
        return responseId;
    }

    public void setResponseId(String responseId) {
        this.responseId = responseId;
    }

    public String getResponseData() {
        return responseData;
    }

    public void setResponseData(String responseData) {
        this.responseData = responseData;
    }

    public String getCallbackId() {
        return callbackId;
    }

    public void setCallbackId(String callbackId) {
        this.callbackId = callbackId;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getHandlerName() {
        return handlerName;
    }

    public void setHandlerName(String handlerName) {
        this.handlerName = handlerName;
    }

    public String toJson() {
        JSONObject jsonObject = new JSONObject();
        try {
            // org.json drops a key whose value is null, so unset fields are absent from the
            // output; a reply, for example, carries only responseId and responseData.
            jsonObject.put(CALLBACK_ID_STR, getCallbackId());
            jsonObject.put(DATA_STR, getData());
            jsonObject.put(HANDLER_NAME_STR, getHandlerName());
            jsonObject.put(RESPONSE_DATA_STR, getResponseData());
            jsonObject.put(RESPONSE_ID_STR, getResponseId());
            return jsonObject.toString();
        } catch (JSONException e) {
            // A null result makes dispatchMessage skip the message.
            return null;
        }
    }

    private static Message fromJSONObject(JSONObject jsonObject) {
        Message m = new Message();
        // Absent keys stay null instead of taking optString's empty-string fallback.
        m.setHandlerName(jsonObject.has(HANDLER_NAME_STR) ? jsonObject.optString(HANDLER_NAME_STR) : null);
        m.setCallbackId(jsonObject.has(CALLBACK_ID_STR) ? jsonObject.optString(CALLBACK_ID_STR) : null);
        m.setResponseData(jsonObject.has(RESPONSE_DATA_STR) ? jsonObject.optString(RESPONSE_DATA_STR) : null);
        m.setResponseId(jsonObject.has(RESPONSE_ID_STR) ? jsonObject.optString(RESPONSE_ID_STR) : null);
        m.setData(jsonObject.has(DATA_STR) ? jsonObject.optString(DATA_STR) : null);
        return m;
    }

    public static List<Message> toArrayList(String jsonStr) {
        List<Message> list = new ArrayList<>();
        try {
            // Input that is not a JSON array yields an empty list; an element that is not an
            // object stops the loop, and the messages before it are kept.
            JSONArray jsonArray = new JSONArray(jsonStr);
            for (int i = 0; i < jsonArray.length(); i++) {
                list.add(fromJSONObject(jsonArray.getJSONObject(i)));
            }
        } catch (JSONException e) {
            // 不是消息数组时当作没有消息
        }
        return list;
    }
}
