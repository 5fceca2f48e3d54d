/*
 * Stand-in for the Alipay SDK's device identity (com.alipay.sdk.h.b): a terminal id and a client key,
 * each made once per process.
 */
package com.alipay.sdk.h;

import java.util.UUID;

public final class b {
    private static final b instance = new b();
    private static final String clientKey = UUID.randomUUID().toString().replace("-", "").substring(0, 16);
    private final String tid = UUID.randomUUID().toString().replace("-", "");

    public static b c() {
        return instance;
    }

    public String a() {
        return tid;
    }

    public static String e() {
        return clientKey;
    }
}
