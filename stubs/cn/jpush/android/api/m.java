// Stand-in for an internal class of the JPush push SDK (cn.jpush.android.api.m), called by the
// first-commit files cn/jpush/android/a/l.java and m.java: it shows a received push message. There
// is no push service here, so it shows nothing.
package cn.jpush.android.api;

import android.content.Context;

public class m {
    public static void a(Context context, cn.jpush.android.a.d message) {
    }
}
