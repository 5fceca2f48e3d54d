// Stand-in for an internal helper of the JPush push SDK (cn.jpush.android.util.n), called by the
// first-commit file cn/jpush/android/a/l.java: fetches a push message's page from the push service.
// There is no push service here, so nothing is fetched (null, which a(String) reads as failed).
package cn.jpush.android.util;

public class n {
    public static String a(String url, int retries, long timeoutMillis) {
        return null;
    }

    /** True when a fetch gave nothing. */
    public static boolean a(String response) {
        return response == null || response.length() == 0;
    }
}
