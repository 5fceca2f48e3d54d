/*
 * A JSON-backed user record that is also Serializable. LoginFragment fills in the username and
 * password before login, and SSOManager stores its text form in preferences. Getters return an
 * empty string when a key is absent, and setters print the stack trace rather than throw. The
 * one-argument JSONObject constructor keeps only a fixed set of account keys.
 */
package cn.sylatec.sso.v2;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

public class UserInfo extends JSONObject implements Serializable {
	public UserInfo() {
	}

	public UserInfo(String json) throws JSONException {
		super(json);
	}

	public UserInfo(JSONObject object) throws JSONException {
		super(object, new String[]{"username", "token", "email", "profile_img", "sid", "status"});
	}

	public UserInfo(JSONObject object, String[] names) throws JSONException {
		super(object, names);
	}

	public String getAvatarUrl() {
		return buildAvatarUrl(128);
	}

	public final void setUsername(String username) {
		try {
			put("username", username);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public final String getUsername() {
		String username = "";
		try {
			username = getString("username");
		} catch (JSONException e) {
		}

		return username;
	}

	public final void setPassword(String password) {
		try {
			put("password", password);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public final String getPassword() {
		String password = "";
		try {
			password = getString("password");
		} catch (JSONException e) {
		}

		return password;
	}

	/**
	 * Encodes the username as form data, so a space becomes "+" and "@" becomes "%40", then places
	 * it in the avatar path.
	 */
	private String buildAvatarUrl(int size) {
		String url = getUsername();
		try {
			url = URLEncoder.encode(url, "utf-8");
		} catch (UnsupportedEncodingException e) {
			// Should never happen
			e.printStackTrace();
		}
		// An empty username encodes to an empty string, so the literal placeholder "$username" is
		// used instead.
		if (url.length() <= 0) {
			url = "$username";
		}

		return String.format("http://i.sylatec.cn/pub/avatar/%d/%s", 128, url);
	}
}
