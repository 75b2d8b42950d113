/*
 * Checks server certificate chains first with the platform's default X509 trust manager. When that
 * rejects a chain, the chain is reordered from leaf to root by matching issuer and subject names.
 * It is then PKIX-validated against a key store holding only the certificate read from the
 * constructor's stream. If that fallback fails because a certificate is not yet valid by the local
 * clock, the chain is validated again at its latest notBefore date, and passing that check accepts
 * it. Client checks do nothing, and an empty issuer list is reported.
 */
package com.alibaba.wsf.client.android.util;

import com.alibaba.wsf.client.android.logging.Logger;
import com.alibaba.wsf.client.android.logging.LoggerFactory;

import java.io.InputStream;
import java.security.KeyStore;
import java.security.Principal;
import java.security.cert.CertPath;
import java.security.cert.CertPathValidator;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.CertificateNotYetValidException;
import java.security.cert.PKIXParameters;
import java.security.cert.X509Certificate;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public class WSFTrustManager implements X509TrustManager {

	private final static Logger logger = LoggerFactory.getInstance(WSFTrustManager.class);

	private final X509TrustManager trustManager;
	private final KeyStore keyStore;

	public WSFTrustManager(InputStream certIs) throws Exception {
		this.keyStore = initKeyStore(certIs);

		TrustManagerFactory tmf = TrustManagerFactory.getInstance("X509");
		// A null key store makes the factory use the platform's default trust anchors; the first
		// manager it returns is taken as the X509 one.
		tmf.init((KeyStore) null);
		this.trustManager = (X509TrustManager) tmf.getTrustManagers()[0];
	}

	@Override
	public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
		// 不实现
	}

	@Override
	public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
		try {
			// A chain the default manager accepts returns at once; only its rejection reaches the
			// single-certificate validation below.
			this.trustManager.checkServerTrusted(chain, authType);
			return;
		} catch (CertificateException e1) {
			try {
				chain = reorderCertificateChain(chain);
				CertPathValidator validater = CertPathValidator.getInstance("PKIX");

				CertificateFactory cf = CertificateFactory.getInstance("X509");
				List<X509Certificate> lstCerts = Arrays.asList(chain);
				CertPath certPath = cf.generateCertPath(lstCerts);

				PKIXParameters params = new PKIXParameters(this.keyStore);
				// Revocation checking is off, so validation needs no CRL or OCSP access.
				params.setRevocationEnabled(false);
				validater.validate(certPath, params);
			} catch (CertificateNotYetValidException e) {
				logger.warn("CertificateNotYetValidException ", e);
				if (!validateAtIssueTime(chain)) {
					// If validation at issue time also fails, the default manager's original
					// exception is thrown, not the PKIX one.
					throw e1;
				}
			} catch (Exception e) {
				// The not-yet-valid error can also arrive wrapped as the cause of another
				// exception, so the cause is checked here too.
				if (e.getCause() instanceof CertificateNotYetValidException && validateAtIssueTime(chain)) {
					// 本地时间早于证书生效时间时忽略该异常
					logger.warn("validate cert failed.because system is early than cert valid . wsf will ignore this exception", e);
					return;
				}
				logger.warn("checkServerTrusted faied.", e1);
				logger.warn("validate cert failed.", e);
				throw e1;
			}
		}

	}

	@Override
	public X509Certificate[] getAcceptedIssuers() {
		return new X509Certificate[0];
	}

	/**
	 * Picks the latest notBefore in the chain, the first instant at which every certificate has
	 * begun its validity, and validates as of that date; e.g. dates of day 10 and day 20 give day
	 * 20. Any exception yields false.
	 */
	private boolean validateAtIssueTime(X509Certificate[] chain) {
		try {
			Date validationDate = null;
			for (X509Certificate cert : chain) {
				if (validationDate == null || cert.getNotBefore().after(validationDate)) {
					validationDate = cert.getNotBefore();
				}
			}
			CertPath certPath = CertificateFactory.getInstance("X509").generateCertPath(Arrays.asList(chain));
			PKIXParameters params = new PKIXParameters(this.keyStore);
			params.setRevocationEnabled(false);
			params.setDate(validationDate);
			CertPathValidator.getInstance("PKIX").validate(certPath, params);
			return true;
		} catch (Exception e) {
			logger.warn("validate cert at issue time failed.", e);
			return false;
		}
	}

	private KeyStore initKeyStore(InputStream certIs) throws Exception {
		KeyStore inMemoryKeyStore = KeyStore.getInstance(KeyStore.getDefaultType());
		// Loading with a null stream creates an empty store that can then take entries.
		inMemoryKeyStore.load(null);

		CertificateFactory cf = CertificateFactory.getInstance("X.509");
		X509Certificate crt = (X509Certificate) cf.generateCertificate(certIs);

		// The subject's distinguished name is the alias, and the store holds just this one trusted
		// certificate.
		inMemoryKeyStore.setCertificateEntry(crt.getSubjectX500Principal().getName(), crt);
		return inMemoryKeyStore;
	}

	/**
	 * Fills the array from the end: the root found first goes in the last slot, and each
	 * certificate signed by the previous one goes one slot earlier, so index 0 ends as the leaf.
	 * Slots the links never reach stay null.
	 */
	private X509Certificate[] reorderCertificateChain(X509Certificate[] chain) {
		X509Certificate[] ordered = new X509Certificate[chain.length];
		List<X509Certificate> remaining = Arrays.asList(chain);

		int i = ordered.length - 1;
		X509Certificate cert = this.findRootCert(remaining);
		ordered[i] = cert;
		while (true) {
			cert = this.findSignedCert(cert, remaining);
			if ((cert == null) || (i <= 0)) {
				break;
			}
			ordered[(--i)] = cert;
		}
		return ordered;
	}

	/**
	 * Returns the first certificate whose issuer matches no subject in the list, or whose own
	 * subject is its issuer; null when no certificate qualifies.
	 */
	private X509Certificate findRootCert(List<X509Certificate> certs) {
		X509Certificate rootCert = null;

		for (X509Certificate cert : certs) {
			X509Certificate signer = this.findSigner(cert, certs);
			if (signer == null) {
				rootCert = cert;
				break;
			} else if (signer.equals(cert)) {
				rootCert = cert;
				break;
			}
		}

		return rootCert;
	}

	/**
	 * Matches an issuer DN equal to the signer's subject DN, skipping the signer itself so a
	 * self-signed root is not returned as its own child.
	 */
	private X509Certificate findSignedCert(X509Certificate signingCert, List<X509Certificate> certs) {
		X509Certificate signed = null;

		for (X509Certificate cert : certs) {
			Principal signingCertSubjectDN = signingCert.getSubjectDN();
			Principal certIssuerDN = cert.getIssuerDN();
			if (certIssuerDN.equals(signingCertSubjectDN) && !cert.equals(signingCert)) {
				signed = cert;
				break;
			}
		}

		return signed;
	}

	/**
	 * First certificate whose subject DN equals the given issuer DN; a self-signed certificate
	 * matches itself.
	 */
	private X509Certificate findSigner(X509Certificate signed, List<X509Certificate> certs) {
		X509Certificate signer = null;

		for (X509Certificate cert : certs) {
			Principal certSubjectDN = cert.getSubjectDN();
			Principal signedIssuerDN = signed.getIssuerDN();
			if (certSubjectDN.equals(signedIssuerDN)) {
				signer = cert;
				break;
			}
		}

		return signer;
	}

}
