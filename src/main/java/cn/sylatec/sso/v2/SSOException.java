/*
 * An unchecked exception that pairs a numeric error code with a message; callbacks switch on the
 * code to choose what to show.
 */
package cn.sylatec.sso.v2;

public final class SSOException extends RuntimeException {
	private int errorCode = -1;

	public SSOException(int errorCode, String message) {
		super(message);
		this.errorCode = errorCode;
	}

	public final int getErrorCode() {
		return errorCode;
	}

	@Override
	public final String getMessage() {
		return super.getMessage();
	}
}
