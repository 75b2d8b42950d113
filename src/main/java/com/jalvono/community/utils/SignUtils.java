/*
 * Creates and checks MD5 signatures of JSON objects by delegating to SignUtil.genMd5Sign. Any
 * exception becomes a printed message plus a false or null result.
 */
package com.jalvono.community.utils;

import com.alibaba.fastjson.JSONObject;

import java.nio.charset.Charset;
import java.security.MessageDigest;

public class SignUtils {

    /**
     * 验证签名
     */
    public static boolean verifyMD5Sign(String sign, JSONObject json, String publicKey){
        try {
            //验证消息的签名是否合法
            //使用MD5生成签名
            String msgSign = SignUtil.genMd5Sign(json,publicKey);
            // Verification fails when the recomputed signature differs from the given one or when
            // signing throws.
            if(signEquals(msgSign, sign)){
                return true;
            }
        } catch (Exception e) {
            System.out.println("验证签名失败");
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 生成签名
     */
    public static String genMD5Sign(JSONObject json, String privateKey){
        String sign = null;
        try {
            //使用MD5生成签名
            sign = SignUtil.genMd5Sign(json,privateKey);
        } catch (Exception e) {
            System.out.println("生成签名失败");
            e.printStackTrace();
        }
        return sign;
    }

    private static boolean signEquals(String a, String b){
        // Two nulls count as equal and a single null counts as unequal; otherwise both strings are
        // compared as UTF-8 bytes with MessageDigest.isEqual.
        if(a == null || b == null){
            return a == b;
        }
        Charset utf8 = Charset.forName("UTF-8");
        return MessageDigest.isEqual(a.getBytes(utf8), b.getBytes(utf8));
    }
}
