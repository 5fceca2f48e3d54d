/*
 * Builds one Coupon per element of a JSON array of point entries, in array order; a null array
 * gives null, not an empty list.
 */
package cn.sylatec.keflex.entity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import cn.sylatec.sso.util.SsoUtils;

/**
 * <p>
 * 打点信息实体类
 */
public final class Coupon {

	/**
	 * 解析打点列表
	 */
	public static List<Coupon> parseList(JSONArray array) {
		// Stays null when array is null, so callers must check the result; an empty array gives an
		// empty list.
		List<Coupon> points = null;
		if (array != null) {
			points = new ArrayList<Coupon>();
			int size = array.length();
			for (int i = 0; i < size; ++i) {
				JSONObject object = SsoUtils.optJSONObject(array, i);
				Coupon point = new Coupon();
				SsoUtils.optInt(object, "id", 0);
				SsoUtils.optString(object, "title", "");
				SsoUtils.optString(object, "code", "");
				SsoUtils.optString(object, "beginTime", "");
				points.add(point);
			}
		}
		return points;
	}
}
