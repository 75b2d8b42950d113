package com.jalvono.community.utils;

import com.alibaba.fastjson.JSONObject;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.util.TreeMap;

/**
 * MD5 signature of a JSON message: its fields except "sign", sorted by name, as k=v joined by &,
 * followed by &key=secret; the digest is upper-case hex.
 */
public class SignUtil {

    public static String genMd5Sign(JSONObject json, String key) throws Exception {
        StringBuilder content = new StringBuilder();
        for (java.util.Map.Entry<String, Object> e : new TreeMap<>(json).entrySet()) {
            if ("sign".equals(e.getKey()) || e.getValue() == null) {
                continue;
            }
            content.append(e.getKey()).append('=').append(e.getValue()).append('&');
        }
        content.append("key=").append(key);
        byte[] digest = MessageDigest.getInstance("MD5").digest(content.toString().getBytes(Charset.forName("UTF-8")));
        StringBuilder sb = new StringBuilder(digest.length * 2);
        for (byte b : digest) {
            sb.append(String.format("%02X", b & 0xff));
        }
        return sb.toString();
    }
}
