/*
 * Holds one API response's status code, message and item count, plus fields for the connection
 * type, proxy host and port. All are plain mutable fields with getters and setters.
 */
package cn.sylatec.sso.http;

public final class ApiResult {
	/**
	 * Every field starts at zero or null, so an unset result reads as status 0, the value
	 * ErrorCode.SUCCESS uses.
	 */
	private int statusCode = 0;
	private String message = null;
	private int count = 0;
	/**
	 * The connection a request goes through: 1 Wi-Fi, 2 mobile, 3 mobile behind a WAP proxy at
	 * host:port.
	 */
	private int type = 0;
	private String host = null;
	private int port = 0;

	/**
	 * 接口返回是否成功标识
	 */
	public final int getStatusCode() {
		return statusCode;
	}

	public final void setStatusCode(int statusCode) {
		this.statusCode = statusCode;
	}

	public final void setMessage(String message) {
		this.message = message;
	}

	public final String getMessage() {
		return message;
	}

	public final void setCount(int count) {
		this.count = count;
	}

	public final int getCount() {
		return this.count;
	}

	public final void setType(int type) {
		this.type = type;
	}

	public final int getType() {
		return type;
	}

	public final void setHost(String host) {
		this.host = host;
	}

	public final String getHost() {
		return host;
	}

	public final void setPort(int port) {
		this.port = port;
	}

	public final int getPort() {
		return port;
	}
}
