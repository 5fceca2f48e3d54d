/*
 * Second phone registration step: sends a caller-built parameter list as a form-encoded PUT body
 * to the s2 endpoint. It fails with the server's code and message unless the reply lacks "error"
 * and has a true "success".
 */
package cn.sylatec.sso.v2.request;

import cn.sylatec.sso.v2.ResultCallback;
import cn.sylatec.sso.v2.SSOManager;

import java.util.List;

import org.apache.http.NameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class PhoneRegisterVerifyTask extends BaseApiTask {

	private List<NameValuePair> params;

    public PhoneRegisterVerifyTask(List<NameValuePair> params, SSOManager session,
                                   ResultCallback listener) {
		super(session, listener);
		this.params = params;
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
		return getBaseUrl() + "/api/reg/phone/s2";
	}

	@Override
	protected final List<NameValuePair> getParams() {
		// Returns the caller's own list, not a copy; it is read once, when the task starts.
		return params;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		setMethod("PUT");
	}
}
