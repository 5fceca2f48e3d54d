/*
 * Sends requests through one HttpRequester built from the same context and parses response bodies
 * into JSON objects; subclasses share both fields.
 */
package cn.sylatec.sso.api;

import android.content.Context;
import android.util.Log;

import java.util.List;

import cn.sylatec.sso.http.HttpRequester;
import cn.sylatec.sso.util.SsoUtils;

import org.apache.http.NameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class BaseApi {
	/**
	 * 打印Log的前缀名
	 */
	private String tag = "BaseApi";
	
	protected Context context;
	protected HttpRequester httpRequester;

	public BaseApi(Context context) {
		this.context = context;
		this.httpRequester = new HttpRequester(context);
	}

	/**
	 * post请求
	 */
	public final JSONObject postJson(String url, List<NameValuePair> params) {
		// A body that SsoUtils.isNotEmpty rejects, or one that fails to parse, yields an empty
		// JSONObject, never null. Callers therefore cannot tell a failure from an empty reply.
		// Only JSONException is caught here.
		try {
			String json = httpRequester.post(url, params);
			if (SsoUtils.isNotEmpty(json)) {
				return new JSONObject(json);
			}
		} catch (JSONException e) {
			Log.e(tag, e.getMessage());
		}
		return new JSONObject();
	}

	/**
	 * get请求
	 */
	public final JSONObject getJson(String url) {
		// Same fallback as postJson: no body or a parse error gives an empty object.
		try {
			String json = httpRequester.get(url);
			if (SsoUtils.isNotEmpty(json)) {
				return new JSONObject(json);
			}
		} catch (JSONException e) {
			Log.e(tag, e.getMessage());
		}
		return new JSONObject();
	}
}
