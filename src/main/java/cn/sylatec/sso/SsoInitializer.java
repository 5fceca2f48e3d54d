/*
 * Constructs a DeviceInfo only to fill its static device, channel and version fields.
 */
package cn.sylatec.sso;

import android.content.Context;

/**
 * 设备信息初始化器
 */
public final class SsoInitializer {
	public SsoInitializer(Context context, String channel) {
		new DeviceInfo(context, channel);
	}
}
