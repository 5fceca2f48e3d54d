/*
 * Serializable course summary with a parser that turns a JSON course array into Course objects.
 * Being Serializable lets a Course travel in a Bundle and inside a CourseCategory's parcelled
 * list.
 */
package cn.sylatec.keflex.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import cn.sylatec.sso.util.SsoUtils;

/**
 * <p>
 * 课程实体类
 */
public final class Course implements Serializable {
	public int id; // 课程ID
	public String title; // 课程标题
	public String summary; // 课程摘要
	public String picUrl; // 课程宣传图

	/**
	 * 解析课程列表
	 */
	public static List<Course> parseList(JSONArray array) {
		// A null array returns null, not an empty list, so CourseCategory.courses can end up null.
		List<Course> courses = null;
		if (array != null) {
			courses = new ArrayList<Course>();
			int size = array.length();
			for (int i = 0; i < size; ++i) {
				JSONObject object = SsoUtils.optJSONObject(array, i);
				Course course = new Course();
				// Missing keys fall back to defaults: id 0, and an empty string for each text
				// field.
				course.id = SsoUtils.optInt(object, "id", 0);
				course.title = SsoUtils.optString(object, "title", "");
				course.summary = SsoUtils.optString(object, "summary", "");
				course.picUrl = SsoUtils.optString(object, "picUrl", "");
				SsoUtils.optString(object, "videoTime", "");
				SsoUtils.optString(object, "lecturer", "");
				courses.add(course);
			}
		}
		return courses;
	}
}
