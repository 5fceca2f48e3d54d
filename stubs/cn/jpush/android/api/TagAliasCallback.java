// Stand-in for the JPush push SDK's callback (cn.jpush.android.api.TagAliasCallback).
package cn.jpush.android.api;

import java.util.Set;

public interface TagAliasCallback {
    /** code 0 means the tags were set. */
    void gotResult(int code, String alias, Set<String> tags);
}
