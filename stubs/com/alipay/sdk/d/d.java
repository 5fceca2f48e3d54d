/*
 * Stand-in for the Alipay SDK's checked failure (com.alipay.sdk.d.d).
 */
package com.alipay.sdk.d;

public class d extends Exception {
    public d(String message) {
        super(message);
    }
}
