/*
 * Fixed list of server URLs and a check of whether a given string occurs inside any of them; empty
 * or null input gives false.
 */
package com.jalvono.http;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class ServerUrlFilter {
    private static List<String> sUrlList = new ArrayList<>();
    static {
        sUrlList.add("http://api.alpha.example/app.do");
        sUrlList.add("http://api.beta.example/app.do");
        sUrlList.add("https://api.gamma.example/app.do");
        sUrlList.add("https://api1.gamma.example/app.do");
        sUrlList.add("https://api2.gamma.example/app.do");
        sUrlList.add("https://api.delta.example/app.do");
        sUrlList.add("http://api.alpha.example/app.do");
    }

    public static boolean isAgileServerUrl(String url) {
        if(TextUtils.isEmpty(url)) {
            return false;
        }
        for(String str : sUrlList) {
            if(str.contains(url)) {
                return true;
            }
        }
        return false;
    }
}
