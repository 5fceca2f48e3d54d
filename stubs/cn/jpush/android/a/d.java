// Stand-in for the base class of push messages in the JPush push SDK (cn.jpush.android.a.d), which
// the first-commit file cn/jpush/android/a/k.java extends and l.java and m.java call. There is no
// push service here, so its two fetch helpers fetch nothing.
// (No field here may be named o, y, ai or cn: it would hide those names in k.java.)
package cn.jpush.android.a;

import android.content.Context;

import org.json.JSONObject;

import java.util.ArrayList;

public abstract class d {

    /** The kind of message. */
    public int n_2;
    /** The message id. */
    public String c;

    /** Handles the message once it has been read. */
    public abstract void a(Context context);

    /** Reads the message from its JSON; false when it cannot be used. */
    public abstract boolean a(Context context, JSONObject json);

    /** Whether the message's files go to the cache folder. */
    public boolean f() {
        return false;
    }

    /** Fetches the files a message's page names, relative to root; true when all were fetched. */
    public static boolean a(ArrayList<String> files, Context context, String root, String messageId, boolean inCache) {
        return false;
    }

    /** Fetches url for the message and gives the local path, or null when nothing was fetched. */
    public static String a(String url, String messageId, String suffix, Context context) {
        return null;
    }
}
