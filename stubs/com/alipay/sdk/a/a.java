/*
 * Stand-in for the Alipay SDK's constants class (com.alipay.sdk.a.a): the gateway address and the
 * DES key that cn.sylatec.sso.http.HttpHelper and SsoUtils read. Not the SDK; the gateway is a placeholder.
 */
package com.alipay.sdk.a;

public final class a {
    public static final String a = "https://pay-gateway.example/gateway";
    public static final String b = "standin1";
}
