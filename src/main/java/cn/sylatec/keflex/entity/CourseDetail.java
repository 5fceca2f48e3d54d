/*
 * Parses a course-detail response into price, purchase flag and session list fields. A failed
 * response raises SsoException even though the signature declares no checked exception.
 */
package cn.sylatec.keflex.entity;

import java.util.List;

import org.json.JSONObject;

import cn.sylatec.sso.util.SsoException;
import cn.sylatec.sso.util.SsoUtils;

/**
 * 课程详情接口实体类
 */
public final class CourseDetail {
	public String title; // 学期标题
	public String description; // 学期描述
	public String picUrl; // 课程宣传图
	public String price; // 课程价格
	public String discountPrice; // 课程折扣价格
	public boolean isBuy; // 课程是否已经购买
	public List<Session> sessionList; // 课程串讲

	/**
	 * 解析课程详情
	 */
	public static CourseDetail parseDetail(JSONObject json) {
		// The response is rejected when "success" is missing or false; sneakyThrow sends
		// SsoException out unchecked.
		if (!SsoUtils.optBoolean(json, "success", false)) {
			// sneakyThrow never returns normally; the throw keyword only tells the compiler this
			// path ends here.
			throw CourseDetail.<RuntimeException>sneakyThrow(new SsoException(
			    "请求失败，请重试"));
		}

		CourseDetail detail = new CourseDetail();
		detail.title = SsoUtils.optString(json, "title", "");
		detail.description = SsoUtils.optString(json, "description", "");
		detail.picUrl = SsoUtils.optString(json, "picUrl", "");
		detail.price = SsoUtils.optString(json, "price", "");
		detail.discountPrice = SsoUtils.optString(json, "discountPrice", "");
		detail.isBuy = SsoUtils.optBoolean(json, "isBuy", false);
		// Session.parseList gives null when there is no "sessionList" array.
		detail.sessionList = Session.parseList(SsoUtils.optJSONArray(json,
		    "sessionList"));
		return detail;
	}

	/**
	 * 抛出未在方法签名中声明的受检异常
	 */
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(
	    Throwable thrown) throws T {
		// Generic erasure turns the cast into a no-op, so any Throwable is rethrown as is.
		throw (T) thrown;
	}
}
