// Stand-in for an internal class of the JPush push SDK (cn.jpush.android.service.ServiceInterface),
// called by the first-commit files cn/jpush/android/a/k.java, l.java and m.java: it reports the
// outcome of a push message to the push service and hands a message on for showing. There is no
// push service here, so the reports go nowhere and nothing is shown.
package cn.jpush.android.service;

import android.content.Context;

public class ServiceInterface {
    public static void a(String messageId, int code, Context context) {
    }

    public static void a(String messageId, int code, String detail, Context context) {
    }

    public static void a(Context context, cn.jpush.android.a.d message) {
    }
}
