/*
 * Logs every JPush broadcast with its extras and acts only when the user opens a notification. In
 * that case, if the app's package does not own the top running task, LoadingActivity starts in a
 * new task. Other known push actions are ignored, and unknown ones are only logged.
 */
package cn.sylatec.keflex.receiver;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import cn.sylatec.keflex.activity.LoadingActivity;
import cn.jpush.android.api.JPushInterface;

import java.util.List;

/**
 * 自定义接收器
 */
public class MyReceiver extends BroadcastReceiver {
	private static final String TAG = "MyReceiver";

	@Override
	public void onReceive(Context context, Intent intent) {
		Bundle bundle = intent.getExtras();
		Log.d(TAG, "onReceive - " + intent.getAction() + ", extras: " + bundleToString(bundle));

		// 注册、注销、自定义消息、通知到达和富推送回调均无需处理
		if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {

		} else if (JPushInterface.ACTION_UNREGISTER.equals(intent.getAction())) {

		} else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {

		} else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {

		} else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
			ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
			List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);
			// Only the topmost task is checked. An empty list counts as background, so the app is
			// launched.
			boolean isForeground = tasks.size() > 0 && "cn.sylatec.keflex".equals(tasks.get(0).topActivity.getPackageName());
			
			if (!isForeground) {
				Intent launchIntent = new Intent(context, LoadingActivity.class);
				// A receiver's context is not an activity, so starting an activity from it needs
				// NEW_TASK.
				launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(launchIntent);
			}
			

		} else if (JPushInterface.ACTION_RICHPUSH_CALLBACK.equals(intent.getAction())) {

		} else {
			Log.d(TAG, "Unhandled intent - " + intent.getAction());
		}
	}

	private static String bundleToString(Bundle bundle) {
		StringBuilder sb = new StringBuilder();
		for (String key : bundle.keySet()) {
			if (key.equals(JPushInterface.EXTRA_NOTIFICATION_ID)) {
				// The notification id is stored as an int, so it is read with getInt. Other extras
				// are read as strings, and a value that is not a string prints as null.
				sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
			} else {
				sb.append("\nkey:" + key + ", value:" + bundle.getString(key));
			}
		}
		return sb.toString();
	}
}
