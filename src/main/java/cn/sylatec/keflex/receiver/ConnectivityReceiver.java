/*
 * On each broadcast, reports to the listener set through setListener whether any network the
 * ConnectivityManager lists is CONNECTED.
 */
package cn.sylatec.keflex.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import cn.sylatec.keflex.listener.OnToggleListener;

/**
 * 监听网络变化
 */
public final class ConnectivityReceiver extends BroadcastReceiver {
	
	/**
	 * Must be set before a broadcast arrives, because onReceive calls it with no null check.
	 */
	private OnToggleListener listener;

	public final void setListener(OnToggleListener listener) {
		this.listener = listener;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		// Stays false when the manager or its network list is missing, so that case reports no
		// connection.
		boolean hasConnected = false;
		ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (connectivityManager != null) {
			NetworkInfo[] netWorkInfos = connectivityManager.getAllNetworkInfo();
			if (netWorkInfos != null) {
				for (int i = 0; i < netWorkInfos.length; i++) {
					if (netWorkInfos[i].getState() == NetworkInfo.State.CONNECTED) {
						hasConnected = true;
						break;
					}
				}
			}
		}
		listener.onToggle(hasConnected);
	}
}
