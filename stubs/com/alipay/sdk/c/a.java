/*
 * Stand-in for the Alipay SDK's Base64 codec (com.alipay.sdk.c.a).
 */
package com.alipay.sdk.c;

import android.util.Base64;

public final class a {
    public static byte[] a(String text) {
        return Base64.decode(text, Base64.NO_WRAP);
    }

    public static String a(byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }
}
