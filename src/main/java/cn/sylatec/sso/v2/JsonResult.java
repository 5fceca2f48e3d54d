/*
 * A JSONObject parsed from text, with a lookup that returns null instead of throwing when a key is
 * absent or cannot be read.
 */
package cn.sylatec.sso.v2;

import org.json.JSONException;
import org.json.JSONObject;

public final class JsonResult extends JSONObject {
	public JsonResult(String json) throws JSONException {
		super(json);
	}

	public final String getStringOrNull(String key) {
		String value = null;
		try {
			if (has(key)) {
				value = getString(key);
			}
		} catch (JSONException e) {
		}
		return value;
	}
}
