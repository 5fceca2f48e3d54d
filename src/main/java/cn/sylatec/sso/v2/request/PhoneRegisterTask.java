/*
 * First phone registration step: sends the phone number and the session's login name as a GET
 * query string to the s1 endpoint. It succeeds only when the reply has no "error" key and a true
 * "success".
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

public class PhoneRegisterTask extends BaseApiTask {
	private String phone;

	public PhoneRegisterTask(String phone, SSOManager session,
							 ResultCallback listener) {
		super(session, listener);
		this.phone = phone;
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
		return getBaseUrl() + "/api/reg/phone/s1";
	}

	@Override
	protected final List<NameValuePair> getParams() {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("phone", phone));
		params.add(new BasicNameValuePair("ac", getSession().getLoginName()));
		return params;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		// Because the method is not POST or PUT, the base task URL-encodes the parameters onto the
		// address; a phone of "+1 555" goes out as "phone=%2B1+555" in the query instead of in a
		// body.
		setMethod("GET");
	}
}
