// Stand-in for the Alipay payment SDK's pay call (com.alipay.sdk.app.k): there is no payment service
// here, so every order is answered as not paid (resultStatus 6001, a result other than 9000).
// Only a test's own call to answerPaidForTest(true) makes it answer paid (9000).
package com.alipay.sdk.app;

import android.app.Activity;

public class k {

    private static volatile boolean paidForTest;

    public k(Activity activity) {
    }

    /** Test hook: while true, every order is answered as paid. Nothing outside a test calls it. */
    public static void answerPaidForTest(boolean paid) {
        paidForTest = paid;
    }

    /** Pays orderInfo and gives the outcome as "resultStatus={...};memo={...};result={...}". */
    public String a(String orderInfo) {
        if (paidForTest) {
            return "resultStatus={9000};memo={};result={" + orderInfo + "}";
        }
        return "resultStatus={6001};memo={no payment service};result={}";
    }
}
