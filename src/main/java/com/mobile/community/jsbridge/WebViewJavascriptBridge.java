/*
 * Sends a data string over the bridge, optionally passing a CallBackFunction to receive a string
 * response.
 */
package com.mobile.community.jsbridge;

public interface WebViewJavascriptBridge {
	 public void send(String data);

     public void send(String data, CallBackFunction responseCallback);
}
