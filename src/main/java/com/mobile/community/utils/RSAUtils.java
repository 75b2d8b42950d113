/*
 * Decrypts Base64 ciphertext with an RSA public key given as Base64 X.509 bytes and returns the
 * plaintext as UTF-8 text; every failure surfaces as an exception to the caller.
 */
package com.mobile.community.utils;

import android.util.Base64;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * RSA：用 Base64 的 X.509 公钥解密 Base64 密文（门禁设备密钥）
 */
public class RSAUtils {

    private static final String TRANSFORMATION = "RSA/ECB/PKCS1Padding";

    private RSAUtils() {
    }

    public static String decryptByPublicKey(String data, String publicKey) throws Exception {
        byte[] keyBytes = Base64.decode(publicKey, Base64.DEFAULT);
        PublicKey key = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(keyBytes));
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.DECRYPT_MODE, key);
        // Decryption is a single doFinal, so the ciphertext must be one RSA block, no longer than
        // the key's length in bytes.
        byte[] decrypted = cipher.doFinal(Base64.decode(data, Base64.DEFAULT));
        return new String(decrypted, "UTF-8");
    }
}
