/*
 * Groups static helpers in one class. An HTTP layer wraps one shared Apache HttpClient and retries
 * once through a mobile proxy when the first answer is not 200. Other helpers give device details
 * for a user-agent string, storage folders that fall back by API level, package and version
 * checks, and DES string helpers. Another part assembles a pay request whose "Msp-Param" header
 * comes from an '&'-separated order string. The only mutable state is myHttpClient, and a proxy
 * set on it stays for every later request. Many helpers catch exceptions and answer null, "",
 * false or a fixed text instead.
 */
package cn.sylatec.sso.http;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.ParseException;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.telephony.TelephonyManager;
import android.telephony.gsm.GsmCellLocation;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.WindowManager;

import cn.sylatec.sso.util.SsoUtils;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.security.KeyStore;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.GZIPInputStream;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.HttpVersion;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpDelete;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpPut;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.conn.params.ConnManagerParams;
import org.apache.http.conn.params.ConnPerRouteBean;
import org.apache.http.conn.params.ConnRoutePNames;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.BasicCookieStore;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.message.BasicHeader;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class HttpHelper {

	private static final String TAG = "ContextCompat";
	/**
	 * These folder names feed buildPath's oldest fallback, giving <external
	 * storage>/Android/data/<package>/cache, .../files/<type> and Android/obb/<package>.
	 */
	private static final String DIR_ANDROID = "Android";
	private static final String DIR_OBB = "obb";
	private static final String DIR_FILES = "files";
	private static final String DIR_CACHE = "cache";
	private static final String DIR_DATA = "data";

	public static int getDownloadNotificationLayout(Context context) {
		return u.a.c.a(context)
				.c("umeng_common_download_notification");
	}

	/**
	 * Puts device and app fields into the JSON from mergeJson and builds the com.alipay.sdk.b.d
	 * from it with a fixed config. When paramString yields any of biz_type, biz_no, trade_no or
	 * app_userid, it hands the setter one "Msp-Param" header and attaches the setter to the
	 * request. A null from mergeJson gives null.
	 */
	public static com.alipay.sdk.b.d a(
			com.alipay.sdk.b.b paramPayHeaderSetter,
			String paramString, JSONObject paramJSONObject, boolean paramBoolean) {
		com.alipay.sdk.g.a localSdkEnvironment = com.alipay.sdk.g.a.a();
		com.alipay.sdk.h.b localDeviceIdentity = com.alipay.sdk.h.b.c();
		JSONObject localJSONObject = SsoUtils.mergeJson(null, paramJSONObject);
		// The puts run in order under one empty catch, so a JSONException keeps only the fields
		// put before it, and the request is still built.
		try {
			localJSONObject.put("tid", localDeviceIdentity.a());
			localJSONObject.put("user_agent",
					localSdkEnvironment.c().a(localDeviceIdentity));
			localJSONObject.put("has_alipay",
					b(localSdkEnvironment.b()));
			localJSONObject.put("has_msp_app",
					a_6(localSdkEnvironment.b()));
			localJSONObject.put("external_info", paramString);
			localJSONObject.put("app_key", "YOUR_ALIPAY_APP_KEY");
			localJSONObject.put("utdid", localSdkEnvironment.e());
			localJSONObject.put("new_client_key",
					com.alipay.sdk.h.b.e());
		} catch (JSONException localJSONException) {
		}
		com.alipay.sdk.b.a localPayConfig = new com.alipay.sdk.b.a();
		localPayConfig.a(com.alipay.sdk.a.a.a);
		localPayConfig.b("com.alipay.mobilecashier");
		localPayConfig.c("/cashier/main");
		localPayConfig.d("4.0.2");
		if (localJSONObject == null) {
			return null;
		} else {
			com.alipay.sdk.b.d localPayRequest = new com.alipay.sdk.b.d(
					localPayConfig, localJSONObject, null);
			localPayRequest.a(true);
			if (!TextUtils.isEmpty(paramString)) {
				String[] arrayOfString = paramString.split("&");
				if (arrayOfString.length != 0) {
					String str1 = null;
					String str2 = null;
					String str3 = null;
					String str4 = null;
					// Each key keeps the first pair giving a non-empty value. Matching uses
					// contains, and trade_no skips only pairs starting with out_trade_no. Example:
					// 'out_trade_no=1&trade_no="2"&biz_type=x' gives str3 "2" and str1 "x".
					for (String str5 : arrayOfString) {
						if ((TextUtils.isEmpty(str1))
								&& (str5.contains("biz_type"))) {
							str1 = d(str5);
						}
						if ((TextUtils.isEmpty(str2))
								&& (str5.contains("biz_no"))) {
							str2 = d(str5);
						}
						if ((TextUtils.isEmpty(str3))
								&& (!str5.startsWith("out_trade_no"))
								&& (str5.contains("trade_no"))) {
							str3 = d(str5);
						}
						if ((TextUtils.isEmpty(str4))
								&& (str5.contains("app_userid"))) {
							str4 = d(str5);
						}
					}
					// Pairs are written in the fixed order biz_type, biz_no, trade_no, app_userid,
					// whatever the input order, and the last ';' is cut, so the example becomes
					// 'biz_type=x;trade_no=2'.
					StringBuilder localStringBuilder = new StringBuilder();
					if (!TextUtils.isEmpty(str1)) {
						localStringBuilder.append("biz_type=" + str1 + ";");
					}
					if (!TextUtils.isEmpty(str2)) {
						localStringBuilder.append("biz_no=" + str2 + ";");
					}
					if (!TextUtils.isEmpty(str3)) {
						localStringBuilder
								.append("trade_no=" + str3 + ";");
					}
					if (!TextUtils.isEmpty(str4)) {
						localStringBuilder.append("app_userid=" + str4
								+ ";");
					}
					if (localStringBuilder.length() != 0) {
						String str6 = localStringBuilder.toString();
						if (str6.endsWith(";")) {
							str6 = str6.substring(0, -1 + str6.length());
						}
						Header[] arrayOfHeader = new Header[1];
						arrayOfHeader[0] = new BasicHeader("Msp-Param",
								str6);
						paramPayHeaderSetter.a(arrayOfHeader);
						localPayRequest
								.a(paramPayHeaderSetter);
					}
				}
			}
			return localPayRequest;
		}
	}

	/**
	 * Uses the same four config values as the public overload but adds no fields or header; a null
	 * JSON gives null, otherwise paramBoolean goes to the request's a method.
	 */
	private static com.alipay.sdk.b.d a(
			JSONObject paramJSONObject, boolean paramBoolean) {
		com.alipay.sdk.b.a localPayConfig = new com.alipay.sdk.b.a();
		localPayConfig.a(com.alipay.sdk.a.a.a);
		localPayConfig.b("com.alipay.mobilecashier");
		localPayConfig.c("/cashier/main");
		localPayConfig.d("4.0.2");
		if (paramJSONObject == null) {
			return null;
		} else {
			com.alipay.sdk.b.d localPayRequest = new com.alipay.sdk.b.d(localPayConfig,
					paramJSONObject, null);
			localPayRequest.a(paramBoolean);
			return localPayRequest;
		}
	}

	public static String getAndroidVersion() {
		return "Android " + android.os.Build.VERSION.RELEASE;
	}

	/**
	 * Builds 24 characters, each picked by nextInt(3) as an uppercase letter, a lowercase letter
	 * or a digit. Math.round(65 + r * 25) spans 'A' to 'Z', but only half-unit intervals round to
	 * the end letters, so 'A' and 'Z' appear half as often as the others; 'a' and 'z' behave the
	 * same way.
	 */
	public static String randomString(int paramInt) {
		Random random = new Random();
		StringBuffer buffer = new StringBuffer();
		for (int i = 0; i < 24; i++)
			switch (random.nextInt(3)) {
			default:
				break;
			case 0:

				char c0 = (char) (int) Math.round(65.0D + Math.random() * 25.0D);
				buffer.append(String.valueOf(c0));
				break;
			case 1:

				char c1 = (char) (int) Math.round(97.0D + Math.random() * 25.0D);
				buffer.append(String.valueOf(c1));
				break;
			case 2:

				Random r = new Random();
				int c = r.nextInt(10);
				buffer.append(String.valueOf(c));
				break;
			}
		return buffer.toString();
	}

	/**
	 * In ENCRYPT_MODE the UTF-8 bytes of data are ciphered and the output goes through
	 * com.alipay.sdk.c.a.a. In DECRYPT_MODE data goes through com.alipay.sdk.c.a.a first, and the
	 * plain bytes become a String in the platform charset. The key is strKey's platform-charset
	 * bytes. A key under 8 bytes, or any other exception, gives null.
	 */
	public static String a(int mode, String data, String strKey) {
		String encrypted = null;
		try {
			SecretKeySpec key = new SecretKeySpec(strKey.getBytes(), "DES");
			Cipher cipher = Cipher.getInstance("DES");
			cipher.init(mode, key);

			byte[] midBytes = cipher.doFinal(mode == Cipher.DECRYPT_MODE ? com.alipay.sdk.c.a
					.a(data) : data.getBytes("UTF-8"));

			encrypted = mode == Cipher.DECRYPT_MODE ? new String(midBytes)
					: com.alipay.sdk.c.a.a(midBytes);

		} catch (Exception e) {

		}

		return encrypted;
	}

	/**
	 * Gives the value of a pair containing biz_type, or null; b, c and e below do the same for
	 * biz_no, trade_no (skipping pairs that start with out_trade_no) and app_userid.
	 */
	private static String a(String paramString) {
		if (!paramString.contains("biz_type"))
			return null;
		return d(paramString);
	}

	public static String encryptDes(String input, String key) {
		return a(Cipher.ENCRYPT_MODE, input, key);
	}

	/**
	 * Reads the modulus out of the public key's toString text, from 8 characters past "modulus"
	 * (the word and one separator) up to the last comma, trimmed. Text without "modulus", a parse
	 * failure or a bad index gives null.
	 */
	public static String getPublicKeyModulus(byte[] certificate) {
		try {
			CertificateFactory factory = CertificateFactory
					.getInstance("X.509");
			X509Certificate x509Certificate = (X509Certificate) factory
					.generateCertificate(new ByteArrayInputStream(
							certificate));
			String publicKey = x509Certificate.getPublicKey().toString();
			if (publicKey.indexOf("modulus") == -1)
				return null;
			else
				return publicKey.substring(
						8 + publicKey.indexOf("modulus"), publicKey.lastIndexOf(","))
						.trim();
		} catch (Exception e) {
		}
		return null;
	}

	public static void installApk(Activity activity, String path) {
		try {
			Runtime.getRuntime().exec(new String[] { "chmod", "644", path });
		} catch (IOException e) {
		}
		Intent intent = new Intent("android.intent.action.VIEW");
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setDataAndType(Uri.parse("file://" + path),
				"application/vnd.android.package-archive");
		activity.startActivity(intent);
	}

	/**
	 * Applies to an existing request the same Msp-Param header that the public a overload builds.
	 * An empty string, or one where none of the four keys yields a value, changes nothing.
	 */
	private static void a(
			com.alipay.sdk.b.b paramPayHeaderSetter,
			com.alipay.sdk.b.d paramPayRequest, String paramString) {
		if (!TextUtils.isEmpty(paramString)) {
			String[] arrayOfString = paramString.split("&");
			if (arrayOfString.length == 0)
				return;
			String str1 = null;
			String str2 = null;
			String str3 = null;
			String str4 = null;
			for (String str5 : arrayOfString) {
				if ((TextUtils.isEmpty(str1)) && (str5.contains("biz_type")))
					str1 = d(str5);
				if ((TextUtils.isEmpty(str2)) && (str5.contains("biz_no")))
					str2 = d(str5);
				if ((TextUtils.isEmpty(str3)) && (!str5.startsWith("out_trade_no"))
						&& (str5.contains("trade_no")))
					str3 = d(str5);
				if ((TextUtils.isEmpty(str4)) && (str5.contains("app_userid")))
					str4 = d(str5);
			}
			StringBuilder localStringBuilder = new StringBuilder();
			if (!TextUtils.isEmpty(str1))
				localStringBuilder.append("biz_type=" + str1 + ";");
			if (!TextUtils.isEmpty(str2))
				localStringBuilder.append("biz_no=" + str2 + ";");
			if (!TextUtils.isEmpty(str3))
				localStringBuilder.append("trade_no=" + str3 + ";");
			if (!TextUtils.isEmpty(str4))
				localStringBuilder.append("app_userid=" + str4 + ";");
			if (localStringBuilder.length() != 0) {
				String str6 = localStringBuilder.toString();
				if (str6.endsWith(";"))
					str6 = str6.substring(0, -1 + str6.length());
				Header[] arrayOfHeader = new Header[1];
				arrayOfHeader[0] = new BasicHeader("Msp-Param", str6);
				paramPayHeaderSetter.a(arrayOfHeader);
				paramPayRequest.a(paramPayHeaderSetter);
			}
		}
	}

	/**
	 * Passes all Msp-Param headers of the response to the setter; a null setter or a response
	 * without them does nothing.
	 */
	public static void a(
			com.alipay.sdk.b.b paramPayHeaderSetter,
			HttpResponse paramHttpResponse) {
		Header[] arrayOfHeader = paramHttpResponse.getHeaders("Msp-Param");
		if ((paramPayHeaderSetter != null) && (arrayOfHeader.length > 0))
			paramPayHeaderSetter.a(arrayOfHeader);
	}

	public static void a(Object paramObject) {
	}

	public static void a_4(String paramString) {
	}

	/**
	 * Starts 'chmod <mode> <path>' without waiting for it; Runtime.exec(String) splits on
	 * whitespace, so mode and path must each be one token.
	 */
	public static void chmod(String mode, String path) {
		try {
			String command = "chmod " + mode + " " + path;
			Runtime.getRuntime().exec(command);
		} catch (IOException e) {
		}
	}

	/**
	 * True when the package named here is installed; NameNotFoundException maps to false.
	 */
	public static boolean a_6(Context paramContext) {
		try {
			PackageInfo localPackageInfo = paramContext.getPackageManager()
					.getPackageInfo("com.alipay.android.app", 128);
			if (localPackageInfo != null)
				return true;
		} catch (PackageManager.NameNotFoundException localNameNotFoundException) {
		}
		return false;
	}

	public static boolean a_7(String url) {
		Pattern pattern = Pattern
				.compile("^http(s)?://([a-z0-9_\\-]+\\.)*(alipay|taobao)\\.(com|net)(:\\d+)?(/.*)?$");

		Matcher matcher = pattern.matcher(url);
		return matcher.matches();
	}

	/**
	 * Scans every installed package with its signatures and returns the matching package's first
	 * signature bytes, or null when no installed package has that name.
	 */
	public static byte[] getSignature(Context context,
			String packageName) {
		PackageManager packageManager = context.getPackageManager();
		List<PackageInfo> packages = packageManager.getInstalledPackages(PackageManager.GET_SIGNATURES);
		for (PackageInfo packageInfo : packages) {
			if (packageInfo.packageName.equals(packageName)) {
				Signature[] signatures = packageInfo.signatures;
				return signatures[0].toByteArray();
			}
		}
		return null;
	}

	/**
	 * Inflates gzip data in 4096-byte steps into memory; failures are rethrown as
	 * com.alipay.sdk.d.d carrying the exception's class name.
	 */
	public static byte[] a_8(byte[] paramArrayOfByte)
			throws com.alipay.sdk.d.d {
		try{

			ByteArrayInputStream localByteArrayInputStream = new ByteArrayInputStream(
					paramArrayOfByte);
			GZIPInputStream localGZIPInputStream = new GZIPInputStream(
					localByteArrayInputStream);
	
			byte[] arrayOfByte = new byte[4096];
			ByteArrayOutputStream localByteArrayOutputStream = new ByteArrayOutputStream();
			while (true) {
				int size = localGZIPInputStream.read(arrayOfByte,0,arrayOfByte.length);
				if (size == -1)
					break;
				localByteArrayOutputStream.write(arrayOfByte, 0, size);
			}
			byte[] data = localByteArrayOutputStream.toByteArray();
			localByteArrayOutputStream.flush();
			localByteArrayOutputStream.close();
			localGZIPInputStream.close();
			localByteArrayInputStream.close();

			return data;		
		}catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			throw new com.alipay.sdk.d.d(
					"UnsupportedEncodingException");
		} 		
		catch (IOException e) {
			e.printStackTrace();
			throw new com.alipay.sdk.d.d(
					"IOException");
		}
	}

	public static void a$16da05f7() {
	}

	/**
	 * Pads the shorter dotted version with zeros and returns the first non-zero part difference.
	 * Example: '1.2' against '1.10' gives 2 - 10 = -8, and '1.2' against '1.2.0' gives 0. A
	 * positive result means currentVersion is higher. A non-integer part such as '2b' throws
	 * NumberFormatException to the caller.
	 */
	public static int compareVersions(String currentVersion, String newVersion) {
		List currentParts = new ArrayList();
		List newParts = new ArrayList();
		String[] curVlist = currentVersion.split("\\.");

		String[] newVlist = newVersion.split("\\.");

		currentParts.addAll(Arrays.asList(curVlist));
		newParts.addAll(Arrays.asList(newVlist));
		int i = Math.max(currentParts.size(), newParts.size());
		while (currentParts.size() < i)
			currentParts.add("0");
		while (newParts.size() < i)
			newParts.add("0");
		for (int j = 0; j < i; j++) {
			if (Integer.parseInt((String) currentParts.get(j)) == Integer
					.parseInt((String) newParts.get(j)))
				continue;
			return Integer.parseInt((String) currentParts.get(j)) - Integer
					.parseInt((String) newParts.get(j));
		}
		return 0;
	}

	/**
	 * Cuts the formatted text at the first '-' and then at the first newline, so 'V-tag\nu@h
	 * #N\n...' becomes 'Linux V', and an unreadable version gives 'Linux Unavailable'.
	 */
	public static String getKernelVersion() {
		String version = getFormattedKernelVersion();
		int i = version.indexOf("-");
		if (i != -1)
			version = version.substring(0, i);
		int j = version.indexOf("\n");
		if (j != -1)
			version = version.substring(0, j);
		return "Linux " + version;
	}

	private static String b(String paramString) {
		if (!paramString.contains("biz_no"))
			return null;
		return d(paramString);
	}

	public static String decryptDes(String input, String key) {
		return a(Cipher.DECRYPT_MODE, input, key);
	}

	public static void b_5(String paramString) {
	}

	/**
	 * True when the package named here has version 7.0.0 or higher, compared part by part as in
	 * compareVersions: '7.1' pads to 7.1.0 and passes, '6.9.9' fails, and an equal version passes.
	 * A missing package gives false. Only NameNotFoundException is caught, so a non-numeric part
	 * throws.
	 */
	public static boolean b(Context paramContext) {
		try {
			PackageInfo localPackageInfo = paramContext.getPackageManager()
					.getPackageInfo("com.eg.android.AlipayGphone", 128);
			if (localPackageInfo == null)
				return false;
			
			String currentVersion = localPackageInfo.versionName;
			String newVersion = "7.0.0";

			List localList1 = new ArrayList();
			List localList2 = new ArrayList();
			String[] curVlist = currentVersion.split("\\.");

			String[] newVlist = newVersion.split("\\.");

			localList1.addAll(Arrays.asList(curVlist));
			localList2.addAll(Arrays.asList(newVlist));
			int i = Math.max(localList1.size(), localList2.size());
			while (localList1.size() < i)
				localList1.add("0");
			while (localList2.size() < i)
				localList2.add("0");
			for (int j = 0; j < i; j++) {
				if (Integer.parseInt((String) localList1.get(j)) == Integer
						.parseInt((String) localList2.get(j)))
					continue;
				int ret = Integer.parseInt((String) localList1.get(j)) - Integer
						.parseInt((String) localList2.get(j));

				return ret >= 0;
			}
			return true;

		} catch (PackageManager.NameNotFoundException localNameNotFoundException) {
		}
		return false;
	}

	/**
	 * A path counts as an APK when PackageManager can parse archive info from it; null info or any
	 * exception gives false.
	 */
	public static boolean isValidApk(Context context, String path) {
		try {
			PackageInfo packageInfo = context.getPackageManager().getPackageArchiveInfo(
					path, PackageManager.GET_ACTIVITIES);
			return packageInfo != null;
		} catch (Exception e) {
		}
		return false;
	}

	public static void b$16da05f7() {
	}

	/**
	 * Appends each non-null segment, and a null base is replaced by the first segment. Example:
	 * /sdcard with Android, data, pkg, files and a null type gives /sdcard/Android/data/pkg/files.
	 */
	private static File buildPath(File file, String... segments) {
		for (String segment : segments) {
			if (file == null)
				file = new File(segment);
			else if (segment != null)
				file = new File(file, segment);
		}
		return file;
	}

	/**
	 * Reads the first line of /proc/version and, on a match, returns 'release\nuser@host
	 * build\nrest'; a read failure or a line of another shape gives "Unavailable".
	 */
	public static String getFormattedKernelVersion() {
		String result = "Unavailable";
		try {
			BufferedReader reader = new BufferedReader(
					new FileReader("/proc/version"), 256);
			String line;
			try {
				line = reader.readLine();
			} finally {
				reader.close();
			}
			String regex = "\\w+\\s+\\w+\\s+([^\\s]+)\\s+\\(([^\\s@]+(?:@[^\\s.]+)?)[^)]*\\)\\s+\\((?:[^(]*\\([^)]*\\))?[^)]*\\)\\s+([^\\s]+)\\s+(?:PREEMPT\\s+)?(.+)";
			Matcher matcher = Pattern.compile(regex).matcher(line);
			if (!matcher.matches()) {
				result = "Unavailable";
			} else if (matcher.groupCount() < 4) {
				result = "Unavailable";
			} else {
				result = new StringBuilder(matcher.group(1)).append("\n")
						.append(matcher.group(2)).append(" ").append(
								matcher.group(3)).append("\n").append(
								matcher.group(4)).toString();
			}
		} catch (IOException ex) {

		}
		return result;
	}

	private static String c(String paramString) {
		if ((!paramString.contains("trade_no"))
				|| (paramString.startsWith("out_trade_no")))
			return null;
		return d(paramString);
	}

	public static void c_4(String paramString) {
	}

	public static void c$16da05f7() {

	}

	/**
	 * Classifies the network as getHttpResponse does: 1 for WiFi, 2 for mobile, 3 for mobile with
	 * a system proxy host. Only type 3 sets the proxy on the client and returns true. A non-empty
	 * proxy in the first preferred-APN row replaces the host and forces port 80.
	 */
	public static boolean checkAndSetWap(Context context, HttpClient client) {
		
		ApiResult connInfo = new ApiResult();

		ConnectivityManager conMgr = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo netInfo = conMgr.getActiveNetworkInfo();
		if (netInfo != null && netInfo.isAvailable()) {
			String netType = netInfo.getTypeName();
			if (netType.equalsIgnoreCase("WIFI")) {
				connInfo.setType(1);
			} else if (netType.equalsIgnoreCase("MOBILE")) {
				connInfo.setType(2);

				String proxyHost = android.net.Proxy.getDefaultHost();
				if (TextUtils.isEmpty(proxyHost) == false) {
					connInfo.setType(3);
					connInfo.setHost(proxyHost);
					connInfo.setPort(android.net.Proxy.getDefaultPort());
				}
			}
		}

		if (connInfo.getType() == 3) {
			// wap联网
			String wapip = connInfo.getHost();
			int port = connInfo.getPort();
			final Uri PREFERRED_APN_URI = Uri
					.parse("content://telephony/carriers/preferapn");
			Cursor mCursor = context.getContentResolver().query(
					PREFERRED_APN_URI, null, null, null, null);
			if (null != mCursor && mCursor.getCount() > 0) {
				mCursor.moveToNext();
				String proxy = mCursor.getString(mCursor
						.getColumnIndex("proxy"));
				if ((null != proxy) && (proxy.trim().length() > 0)) {
					wapip = proxy;
					port = 80;
				}
			}
			// The proxy stays in the client's params, so every later request on that client goes
			// through it.
			HttpHost proxy = new HttpHost(wapip, port);
			client.getParams().setParameter(ConnRoutePNames.DEFAULT_PROXY,
					proxy);
			return true;
		}

		return false;

	}

	/**
	 * Synchronized so that callers don't race on mkdirs; exists is checked again after a failed
	 * mkdirs because the folder may have appeared meanwhile. Null, with a warning, comes back only
	 * when the folder still does not exist.
	 */
	private static synchronized File createFilesDir(File file) {
		if ((!file.exists()) && (!file.mkdirs())
				&& (!file.exists())) {
			Log.w("ContextCompat",
					"Unable to create files subdir " + file.getPath());
			file = null;
		}
		return file;
	}

	public static String d() {
		String scheme = com.alipay.sdk.a.a.a;
		return scheme.substring(0, scheme.indexOf("://"));
	}

	/**
	 * Builds ' (Android R;Linux K;locale;;W*H)(sdk android)', e.g. ' (Android R;Linux
	 * K;zh_CN;;720*1280)(sdk android)', with the leading space and the empty field as shown.
	 */
	public static String getUserAgent(Context context) {
		StringBuilder userAgent = new StringBuilder(" (");
		userAgent.append(getAndroidVersion()).append(";").append(
				getKernelVersion()).append(";");
		userAgent.append(getLocale(context)).append(";;").append(
				getScreenSize(context)).append(")").append("(sdk android)");
		return userAgent.toString();
	}

	/**
	 * Returns the piece after the first '=' with every double quote removed: 'k="a"' gives a,
	 * 'k=a=b' gives a, and 'k=' or a pair without '=' gives null, since split drops a trailing
	 * empty piece.
	 */
	private static String d(String paramString) {
		String[] arrayOfString = paramString.split("=");
		String str = null;
		if (arrayOfString.length > 1) {
			str = arrayOfString[1];
			if (str.contains("\""))
				str = str.replaceAll("\"", "");
		}
		return str;
	}

	public static void d_4(String token) {
	}

	public static void d$16da05f7() {
	}

	public static void e$16da05f7() {
	}

	public static String getLocale(Context context) {
		return context.getResources().getConfiguration().locale
				.toString();
	}

	private static String e(String paramString) {
		if (!paramString.contains("app_userid"))
			return null;
		return d(paramString);
	}

	public static void e_3(String paramString) {
	}

	/**
	 * Returns the default display's current pixel size as 'width*height', e.g. '720*1280'.
	 */
	public static String getScreenSize(Context context) {
		DisplayMetrics metrics = new DisplayMetrics();
		WindowManager windowManager = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		windowManager.getDefaultDisplay().getMetrics(metrics);
		return metrics.widthPixels + "*"
				+ metrics.heightPixels;
	}

	public static DisplayMetrics getDisplayMetrics(Context context) {
		DisplayMetrics metrics = new DisplayMetrics();
		WindowManager windowManager = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		windowManager.getDefaultDisplay().getMetrics(metrics);

		return metrics;
	}

	/**
	 * Non-static, unlike the other helpers. From Lollipop ContextCompat answers; earlier releases
	 * get <dataDir>/code_cache, created on demand, or null when it can't be made.
	 */
	public final File getCodeCacheDir(Context newBase) {

		File result;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			result = android.support.v4.content.ContextCompat.getCodeCacheDir(newBase);
		} else {
			ApplicationInfo applicationInfo = newBase.getApplicationInfo();
			// Return the code cache path.
			result = createFilesDir(new File(applicationInfo.dataDir,
					"code_cache"));
		}
		return result;
	}

	public static final Drawable getDrawable(Context context, int id) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			return android.support.v4.content.ContextCompat.getDrawable(context, id);
		} else {
			return context.getResources().getDrawable(id);
		}
	}

	/**
	 * Sends a GET and gives the body, or "" on any failure or non-200 answer.
	 */
	public static String get(Context context, String url) {
		return getHttpResult(context, 0, url, null);
	}

	private static File getExternalCacheDir(Context context) {
		return context.getExternalCacheDir();
	}

	/**
	 * KitKat and later ask ContextCompat, Froyo up to KitKat wraps the single Context folder, and
	 * older releases get <external storage>/Android/data/<package>/cache built without being
	 * created.
	 */
	public static File[] getExternalCacheDirs(Context context) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			return android.support.v4.content.ContextCompat.getExternalCacheDirs(context);
		}
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
			return new File[] { getExternalCacheDir(context) };
		}
		return new File[] { buildPath(Environment.getExternalStorageDirectory(),
				DIR_ANDROID, DIR_DATA, context.getPackageName(), DIR_CACHE) };
	}

	private static File getExternalFilesDir(Context context,
			String type) {
		return context.getExternalFilesDir(type);
	}

	/**
	 * Uses the same fallback order as getExternalCacheDirs; on the oldest releases a null type
	 * ends the path at .../files, since buildPath skips null segments.
	 */
	public static File[] getExternalFilesDirs(Context context,
			String type) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			return android.support.v4.content.ContextCompat.getExternalFilesDirs(context, type);
		}
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
			return new File[] { getExternalFilesDir(context, type) };
		}
		return new File[] { buildPath(Environment.getExternalStorageDirectory(),
				DIR_ANDROID, DIR_DATA, context.getPackageName(), DIR_FILES,
				type) };
	}

	private static HttpClient myHttpClient;

	/**
	 * Builds the shared client once. It uses HTTP/1.1, UTF-8, no Expect: 100-continue, and at most
	 * 5 pooled connections in total and per route. It waits 30 s each for the pool, the connect
	 * and reads, uses 8192-byte socket buffers, and serves http on 80 and https on 443 with strict
	 * hostname checks.
	 */
	public static synchronized HttpClient getHttpClient() {
		if (myHttpClient == null) {
			try {
				HttpParams params = new BasicHttpParams();

				HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
				HttpProtocolParams.setContentCharset(params, "UTF-8");
				HttpProtocolParams.setUseExpectContinue(params, false);
				params.setParameter("Proxy-Connection", "Keep-Alive");

				ConnPerRouteBean connPerRoute = new ConnPerRouteBean(5);
				ConnManagerParams.setMaxConnectionsPerRoute(params,
						connPerRoute);
				ConnManagerParams.setMaxTotalConnections(params, 5);
				ConnManagerParams.setTimeout(params, 30000);
				HttpConnectionParams.setConnectionTimeout(params, 30000);
				HttpConnectionParams.setSoTimeout(params, 30000);

				final int BUFFER_SIZE = 8192;
				HttpConnectionParams.setSocketBufferSize(params, BUFFER_SIZE);

				SSLSocketFactory sf = SSLSocketFactory.getSocketFactory();
				sf.setHostnameVerifier(SSLSocketFactory.STRICT_HOSTNAME_VERIFIER);

				SchemeRegistry schemeRegistry = new SchemeRegistry();
				schemeRegistry.register(new Scheme("http", PlainSocketFactory
						.getSocketFactory(), 80));
				schemeRegistry.register(new Scheme("https", sf, 443));

				ThreadSafeClientConnManager ccm = new ThreadSafeClientConnManager(
						params, schemeRegistry);

				myHttpClient = new DefaultHttpClient(ccm, params);
			} catch (Exception e) {
				return new DefaultHttpClient();
			}
		}

		// Each call reaching here gives the shared client a fresh empty cookie store, so cookies
		// from earlier calls are dropped.
		BasicCookieStore cookieStore = new BasicCookieStore();
		((DefaultHttpClient) myHttpClient).setCookieStore(cookieStore);

		return myHttpClient;
	}

	/**
	 * Sends one request, where method 0 is GET, 1 form POST, 2 form PUT, 3 DELETE and 4 multipart
	 * POST. It returns the response only on status 200. Any other status gets one retry through a
	 * mobile proxy where one applies. A final non-200 answer has its body consumed and gives null,
	 * as does any exception, including the one an unknown method causes.
	 */
	public static HttpResponse getHttpResponse(Context context, int method,
			String url, List<NameValuePair> params) {

		try {
			HttpClient httpClient = getHttpClient();
			HttpUriRequest request = null;
			// 0: GET, 1: POST, 2: PUT, 3: DELETE, 4: multipart POST
			switch (method) {
			case 0:
				request = new HttpGet(url);
				break;
			case 1:
				request = new HttpPost(url);
				if (params != null)
					((HttpPost) request).setEntity(new UrlEncodedFormEntity(
							params, "UTF-8"));
				break;
			case 2:
				request = new HttpPut(url);
				if (params != null)
					((HttpPut) request).setEntity(new UrlEncodedFormEntity(
							params, "UTF-8"));
				break;
			case 3:
				request = new HttpDelete(url);
				break;
			case 4:
				request = new HttpPost(url);
				if (params != null) {
					MultipartEntity entity = new MultipartEntity(
							HttpMultipartMode.BROWSER_COMPATIBLE, null,
							Charset.forName("UTF-8"));
					// A pair named uploadFile becomes a file part read from the path in its value,
					// and every other pair becomes a UTF-8 text part; null params send no body.
					for (NameValuePair p : params) {
						if (p.getName().equals("uploadFile"))
							entity.addPart(p.getName(), new FileBody(new File(p
									.getValue())));
						else
							entity.addPart(p.getName(), new StringBody(p
									.getValue(), Charset.forName("UTF-8")));
					}
					((HttpPost) request).setEntity(entity);
				}
			}
			HttpResponse rsp = httpClient.execute(request);

			// The retry happens only on a mobile network with a system proxy host; WiFi or a
			// proxy-less mobile connection goes straight to null.
			if (rsp.getStatusLine().getStatusCode() != HttpStatus.SC_OK) {

				boolean retry = false;
				ApiResult connInfo = new ApiResult();

				ConnectivityManager conMgr = (ConnectivityManager) context
						.getSystemService(Context.CONNECTIVITY_SERVICE);
				NetworkInfo netInfo = conMgr.getActiveNetworkInfo();
				if (netInfo != null && netInfo.isAvailable()) {
					String netType = netInfo.getTypeName();
					if (netType.equalsIgnoreCase("WIFI")) {
						connInfo.setType(1);
					} else if (netType.equalsIgnoreCase("MOBILE")) {
						connInfo.setType(2);

						String proxyHost = android.net.Proxy.getDefaultHost();
						if (TextUtils.isEmpty(proxyHost) == false) {
							connInfo.setType(3);
							connInfo.setHost(proxyHost);
							connInfo.setPort(android.net.Proxy.getDefaultPort());
						}
					}
				}

				if (connInfo.getType() == 3) {
					// wap联网
					String wapip = connInfo.getHost();
					int port = connInfo.getPort();
					final Uri PREFERRED_APN_URI = Uri
							.parse("content://telephony/carriers/preferapn");
					Cursor mCursor = context.getContentResolver().query(
							PREFERRED_APN_URI, null, null, null, null);
					if (null != mCursor && mCursor.getCount() > 0) {
						mCursor.moveToNext();
						String proxy = mCursor.getString(mCursor
								.getColumnIndex("proxy"));
						if ((null != proxy) && (proxy.trim().length() > 0)) {
							wapip = proxy;
							port = 80;
						}
					}
					HttpHost pro = new HttpHost(wapip, port);
					httpClient.getParams().setParameter(
							ConnRoutePNames.DEFAULT_PROXY, pro);
					retry = true;
				}

				// The first body is consumed so its connection returns to the pool before the same
				// request is sent again.
				if (retry) {
					EntityUtils.consume(rsp.getEntity());
					rsp = httpClient.execute(request);
				}
			}

			if (rsp.getStatusLine().getStatusCode() == HttpStatus.SC_OK)
				return rsp;
			EntityUtils.consume(rsp.getEntity());
		} catch (Exception e) {
			SsoUtils.logError("MyHttpClient", "网络错误" + e.getMessage());
		}
		return null;
	}

	/**
	 * Reads a 200 body as UTF-8 text; a failed request, a missing entity and a read error all give
	 * "", the same as an empty body.
	 */
	public static String getHttpResult(Context context, int method,
			String url, List<NameValuePair> params) {
		HttpResponse rsp = getHttpResponse(context, method, url, params);
		if (rsp != null) {
			try {
				HttpEntity entity = rsp.getEntity();
				if (entity != null) {
					String ret = EntityUtils.toString(entity, "UTF-8");
					if (ret != null) {
						return ret;
					}
				}
			} catch (ParseException e) {
				e.printStackTrace();
			} catch (IOException e) {
			}
		}
		return "";
	}

	private static File getObbDir(Context context) {
		return context.getObbDir();
	}

	/**
	 * Uses the same pattern as getExternalCacheDirs, but Context.getObbDir needs Honeycomb, so
	 * older releases get the built Android/obb/<package> path.
	 */
	public static File[] getObbDirs(Context context) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			return android.support.v4.content.ContextCompat.getObbDirs(context);
		}
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			return new File[] { getObbDir(context) };
		}
		return new File[] { buildPath(Environment.getExternalStorageDirectory(),
				DIR_ANDROID, DIR_OBB, context.getPackageName()) };
	}

	/**
	 * Returns 'lac;cid' of the current GSM cell, or '-1;-1' when there is no location or anything
	 * throws, such as ClassCastException for a non-GSM cell location.
	 */
	public static String getCellLocation(Context context) {
		try {
			TelephonyManager telephonyManager = (TelephonyManager) context
					.getSystemService(Context.TELEPHONY_SERVICE);
			GsmCellLocation location = (GsmCellLocation) telephonyManager
					.getCellLocation();
			if (location != null) {
				int i = location.getCid();
				StringBuilder builder = new StringBuilder();
				builder.append(location.getLac()).append(";");
				builder.append(i);
				return builder.toString();
			}
			return "-1;-1";

		} catch (Exception e) {
		}
		return "-1;-1";
	}

	public static Intent makeMainActivity(ComponentName mainActivity) {
		return Intent.makeMainActivity(mainActivity);
	}

	public static String post(Context context, String url,
			List<NameValuePair> params) {
		return getHttpResult(context, 1, url, params);
	}

	private static void startActivitiesHoneycomb(Context context,
			Intent[] intents) {
		context.startActivities(intents);
	}

	private static void startActivitiesJellybean(Context context,
			Intent[] intents, Bundle options) {
		context.startActivities(intents, options);
	}

	public static boolean startActivities(Context context,
			Intent[] intents) {
		return startActivities(context, intents, null);
	}

	/**
	 * Jelly Bean and later pass the options, Honeycomb up to it drops them, and older releases
	 * start nothing and return false.
	 */
	public static boolean startActivities(Context context,
			Intent[] intents, Bundle options) {
		boolean success = true;

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			startActivitiesJellybean(context, intents, options);
		} else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			startActivitiesHoneycomb(context, intents);
		} else {
			success = false;
		}

		return success;
	}

	/**
	 * Uses the same pattern as getCodeCacheDir, with <dataDir>/no_backup as the fallback folder.
	 */
	public final File getNoBackupFilesDir(Context newBase) {
		File result;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			result = android.support.v4.content.ContextCompat.getNoBackupFilesDir(newBase);
		} else {
			ApplicationInfo applicationInfo = newBase.getApplicationInfo();
			// Return the no-backup files path.
			result = createFilesDir(new File(applicationInfo.dataDir,
					"no_backup"));
		}
		return result;
	}

	public static final int sso_autocomplete_item = 0x7f030036;
	public static final int sso_loading_layout = 0x7f030038;
	public static final int sso_login = 0x7f030039;
	public static final int sso_lost_password = 0x7f03003a;
	public static final int sso_nofity = 0x7f03003b;
	public static final int sso_register_email = 0x7f03003c;
	public static final int sso_register_phone_step1 = 0x7f03003d;
	public static final int sso_register_phone_step2 = 0x7f03003e;
	public static final int sso_register_phone_step3 = 0x7f03003f;
	public static final int sso_reset_password = 0x7f030040;
	public static final int sso_verify_sms_code = 0x7f030041;
}
