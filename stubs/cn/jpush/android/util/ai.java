// Stand-in for an internal helper of the JPush push SDK (cn.jpush.android.util.ai), called by the
// first-commit files cn/jpush/android/a/k.java and m.java: a string test.
package cn.jpush.android.util;

public class ai {
    /** True for null or "". */
    public static boolean a(String s) {
        return s == null || s.length() == 0;
    }
}
