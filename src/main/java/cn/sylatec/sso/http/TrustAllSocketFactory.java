/*
 * Supplies TLS sockets to the Apache HTTP client from its own SSLContext, whose only trust manager
 * is PlatformTrustManager, so servers are checked against the system trust store. The truststore
 * argument goes only to the parent constructor.
 */
package cn.sylatec.sso.http;

import java.io.IOException;
import java.net.Socket;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.TrustManager;

import org.apache.http.conn.ssl.SSLSocketFactory;

/**
 * 处理HTTPs请求的套接字工厂，证书由系统信任库校验
 */
public final class TrustAllSocketFactory extends SSLSocketFactory {
	private SSLContext sslContext;

	public TrustAllSocketFactory(KeyStore truststore) throws NoSuchAlgorithmException, KeyManagementException, KeyStoreException, UnrecoverableKeyException {
		super(truststore);
		sslContext = SSLContext.getInstance("TLS");
		// Null key managers and a null random source leave those choices to the provider defaults.
		sslContext.init(null, new TrustManager[] { new PlatformTrustManager() }, null);
	}

	@Override
	public final Socket createSocket() throws IOException {
		return sslContext.getSocketFactory().createSocket();
	}

	@Override
	public final Socket createSocket(Socket socket, String host, int port, boolean autoClose) throws IOException {
		SSLSocket sslSocket = (SSLSocket) sslContext.getSocketFactory().createSocket(socket, host, port, autoClose);
		// 分层连接不经过父类的主机名校验，此处补上
		getHostnameVerifier().verify(host, sslSocket);
		// verify throws on a host mismatch, so the caller gets an exception rather than this
		// socket.
		return sslSocket;
	}
}
