/*
 * Answers any message without a handler name with a fixed reply string and ignores the data that
 * message carries.
 */
package com.mobile.community.jsbridge;

/**
 * 网页发来没有指定处理者的消息时的处理：原样回给网页
 */
public class DefaultHandler implements BridgeHandler {

    @Override
    public void handler(String data, CallBackFunction function) {
        if (function != null) {
            function.onCallBack("DefaultHandler response data");
        }
    }
}
