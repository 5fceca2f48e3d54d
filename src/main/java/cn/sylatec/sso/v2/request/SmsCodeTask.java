/*
 * Posts a user name and a code to the password recovery SMS endpoint, together with the session's
 * login name, using the default POST method. It reports the server's error unless the reply lacks
 * "error" and has a true "success".
 */
package cn.sylatec.sso.v2.request;

import cn.sylatec.sso.v2.ResultCallback;
import cn.sylatec.sso.v2.SSOManager;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public final class SmsCodeTask extends BaseApiTask {

	private final String code;
    private final String username;

    public SmsCodeTask(String username, String code, SSOManager session, ResultCallback listener) {
		super(session, listener);
		this.username = username;
		this.code = code;
	}

	@Override
	protected final boolean parseResponse(String json) throws JSONException {
		JSONObject jsonObject = new JSONObject(json);
		if (jsonObject.has("error") || !jsonObject.getBoolean("success")) {
			// parseResult falls back to code -1 and an empty message when the reply omits "error"
			// or "message"; for example {"success":false} yields code -1 and message "".
			throw parseResult(jsonObject);
		}
		return true;
	}

	@Override
	protected final String getApiPath() {
		return getBaseUrl() + "/api/getpasswd/sms";
	}

	@Override
	protected final List<NameValuePair> getParams() {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("username", username));
		params.add(new BasicNameValuePair("code", code));
		params.add(new BasicNameValuePair("ac", getSession().getLoginName()));
		return params;
	}
}
