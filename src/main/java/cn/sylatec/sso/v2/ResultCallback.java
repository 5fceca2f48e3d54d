package cn.sylatec.sso.v2;

/**
 * Callback for holding success/failed result.
 */
public interface ResultCallback {
	/**
	 * Receives the parsed server response.
	 */
	public void onSuccess(JsonResult result);

	/**
	 * Failures arrive here with a numeric code and a server message.
	 */
	public void onError(SSOException e);
}
