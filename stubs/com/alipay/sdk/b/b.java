/*
 * Stand-in for the Alipay SDK's header holder (com.alipay.sdk.b.b): the headers a pay request sends.
 */
package com.alipay.sdk.b;

import org.apache.http.Header;

public final class b {
    Header[] headers = new Header[0];

    public void a(Header[] headers) {
        this.headers = headers;
    }
}
