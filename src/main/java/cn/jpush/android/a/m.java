/*
 * Background worker for k when aa is 0. Through d.a it turns ac.b into ac.l and ac.h_2 into ac.m,
 * each only when o.a accepts the source. If ai.a returns true for either result, it reports 1014.
 * Otherwise it reports the request code and dispatches k the same way l does.
 */
package cn.jpush.android.a;

import android.content.Context;

import cn.jpush.android.service.ServiceInterface;
import cn.jpush.android.util.ai;

final class m extends Thread {

    private static final String[] z;
    /**
     * k.a(Context) passes the same instance for d_3 and c; d_3 supplies ac and the app key, and c
     * supplies X and Y.
     */
    final k d_3;
    final Context a;
    final int b;
    final k c;

    // Decodes the XOR-obfuscated string table
    static {
        String[] encoded = {"", ""};
        int[] key = {86, 3, 112, 114, 12};
        for (int i = 0; i < encoded.length; i++) {
            char[] chars = encoded[i].toCharArray();
            for (int j = 0; j < chars.length; j++) {
                chars[j] = (char) (key[j % 5] ^ chars[j]);
            }
            encoded[i] = new String(chars).intern();
        }
        z = encoded;
    }

    m(k remoteConfig, Context context, int requestCode, k owner) {
        this.d_3 = remoteConfig;
        this.a = context;
        this.b = requestCode;
        this.c = owner;
    }

    @Override
    public final void run() {

        if (o.a(this.d_3.ac.b)) {
            this.d_3.ac.l = d.a(this.d_3.ac.b, this.d_3.c
                    , z[1], this.a);
        }

        if (o.a(this.d_3.ac.h_2)) {
            this.d_3.ac.m = d.a(this.d_3.ac.h_2, this.d_3.c
                    , z[0], this.a);
        }

        // A source that o.a rejects leaves l or m as the parser set it, so that value decides the
        // outcome here.
        if (ai.a(this.d_3.ac.l)
                || ai.a(this.d_3.ac.m)) {
            ServiceInterface.a(this.d_3.c, 1014, this.a);
        } else {
            ServiceInterface.a(this.d_3.c, this.b, this.a);

            if (o.a(this.c.X
                    , this.c.Y, this.a)) {
                if (cn.jpush.android.util.a.b(this.a)) {
                    ServiceInterface.a(this.a, this.c);

                    return;
                }

                this.c.X = false;
            }
            cn.jpush.android.api.m.a(this.a, this.c);
        }
    }
}
