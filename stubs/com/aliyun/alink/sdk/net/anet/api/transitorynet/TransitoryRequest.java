package com.aliyun.alink.sdk.net.anet.api.transitorynet;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for an Alink cloud call: a method name ("mtop.openalink...") and string parameters.
 */
public class TransitoryRequest {

    private String method;
    private final Map<String, Object> params = new LinkedHashMap<>();

    public String getMethod() {
        return method;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public void putParam(String key, Object value) {
        params.put(key, value);
    }

    public Map<String, Object> getParams() {
        return params;
    }
}
