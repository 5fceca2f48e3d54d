// Stand-in for a helper of push messages in the JPush push SDK (cn.jpush.android.a.o), called by
// the first-commit files cn/jpush/android/a/k.java, l.java and m.java.
package cn.jpush.android.a;

import android.content.Context;
import android.webkit.URLUtil;

import org.json.JSONObject;

public class o {
    /** The part of the message's JSON under key, or null when it has none. */
    public static JSONObject a(Context context, String messageId, JSONObject json, String key) {
        return json.optJSONObject(key);
    }

    /** Whether url is an http or https address. */
    public static boolean a(String url) {
        return URLUtil.isNetworkUrl(url);
    }

    /** Whether the message is to be shown inside the app; there is no push service here to ask. */
    public static boolean a(boolean showInApp, int delay, Context context) {
        return showInApp;
    }
}
