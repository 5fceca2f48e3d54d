/*
 * Parses a playback response into a VideoInfo, taking the title, description, video address, type
 * and checksum from the JSON. A failed response raises SsoException unchecked through sneakyThrow.
 */
package cn.sylatec.keflex.entity;

import org.json.JSONObject;

import cn.sylatec.sso.util.SsoException;
import cn.sylatec.sso.util.SsoUtils;

/**
 * <p>课程播放地址实体类
 */
public final class VideoInfo {
	public String name; // 名称
	public String title; // 标题
	public String url; // 视频地址
	public int type; // 类型
	public String md5; // 课程视频md5
	public String summary; // 描述

	/**
	 * 解析视频信息
	 */
	public static VideoInfo parseVideo(JSONObject json) {
		// A missing or false "success" flag aborts before any field is read.
		if (!SsoUtils.optBoolean(json, "success", false)) {
			throw VideoInfo.<RuntimeException>sneakyThrow(new SsoException(
			    "请求失败，请重试"));
		}

		VideoInfo video = new VideoInfo();
		// name is never filled from the response; it is always an empty string.
		video.name = "";
		video.title = SsoUtils.optString(json, "title", "");
		// summary comes from the "description" key, url from "videoUrl" and md5 from "videoMd5".
		video.summary = SsoUtils.optString(json, "description", "");
		video.url = SsoUtils.optString(json, "videoUrl", "");
		video.type = SsoUtils.optInt(json, "type", 0);
		SsoUtils.optBoolean(json, "isBuy", false);
		video.md5 = SsoUtils.optString(json, "videoMd5", "");
		Coupon.parseList(SsoUtils.optJSONArray(json, "pointList"));
		return video;
	}

	/**
	 * 抛出未在方法签名中声明的受检异常
	 */
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(
	    Throwable thrown) throws T {
		// Erasure turns the cast into a no-op, so the checked exception escapes unchanged.
		throw (T) thrown;
	}
}
