// Stand-in for an internal helper of the JPush push SDK (cn.jpush.android.util.m), called by the
// first-commit file cn/jpush/android/a/l.java: writes a push message's file.
package cn.jpush.android.util;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class m {
    /** Writes content to path as UTF-8, making its folder; true when it was written. */
    public static boolean a(String path, String content, Context context) {
        File file = new File(path);
        file.getParentFile().mkdirs();
        try {
            OutputStream out = new FileOutputStream(file);
            try {
                out.write(content.getBytes("UTF-8"));
            } finally {
                out.close();
            }
            return true;
        } catch (IOException e) {
            return false;
        }
    }
}
