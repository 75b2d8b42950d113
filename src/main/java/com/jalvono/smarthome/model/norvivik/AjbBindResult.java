/*
 * Holds a single bind result string, null until set, and renders it in toString as
 * bindResult='value'.
 */
package com.jalvono.smarthome.model.norvivik;

public class AjbBindResult {

    private String bindResult;

    public String getBindResult() {
        return bindResult;
    }

    public void setBindResult(String bindResult) {
        this.bindResult = bindResult;
    }

    @Override
    public String toString() {
        return "AjbBindResult{" +
                "bindResult='" + bindResult + '\'' +
                '}';
    }
}
