// Stand-in for an internal helper of the JPush push SDK (cn.jpush.android.util.k), called by the
// first-commit file cn/jpush/android/a/l.java: the folders where push message files are kept, one
// per message id, under the app's own files and cache folders.
package cn.jpush.android.util;

import android.content.Context;

import java.io.File;

public class k {
    public static String a(Context context, String messageId) {
        return new File(context.getFilesDir(), "push" + File.separator + messageId).getPath() + File.separator;
    }

    public static String b(Context context, String messageId) {
        return new File(context.getCacheDir(), "push" + File.separator + messageId).getPath() + File.separator;
    }
}
