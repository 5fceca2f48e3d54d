package cn.sylatec.keflex.activity;

import android.util.Log;

import cn.sylatec.keflex.MyApplication;
import cn.jpush.android.api.TagAliasCallback;

import java.util.Iterator;
import java.util.Set;

/**
 * Push tag/alias result callback. On code 0 it joins the returned tags into one string, saves it
 * in settings and logs it. Any other code is ignored, and the activity passed to the constructor
 * is not kept.
 */
final class PushTagCallback implements TagAliasCallback {
    PushTagCallback(MainActivity mainActivity) {
    }

    @Override
    public final void gotResult(int code, String alias, Set<String> tags) {
        // Only code 0 is handled; for any other code, nothing is saved.
        if (code == 0) {
            Iterator iterator = tags.iterator();
            String joined = "";
            while (iterator.hasNext()) {
                String tag = (String) iterator.next();
                joined += tag;
                // A comma follows each tag, the last included, whenever the set holds more than
                // one tag. For example, {a, b} gives "a,b,", while {a} gives "a" and an empty set
                // gives "".
                if (tags.size() > 1) {
                    joined += ",";
                }
            }
            MyApplication.settings.saveTags(joined);
            Log.e("test", alias + "-tags:" + tags.toString() + "set:" + joined);
        }
    }
}
