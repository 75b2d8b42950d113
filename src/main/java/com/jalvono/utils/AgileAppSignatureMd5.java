/*
 * Hashes secret + content + secret with MD5 and renders the 16-byte digest as 32 uppercase hex
 * digits.
 */
package com.jalvono.utils;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 请求签名：以会话密钥包住待签串做 MD5，输出大写十六进制
 */
public class AgileAppSignatureMd5 {
    private final String mSecret;
    private final String mContent;

    public AgileAppSignatureMd5(String secret, String content) {
        // Nulls become empty strings, so sign() never meets a null part.
        mSecret = secret == null ? "" : secret;
        mContent = content == null ? "" : content;
    }

    public String sign() {
        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            byte[] digest = md5.digest((mSecret + mContent + mSecret).getBytes(Charset.forName("UTF-8")));
            StringBuilder sb = new StringBuilder(digest.length * 2);
            for (byte b : digest) {
                sb.append(String.format("%02X", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            // MD5 is a MessageDigest that every Java platform must provide, so this is not
            // expected to be reached.
            throw new IllegalStateException(e);
        }
    }
}
