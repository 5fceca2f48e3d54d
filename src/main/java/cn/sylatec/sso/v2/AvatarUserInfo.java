/*
 * A UserInfo that keeps only the signKey, username, appuid, avatar and nickname keys from a JSON
 * object, and builds its avatar URL by appending the avatar value to a fixed base address.
 */
package cn.sylatec.sso.v2;

import org.json.JSONException;
import org.json.JSONObject;

public final class AvatarUserInfo extends UserInfo {
	public AvatarUserInfo() {
	}

	public AvatarUserInfo(JSONObject object) throws JSONException {
		super(object, new String[]{"signKey", "username", "appuid", "avatar", "nickname"});
	}

	@Override
	public final String getAvatarUrl() {
		return "http://img.dxycdn.com/dotcom/avatars/120/" + getAvatar();
	}

	private String getAvatar() {
		String avatar = "";
		try {
			avatar = getString("avatar");
		} catch (JSONException e) {
		}
		return avatar;
	}
}
