package com.mobile.community.jsbridge;

import android.content.Context;
import android.webkit.WebView;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * JS 桥的协议常量，以及把桥的脚本注入网页
 */
public class BridgeUtil {

    public static final String YY_OVERRIDE_SCHEMA = "yy://";
    public static final String YY_RETURN_DATA = YY_OVERRIDE_SCHEMA + "return/";
    /**
     * Prefix of the page's reply to _fetchQueue; its data part is the JSON of the queued messages.
     */
    public static final String YY_FETCH_QUEUE = YY_RETURN_DATA + "_fetchQueue/";
    public static final String EMPTY_STR = "";
    public static final String UNDERLINE_STR = "_";
    public static final String SPLIT_MARK = "/";
    public static final String CALLBACK_ID_FORMAT = "JAVA_CB_%s";
    public static final String JS_HANDLE_MESSAGE_FROM_JAVA =
            "javascript:WebViewJavascriptBridge._handleMessageFromNative('%s');";
    public static final String JS_FETCH_QUEUE_FROM_JAVA = "javascript:WebViewJavascriptBridge._fetchQueue();";
    public static final String JAVASCRIPT_STR = "javascript:";
    public static final String ASSET_JS = "WebViewJavascriptBridge.js";

    /**
     * yy://return/{function}/{data} 中的 data
     */
    public static String getDataFromReturnUrl(String url) {
        if (url.startsWith(YY_FETCH_QUEUE)) {
            return url.replace(YY_FETCH_QUEUE, EMPTY_STR);
        }
        String temp = url.replace(YY_RETURN_DATA, EMPTY_STR);
        // Limit 2 splits only at the first slash, so slashes inside the data survive: cb/a/b gives
        // cb and a/b, and with no slash the result is null.
        String[] functionAndData = temp.split(SPLIT_MARK, 2);
        if (functionAndData.length >= 2) {
            return functionAndData[1];
        }
        return null;
    }

    /**
     * yy://return/{function}/{data} 中的 function
     */
    public static String getFunctionFromReturnUrl(String url) {
        String temp = url.replace(YY_RETURN_DATA, EMPTY_STR);
        // A split without a limit can yield no elements, e.g. for a bare slash, hence the length
        // check.
        String[] functionAndData = temp.split(SPLIT_MARK);
        if (functionAndData.length >= 1) {
            return functionAndData[0];
        }
        return null;
    }

    /**
     * 把 assets 里的脚本注入网页
     */
    public static void webViewLoadLocalJs(WebView view, String path) {
        String jsContent = assetFile2Str(view.getContext(), path);
        if (jsContent != null) {
            view.loadUrl(JAVASCRIPT_STR + jsContent);
        }
    }

    public static String parseFunctionName(String jsUrl) {
        // Turns a call URL into the name the page later returns, e.g.
        // javascript:WebViewJavascriptBridge._fetchQueue(); becomes _fetchQueue.
        return jsUrl.replace("javascript:WebViewJavascriptBridge.", "").replaceAll("\\(.*\\);", "");
    }

    public static String assetFile2Str(Context c, String urlStr) {
        InputStream in = null;
        try {
            in = c.getAssets().open(urlStr);
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(in, "UTF-8"));
            String line;
            StringBuilder sb = new StringBuilder();
            while ((line = bufferedReader.readLine()) != null) {
                // Lines are joined without newlines so the whole script fits in one javascript:
                // URL; whole-line // comments are skipped because, once joined, they would hide
                // the code after them.
                if (!line.matches("^\\s*\\/\\/.*")) {
                    sb.append(line);
                }
            }
            return sb.toString();
        } catch (IOException e) {
            // A read failure yields null, which webViewLoadLocalJs treats as nothing to inject.
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
