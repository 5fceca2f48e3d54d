// Stand-in for the content holder of a push message in the JPush push SDK (cn.jpush.android.a.n),
// which the first-commit files cn/jpush/android/a/k.java, l.java and m.java fill and read.
package cn.jpush.android.a;

import java.util.ArrayList;

public class n {
    public String a;
    public String b;
    public String c;
    public String d;
    public boolean e;
    public String f;
    public String g;
    public String h_2;
    public boolean i;
    public String j;
    public ArrayList<String> k;
    public String l;
    public String m;
    public String n;
    public final Options o = new Options();

    public n(k message) {
    }

    /** Display options of the message. */
    public static class Options {
        public boolean N;
    }
}
