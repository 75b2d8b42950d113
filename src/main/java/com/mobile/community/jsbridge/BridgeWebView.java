package com.mobile.community.jsbridge;

import android.content.Context;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.webkit.WebView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 带 JS 桥的 WebView：原生用 registerHandler 接网页的调用，用 callHandler 调网页；
 * 网页经 yy:// 地址把消息队列交回原生（见 BridgeWebViewClient）
 */
public class BridgeWebView extends WebView implements WebViewJavascriptBridge {

    /**
     * Pending one-shot callbacks, keyed by generated JAVA_CB_ ids for native calls or by JS
     * function names such as _fetchQueue for loadUrl(String, CallBackFunction); each entry is
     * removed once it fires.
     */
    private final Map<String, CallBackFunction> responseCallbacks = new HashMap<>();
    private final Map<String, BridgeHandler> messageHandlers = new HashMap<>();
    private BridgeHandler defaultHandler = new DefaultHandler();
    /**
     * Non-null only until the first page finish; once it is null, messages are dispatched at once.
     */
    private List<Message> startupMessage = new ArrayList<>();
    private long uniqueId = 0;

    public BridgeWebView(Context context) {
        super(context);
        init();
    }

    public BridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BridgeWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        setVerticalScrollBarEnabled(false);
        setHorizontalScrollBarEnabled(false);
        getSettings().setJavaScriptEnabled(true);
        setWebViewClient(new BridgeWebViewClient(this));
    }

    public void setDefaultHandler(BridgeHandler handler) {
        this.defaultHandler = handler;
    }

    /**
     * 页面加载完后发出加载前积压的消息
     */
    void dispatchStartupMessages() {
        // Called on every page finish, but the list is nulled after the first call, so later pages
        // do not replay it.
        if (startupMessage != null) {
            for (Message m : startupMessage) {
                dispatchMessage(m);
            }
            startupMessage = null;
        }
    }

    /**
     * 处理 yy://return/{function}/{data}：把数据交给等着它的回调
     */
    public void handlerReturnData(String url) {
        String functionName = BridgeUtil.getFunctionFromReturnUrl(url);
        CallBackFunction f = responseCallbacks.get(functionName);
        String data = BridgeUtil.getDataFromReturnUrl(url);
        if (f != null) {
            f.onCallBack(data);
            // Removed after one call, so a second return for the same name finds nothing.
            responseCallbacks.remove(functionName);
        }
    }

    @Override
    public void send(String data) {
        send(data, null);
    }

    @Override
    public void send(String data, CallBackFunction responseCallback) {
        doSend(null, data, responseCallback);
    }

    private void doSend(String handlerName, String data, CallBackFunction responseCallback) {
        Message m = new Message();
        if (!TextUtils.isEmpty(data)) {
            m.setData(data);
        }
        if (responseCallback != null) {
            // Builds an id such as JAVA_CB_3_1520 from the incremented counter and the thread
            // clock; the page echoes it back as responseId.
            String callbackStr = String.format(BridgeUtil.CALLBACK_ID_FORMAT,
                    ++uniqueId + (BridgeUtil.UNDERLINE_STR + SystemClock.currentThreadTimeMillis()));
            responseCallbacks.put(callbackStr, responseCallback);
            m.setCallbackId(callbackStr);
        }
        if (!TextUtils.isEmpty(handlerName)) {
            m.setHandlerName(handlerName);
        }
        queueMessage(m);
    }

    private void queueMessage(Message m) {
        if (startupMessage != null) {
            startupMessage.add(m);
        } else {
            dispatchMessage(m);
        }
    }

    void dispatchMessage(Message m) {
        String messageJson = m.toJson();
        if (messageJson == null) {
            return;
        }
        // 转义，避免破坏 javascript 字符串
        messageJson = messageJson.replaceAll("(\\\\)([^utrn])", "\\\\\\\\$1$2");
        messageJson = messageJson.replaceAll("(?<=[^\\\\])(\")", "\\\\\"");
        messageJson = messageJson.replaceAll("(?<=[^\\\\])(\')", "\\\\\'");
        String javascriptCommand = String.format(BridgeUtil.JS_HANDLE_MESSAGE_FROM_JAVA, messageJson);
        // Only the main thread loads the command; when called from any other thread, the message
        // is not sent.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            loadUrl(javascriptCommand);
        }
    }

    /**
     * 取网页积压的消息并逐条处理：回应交给等着的回调，调用交给注册的处理者
     */
    public void flushMessageQueue() {
        if (Thread.currentThread() != Looper.getMainLooper().getThread()) {
            return;
        }
        loadUrl(BridgeUtil.JS_FETCH_QUEUE_FROM_JAVA, new CallBackFunction() {
            @Override
            public void onCallBack(String data) {
                List<Message> list = Message.toArrayList(data);
                for (Message m : list) {
                    String responseId = m.getResponseId();
                    // A message with a responseId answers an earlier native call; a message
                    // without one is a call from the page.
                    if (!TextUtils.isEmpty(responseId)) {
                        CallBackFunction function = responseCallbacks.get(responseId);
                        if (function != null) {
                            function.onCallBack(m.getResponseData());
                            responseCallbacks.remove(responseId);
                        }
                    } else {
                        CallBackFunction responseFunction;
                        final String callbackId = m.getCallbackId();
                        // When the page wants a reply, whatever the handler passes back is queued
                        // as a message whose responseId is the page's callbackId.
                        if (!TextUtils.isEmpty(callbackId)) {
                            responseFunction = new CallBackFunction() {
                                @Override
                                public void onCallBack(String data) {
                                    Message responseMsg = new Message();
                                    responseMsg.setResponseId(callbackId);
                                    responseMsg.setResponseData(data);
                                    queueMessage(responseMsg);
                                }
                            };
                        } else {
                            responseFunction = new CallBackFunction() {
                                @Override
                                public void onCallBack(String data) {
                                }
                            };
                        }
                        // A message with no handler name goes to defaultHandler; an unregistered
                        // name gives null, and the message is dropped.
                        BridgeHandler handler = TextUtils.isEmpty(m.getHandlerName()) ? defaultHandler
                                : messageHandlers.get(m.getHandlerName());
                        if (handler != null) {
                            handler.handler(m.getData(), responseFunction);
                        }
                    }
                }
            }
        });
    }

    public void loadUrl(String jsUrl, CallBackFunction returnCallback) {
        loadUrl(jsUrl);
        responseCallbacks.put(BridgeUtil.parseFunctionName(jsUrl), returnCallback);
    }

    public void registerHandler(String handlerName, BridgeHandler handler) {
        // A null handler is ignored; registering an existing name replaces the old handler.
        if (handler != null) {
            messageHandlers.put(handlerName, handler);
        }
    }

    /**
     * 调用网页注册的处理者 handlerName
     */
    public void callHandler(String handlerName, String data, CallBackFunction callBack) {
        doSend(handlerName, data, callBack);
    }
}
