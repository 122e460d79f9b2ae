/*
 * X509 trust manager that hands every check, and the list of accepted issuers, to the platform's
 * default trust manager. That delegate is built once in the constructor from the system trust
 * store.
 */
package br.com.normevo.finalstepcard;

import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

class TrustAllManager implements X509TrustManager
{
	final TrustAllSSLSocketFactory factory;
	private final X509TrustManager platformManager;

	TrustAllManager(TrustAllSSLSocketFactory sslFactory)
	{
		factory = sslFactory;
		platformManager = loadPlatformManager();
	}

	private static X509TrustManager loadPlatformManager()
	{
		try {
			TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
			// A null KeyStore makes the factory use the system's default trusted certificates.
			tmf.init((KeyStore) null);
			for (TrustManager tm : tmf.getTrustManagers()) {
				if (tm instanceof X509TrustManager) {
					return (X509TrustManager) tm;
				}
			}
		} catch (GeneralSecurityException e) {
			// A failure to build the delegate is raised as an unchecked exception, so construction
			// fails rather than leaving platformManager null.
			throw new IllegalStateException(e);
		}
		throw new IllegalStateException("No X509TrustManager available");
	}

	public X509Certificate[] getAcceptedIssuers()
	{
		return platformManager.getAcceptedIssuers();
	}


	public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException
	{
		platformManager.checkClientTrusted(chain, authType);
	}

	public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException
	{
		platformManager.checkServerTrusted(chain, authType);
	}
}
