/*
 * Sets a new password for a user by posting the user name, the given token, the password twice and
 * the login name as a form body. Success needs no "error" key and a true "success" in the reply.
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

public class ResetPasswordTask extends BaseApiTask {

	/**
	 * Supplied by the caller and sent as "token"; the session token that buildCommonParams would
	 * add is not used here.
	 */
	private final String token;
	private final String username;
	private final String password;

    public ResetPasswordTask(String username, String token, String password,
                             SSOManager session, ResultCallback listener) {
		super(session, listener);
		this.username = username;
		this.token = token;
		this.password = password;
	}

	@Override
	protected final boolean parseResponse(String json) throws JSONException {
		JSONObject jsonObject = new JSONObject(json);
		if (jsonObject.has("error") || !jsonObject.getBoolean("success")) {
			throw parseResult(jsonObject);
		}
		return true;
	}

	@Override
	protected final String getApiPath() {
		return getBaseUrl() + "/api/getpasswd/reset";
	}

	@Override
	protected final List<NameValuePair> getParams() {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("username", username));
		params.add(new BasicNameValuePair("token", token));
		params.add(new BasicNameValuePair("passwd", password));
		// The same value fills "passwd" and "repasswd", so the two fields are equal in every
		// request.
		params.add(new BasicNameValuePair("repasswd", password));
		params.add(new BasicNameValuePair("ac", getSession().getLoginName()));
		return params;
	}
}
