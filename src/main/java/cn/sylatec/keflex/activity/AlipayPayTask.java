/*
 * Runs a payment call off the UI thread and hands its result back to the course page. It passes
 * the order string to the SDK object, then posts the returned string to activity.handler as a
 * message with code 1.
 */
package cn.sylatec.keflex.activity;

import android.os.Looper;
import android.os.Message;

final class AlipayPayTask implements Runnable {
	
	private CourseInfoActivity activity;
	private String orderInfo;
	
	AlipayPayTask(CourseInfoActivity activity, String orderInfo) {
		this.activity = activity;
		this.orderInfo = orderInfo;
	}
	
	@Override
	public final void run() {
		// Looper.prepare throws if this thread already has a Looper, so run() needs a thread that
		// has none, such as a fresh Thread.
		Looper.prepare();
		 
		com.alipay.sdk.app.k aliPay = new com.alipay.sdk.app.k(activity.activity);
		String result = aliPay.a(orderInfo);
		Message msg = new Message();
		msg.what = 1;
		msg.obj = result;
		activity.handler.sendMessage(msg);
	}
}
