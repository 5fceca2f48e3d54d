/*
 * Stand-in for Umeng's common resource lookup (u.a.c): resource ids of the app's package by name.
 */
package u.a;

import android.content.Context;

public final class c {
    private final Context context;

    private c(Context context) {
        this.context = context;
    }

    public static c a(Context context) {
        return new c(context);
    }

    public int c(String name) {
        return context.getResources().getIdentifier(name, "layout", context.getPackageName());
    }

    public int d(String name) {
        return context.getResources().getIdentifier(name, "string", context.getPackageName());
    }
}
