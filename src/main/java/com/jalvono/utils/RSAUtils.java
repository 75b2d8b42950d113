/*
 * Encrypts UTF-8 text with an RSA public key; any decoding, key or cipher failure reaches the
 * caller as an Exception.
 */
package com.jalvono.utils;

import android.util.Base64;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

public class RSAUtils {

    private static final String RSA = "RSA";
    private static final String TRANSFORMATION = "RSA/ECB/PKCS1Padding";

    private RSAUtils() {
    }

    /**
     * 用 Base64 的 X.509 公钥加密，返回 Base64 密文
     */
    public static String encryptByPublicKey(String source, String publicKey) throws Exception {
        byte[] keyBytes = Base64.decode(publicKey, Base64.DEFAULT);
        PublicKey key = KeyFactory.getInstance(RSA).generatePublic(new X509EncodedKeySpec(keyBytes));
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.ENCRYPT_MODE, key);
        // PKCS#1 v1.5 padding caps the input at the key size minus 11 bytes, e.g. 245 bytes for a
        // 2048-bit key; longer input throws.
        byte[] encrypted = cipher.doFinal(source.getBytes("UTF-8"));
        // NO_WRAP keeps the ciphertext on a single line.
        return Base64.encodeToString(encrypted, Base64.NO_WRAP);
    }
}
