package com.aliyun.alink.sdk.net.anet.api.transitorynet;

/**
 * Stand-in for an Alink cloud reply: data is the JSON result (its toString() is the JSON text),
 * the origin object the whole reply.
 */
public class TransitoryResponse {

    public Object data;

    private Object originResponseObject;

    public Object getOriginResponseObject() {
        return originResponseObject;
    }

    public void setOriginResponseObject(Object originResponseObject) {
        this.originResponseObject = originResponseObject;
    }
}
