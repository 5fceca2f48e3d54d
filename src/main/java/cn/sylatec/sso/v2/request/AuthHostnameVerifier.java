package cn.sylatec.sso.v2.request;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

/**
 * Verifies the server certificate against the fixed auth host, regardless of
 * the requested host name.
 */
final class AuthHostnameVerifier implements HostnameVerifier {

	@Override
	public final boolean verify(String host, SSLSession sslSession) {
		return HttpsURLConnection.getDefaultHostnameVerifier()
				.verify("auth.sso-service.example", sslSession);
	}
}
