/*
 * Stand-in for the Umeng push SDK's store (com.umeng.message.proguard.aI): its private preferences.
 */
package com.umeng.message.proguard;

import android.content.Context;
import android.content.SharedPreferences;

public final class aI {
    public static SharedPreferences f(Context context) {
        return context.getSharedPreferences("umeng_message_state", Context.MODE_PRIVATE);
    }
}
