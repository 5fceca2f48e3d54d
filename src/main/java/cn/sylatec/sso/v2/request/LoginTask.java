/*
 * Logs in with the given user name and password, posted together with the common token, device and
 * system fields. A successful reply stores the token and user info in the session before the
 * callback runs.
 */
package cn.sylatec.sso.v2.request;

import cn.sylatec.sso.v2.ResultCallback;
import cn.sylatec.sso.v2.SSOManager;
import cn.sylatec.sso.v2.UserInfo;

import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class LoginTask extends BaseApiTask {

	private final UserInfo credentials;
	/**
	 * Same session as the base task's, kept so parseResponse can store the login result.
	 */
	private final SSOManager session;

	public LoginTask(SSOManager session, ResultCallback listener, UserInfo credentials) {
		super(session, listener);
		this.credentials = credentials;
		this.session = session;
	}

	@Override
	protected final boolean parseResponse(String json) throws JSONException {
		JSONObject rep = new JSONObject(json);
        if (rep.has("error") || !rep.getBoolean("success")) {
			throw parseResult(rep);
		}
        // Runs on the background thread. If "token" is missing, JSONException stops here, so
        // neither the token nor the user info is set.
        session.setToken(rep.getString("token"));
        session.setUserInfo(new UserInfo(rep));
		return true;
	}

	@Override
	protected final String getApiPath() {
		return getBaseUrl() + "/api/login";
	}

	@Override
	protected final List<NameValuePair> getParams() {
		List<NameValuePair> params = buildCommonParams();
		params.add(new BasicNameValuePair("u", credentials.getUsername()));
		params.add(new BasicNameValuePair("p", credentials.getPassword()));
		return params;
	}

}
