/*
 * Parses a JSON array of course sessions into immutable Session objects (id, title, type), exposed
 * only through getters and used as CourseDetail.sessionList.
 */
package cn.sylatec.keflex.entity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import cn.sylatec.sso.util.SsoUtils;

/**
 * <p>课程串讲实体类
 */
public final class Session {
	private int id; // 课程ID
	private String title; // 课程标题
	private int type; // 课程类型

	/**
	 * 解析课程串讲列表
	 */
	public static List<Session> parseList(JSONArray array) {
		// A null array gives null rather than an empty list, so callers such as CourseDetail must
		// allow a null sessionList.
		List<Session> sessions = null;
		if (array != null) {
			sessions = new ArrayList<Session>();
			int size = array.length();
			for (int i = 0; i < size; ++i) {
				JSONObject object = SsoUtils.optJSONObject(array, i);
				Session s = new Session();
				// A missing id or type falls back to 0, and a missing title to an empty string.
				s.id = SsoUtils.optInt(object, "id", 0);
				s.title = SsoUtils.optString(object, "title", "");
				s.type = SsoUtils.optInt(object, "type", 0);
				sessions.add(s);
			}
		}
		return sessions;
	}

	public int getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public int getType() {
		return type;
	}
}
