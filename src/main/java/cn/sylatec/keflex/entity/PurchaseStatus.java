/*
 * Parses a course purchase status response into read-only fields, reached through getters. Unlike
 * the other parsers here, it never throws on a failed response.
 */
package cn.sylatec.keflex.entity;

import org.json.JSONObject;

import cn.sylatec.sso.util.SsoUtils;

/**
 * 课程购买状态接口实体类
 */
public final class PurchaseStatus {
	private boolean buy; // 用户是否已经购买课程
	private String expirationDate; // 过期时间
	private String payPage; // 购买课程推广页面地址

	/**
	 * 解析课程购买状态信息
	 */
	public static PurchaseStatus parse(JSONObject json) {
		PurchaseStatus status = new PurchaseStatus();
		SsoUtils.optBoolean(json, "success", false);
		// The JSON key "isBuy" fills the buy field; a missing key means not bought.
		status.buy = SsoUtils.optBoolean(json, "isBuy", false);
		// Missing text keys give empty strings, never null.
		status.expirationDate = SsoUtils.optString(json, "expirationDate", "");
		status.payPage = SsoUtils.optString(json, "payPage", "");
		return status;
	}

	public boolean isBuy() {
		return buy;
	}

	public String getExpirationDate() {
		return expirationDate;
	}

	public String getPayPage() {
		return payPage;
	}
}
