/*
 * Builds request parameters and forwards GET and POST calls to HttpHelper.getHttpResult with the
 * stored context. buildCommonParams reads DeviceInfo's static fields, so SsoInitializer must have
 * run first or the channel, device and version values are null. encodeParams turns a parameter
 * list into a URL-encoded query string.
 */
package cn.sylatec.sso.http;

import android.content.Context;

import cn.sylatec.sso.DeviceInfo;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public final class HttpRequester {

	private Context context;

	/**
	 * 构造函数
	 */
	public HttpRequester(Context context) {
		this.context = context;
	}
	
	/**
	 * 参数编码
	 */
	public static String encodeParams(List<NameValuePair> params) {
		String result = "";
		// The cast requires every element to be a BasicNameValuePair; any other NameValuePair
		// implementation throws ClassCastException here.
		for (BasicNameValuePair basicpair : (List<BasicNameValuePair>) (List) params) {
			try {
				// Only values are URL-encoded and names go in as given. For example, pairs (q, "a
				// b") and (n, "1") give "q=a+b&n=1&" before trimming.
				result += String.format("%s=%s&", basicpair.getName(), URLEncoder.encode(basicpair.getValue(), "UTF-8"));
			} catch (UnsupportedEncodingException e) {
				result += "";
			}
		}
		// Drops the trailing ampersand, and an empty list gives an empty string.
		return result.endsWith("&") ? result.substring(0, result.length() - 1) : result;
	}

	/**
	 * 公共参数集合
	 */
	public static List<NameValuePair> buildCommonParams(String token, String userId) {
		List<NameValuePair> commonParams = new ArrayList<NameValuePair>();
		commonParams.add(new BasicNameValuePair("token", token));
		commonParams.add(new BasicNameValuePair("ac", DeviceInfo.channel));
		commonParams.add(new BasicNameValuePair("mc", DeviceInfo.deviceId));
		commonParams.add(new BasicNameValuePair("u", userId));
		commonParams.add(new BasicNameValuePair("vs", android.os.Build.VERSION.RELEASE));
		commonParams.add(new BasicNameValuePair("vc", DeviceInfo.versionName));
		commonParams.add(new BasicNameValuePair("hardName", android.os.Build.MODEL));
		commonParams.add(new BasicNameValuePair("bv", "2014"));
		commonParams.add(new BasicNameValuePair("deviceName", android.os.Build.BRAND));
		return commonParams;
	}

	/**
	 * 发送get请求
	 */
	public final String get(String url) {
		// The get and post methods differ only in passing 0 or 1 and in whether a parameter list
		// goes along.
		return HttpHelper.getHttpResult(context, 0, url, null);
	}

	/**
	 * 发送post请求
	 */
	public final String post(String url, List<NameValuePair> params) {
		return HttpHelper.getHttpResult(context, 1, url, params);
	}
}
