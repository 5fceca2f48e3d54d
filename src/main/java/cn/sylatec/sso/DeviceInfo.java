/*
 * Fills static device, channel and version fields that HttpRequester.buildCommonParams reads, so a
 * DeviceInfo must be built before any request parameters are. Each construction overwrites the
 * earlier values.
 */
package cn.sylatec.sso;

import android.content.Context;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import java.util.UUID;

/**
 * 设备信息版本信息
 */
public final class DeviceInfo {
	public static Context context;
	public static String channel;
	public static String deviceId;
	public static String versionName;
	
	public DeviceInfo(Context context, String channel) {
		DeviceInfo.context = context;
		context.getSharedPreferences("config", Context.MODE_PRIVATE);
		
		TelephonyManager tm = (TelephonyManager) DeviceInfo.context.getSystemService(Context.TELEPHONY_SERVICE);
		String device_id = "" + tm.getDeviceId();
		String tmSerial = "" + tm.getSimSerialNumber();
		String androidId = "" + Settings.Secure.getString(DeviceInfo.context.getContentResolver(), Settings.Secure.ANDROID_ID);
	 	// Hashes the Android ID, device ID and SIM serial into a UUID. A null value becomes the
	 	// text "null" through concatenation and still hashes. Without its hyphens the UUID prints
	 	// as 32 hex digits.
	 	UUID deviceUuid = new UUID(androidId.hashCode(), ((long) device_id.hashCode() << 32) | tmSerial.hashCode());
	 	DeviceInfo.deviceId = deviceUuid.toString().replace("-", "");
		
		DeviceInfo.channel = channel;
		DeviceInfo.versionName = readVersionName();
	}

	private static String readVersionName() {
		try {
			String versionName = DeviceInfo.context.getPackageManager()
					.getPackageInfo(DeviceInfo.context.getPackageName(), 0).versionName;
			// A null or empty name, or a failed lookup, gives an empty string.
			return (versionName == null || versionName.length() <= 0) ? "" : versionName;
		} catch (Exception e) {
			return "";
		}
	}
}
