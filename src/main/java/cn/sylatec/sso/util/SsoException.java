/*
 * Checked exception carrying a message and an optional integer error code, which stays -1 when the
 * message-only constructor is used.
 */
package cn.sylatec.sso.util;

public final class SsoException extends Exception {
    private int errorCode = -1;

    public SsoException(String message) {
        super(message);
    }

    public SsoException(String message, int errorCode) {
        super(message);
        this.errorCode = errorCode;
    }

    public final int getErrorCode() {
        return this.errorCode;
    }
}
