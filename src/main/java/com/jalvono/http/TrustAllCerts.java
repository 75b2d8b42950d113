/*
 * An X509TrustManager whose server check builds a TrustManagerFactory with the platform default
 * algorithm over the system trust store. It passes the chain to the first X509TrustManager that
 * factory yields, and any CertificateException from that manager propagates to the caller.
 */
package com.jalvono.http;

import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * 交由系统默认的证书校验服务器证书的 X509TrustManager，子类可覆盖校验
 */
public class TrustAllCerts implements X509TrustManager {

    @Override
    public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
    }

    @Override
    public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        try {
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // A null KeyStore makes the factory use the system's default trust store.
            factory.init((KeyStore) null);
            for (TrustManager trustManager : factory.getTrustManagers()) {
                if (trustManager instanceof X509TrustManager) {
                    ((X509TrustManager) trustManager).checkServerTrusted(chain, authType);
                    // Only the first X509TrustManager decides, and returning here means it
                    // accepted the chain.
                    return;
                }
            }
        } catch (NoSuchAlgorithmException | KeyStoreException e) {
            // Factory setup failures are wrapped so callers only ever see CertificateException.
            throw new CertificateException(e);
        }
        // Reached only when the factory yields no X509TrustManager at all.
        throw new CertificateException("No default X509TrustManager");
    }

    @Override
    public X509Certificate[] getAcceptedIssuers() {
        return new X509Certificate[0];
    }
}
