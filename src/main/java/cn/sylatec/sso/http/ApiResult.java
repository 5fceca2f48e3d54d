package cn.sylatec.sso.http;

public final class ApiResult {
	/**
	 * Defaults are status 0, a null message and count 0 until the setters are called.
	 */
	private int statusCode = 0;
	private String message = null;
	private int count = 0;

	/**
	 * 接口返回是否成功标识
	 */
	public final int getStatusCode() {
		// An unset status reads 0, which is the same value as ErrorCode.SUCCESS.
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
}
