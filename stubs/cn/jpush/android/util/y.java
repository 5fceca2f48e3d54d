// Stand-in for an internal helper of the JPush push SDK (cn.jpush.android.util.y), called by the
// first-commit files cn/jpush/android/a/k.java and l.java: the SDK's log calls. They log nothing here.
package cn.jpush.android.util;

public class y {
    public static void a() {
    }

    public static void b() {
    }

    public static void d() {
    }
}
