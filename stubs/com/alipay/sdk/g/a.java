/*
 * Stand-in for the Alipay SDK's environment (com.alipay.sdk.g.a): the context the SDK was set up
 * with (none here, since the app never sets the SDK up), its user agent and its device key.
 */
package com.alipay.sdk.g;

import android.content.Context;
import android.os.Build;

import java.util.UUID;

public final class a {
    private static final a instance = new a();
    private Context context;
    private final String utdid = UUID.randomUUID().toString().replace("-", "");

    public static a a() {
        return instance;
    }

    public Context b() {
        return context;
    }

    public a c() {
        return this;
    }

    public String a(com.alipay.sdk.h.b identity) {
        return "Msp (" + Build.MODEL + "; Android " + Build.VERSION.RELEASE + "; " + identity.a() + ")";
    }

    public String e() {
        return utdid;
    }
}
