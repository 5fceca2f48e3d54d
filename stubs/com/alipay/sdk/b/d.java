/*
 * Stand-in for the Alipay SDK's pay request (com.alipay.sdk.b.d): its settings, its JSON body, its
 * headers and whether the body is sent compressed.
 */
package com.alipay.sdk.b;

import org.json.JSONObject;

public final class d {
    final a config;
    final JSONObject body;
    b headers;
    boolean compressed;

    public d(a config, JSONObject body, b headers) {
        this.config = config;
        this.body = body;
        this.headers = headers;
    }

    public void a(boolean compressed) {
        this.compressed = compressed;
    }

    public void a(b headers) {
        this.headers = headers;
    }
}
