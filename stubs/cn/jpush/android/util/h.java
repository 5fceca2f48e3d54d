// Stand-in for an internal helper of the JPush push SDK (cn.jpush.android.util.h), called by the
// first-commit file cn/jpush/android/a/k.java: reads a JSON array of strings.
package cn.jpush.android.util;

import org.json.JSONArray;

import java.util.ArrayList;

public class h {
    /** The array's items as strings; empty for a null array. */
    public static ArrayList<String> a(JSONArray array) {
        ArrayList<String> list = new ArrayList<String>();
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                list.add(array.optString(i));
            }
        }
        return list;
    }
}
