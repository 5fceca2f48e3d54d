// Stand-in for an internal helper of the JPush push SDK (cn.jpush.android.util.a), called by the
// first-commit files cn/jpush/android/a/k.java, l.java and m.java: device and app state checks of
// the push service. There is no push service here: nothing is to be deleted, nothing is shown in
// the app, and no detail is added to a report.
package cn.jpush.android.util;

import android.content.Context;

public class a {
    public static boolean f(Context context, String name) {
        return false;
    }

    public static boolean b(Context context) {
        return false;
    }

    public static String b(Context context, String url) {
        return "";
    }
}
