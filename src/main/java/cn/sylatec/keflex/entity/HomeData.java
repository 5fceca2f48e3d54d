/*
 * Parses the home screen response into two lists of HomeData, courses and advertisements, with
 * parseItem filling each entry. Both lists go into the returned map, under the same keys they had
 * in the JSON. Each successful call also replaces the static courses and advertisements fields.
 * Entries are Serializable so they can travel in a fragment's arguments Bundle.
 */
package cn.sylatec.keflex.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import cn.sylatec.sso.util.SsoException;
import cn.sylatec.sso.util.SsoUtils;

/**
 * <p>
 * 首页课程列表
 */
public final class HomeData implements Serializable {
	public String title; // 课程名称
	public String summary; // 课程摘要
	public String picUrl; // 图片地址
	public String courseId; // 课程id
	public String url;//广告链接

	/**
	 * These static lists are the same objects as the map values from the latest successful
	 * parseHome call.
	 */
	public static List<HomeData> courses;
	public static List<HomeData> advertisements;

	/**
	 * 解析首页课程和广告列表
	 */
	public static Map<String, List<HomeData>> parseHome(JSONObject json)
			throws SsoException {
		Map<String, List<HomeData>> map = new HashMap<String, List<HomeData>>();
		// A missing or false "success" flag throws before either static list is replaced, so the
		// previous lists stay in place.
		if (!SsoUtils.optBoolean(json, "success", false)) {
			throw new SsoException("请求失败，请重试");
		} else {
			// Reassigned on every call; earlier references to the old list stay valid but are no
			// longer shared.
			courses = new ArrayList<HomeData>();
			JSONArray array = SsoUtils.optJSONArray(json, "course_data");
			int size = array.length();

			for (int i = 0; i < size; ++i) {
				JSONObject object = SsoUtils.optJSONObject(array, i);
				HomeData data = parseItem(object);
				courses.add(data);

			}
			map.put("course_data", courses);

			// The same item parser serves advertisements, which use url, and courses, which use
			// courseId.
			advertisements = new ArrayList<HomeData>();
			JSONArray advertisementArray = SsoUtils.optJSONArray(json,
					"advertisement_data");
			int advertisementSize = advertisementArray.length();
			for (int i = 0; i < advertisementSize; ++i) {
				JSONObject object = SsoUtils.optJSONObject(advertisementArray,
						i);
				HomeData data = parseItem(object);

				advertisements.add(data);

			}
			map.put("advertisement_data", advertisements);

		}

		return map;
	}

	/**
	 * Each missing key becomes an empty string; an empty courseId later makes Integer.valueOf in
	 * HomeAdFragment throw.
	 */
	private static HomeData parseItem(JSONObject json) {
		HomeData data = new HomeData();
		data.title = SsoUtils.optString(json, "title", "");
		data.summary = SsoUtils.optString(json, "summary", "");
		data.picUrl = SsoUtils.optString(json, "picUrl", "");
		data.courseId = SsoUtils.optString(json, "courseId", "");
		data.url = SsoUtils.optString(json, "url", "");
		return data;
	}

}
