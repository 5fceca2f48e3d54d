/*
 * Stand-in for the Alipay SDK's request settings (com.alipay.sdk.b.a): gateway, namespace, API name
 * and API version of a pay request.
 */
package com.alipay.sdk.b;

public final class a {
    String url;
    String namespace;
    String apiName;
    String apiVersion;

    public void a(String url) {
        this.url = url;
    }

    public void b(String namespace) {
        this.namespace = namespace;
    }

    public void c(String apiName) {
        this.apiName = apiName;
    }

    public void d(String apiVersion) {
        this.apiVersion = apiVersion;
    }
}
