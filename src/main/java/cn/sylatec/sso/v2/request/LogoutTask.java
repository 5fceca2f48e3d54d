/*
 * Logs out by posting the common fields plus the current user name. It clears the local session as
 * soon as a non-empty reply arrives, whatever the server reports.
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

public final class LogoutTask extends BaseApiTask {

	public LogoutTask(SSOManager session, ResultCallback listener) {
		super(session, listener);
	}

	@Override
	protected final boolean parseResponse(String json) throws JSONException {
		// logout runs before parsing, so a malformed reply or a server error still leaves the
		// session logged out.
		getSession().logout();
		JSONObject jsonObject = new JSONObject(json);
		if (jsonObject.has("error") || !jsonObject.getBoolean("success")) {
			throw parseResult(jsonObject);
		}
        return true;
	}

	@Override
	protected final String getApiPath() {
		return getBaseUrl() + "/api/login/logout";
	}

	@Override
	protected final List<NameValuePair> getParams() {
		List<NameValuePair> params = buildCommonParams();
		// If the user info is missing or its lookup throws, the exception is printed and the
		// request is sent without "u".
		try {
			UserInfo info = getSession().getUserInfo();
            params.add(new BasicNameValuePair("u", info.getUsername()));
		} catch (RuntimeException e) {
			e.printStackTrace();
		}
		return params;
	}
}
