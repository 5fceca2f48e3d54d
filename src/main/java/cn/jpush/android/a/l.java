/*
 * Background worker for k when aa is 1. It checks ac.j with o.a. When ac.i is set, it downloads
 * that address up to four times, passes ac.k and the address prefix to d.a, and writes the content
 * to a per-appKey file. Results go to ServiceInterface as codes: 996 for a rejected address, 1014
 * for failure (plus 1021 when the download fails), and k's request code for success. After success
 * it hands k either to ServiceInterface.a(Context, k) or to cn.jpush.android.api.m.a, depending on
 * o.a over X and Y and on cn.jpush.android.util.a.b.
 */
package cn.jpush.android.a;

import android.content.Context;

import cn.jpush.android.service.ServiceInterface;
import cn.jpush.android.util.y;

final class l extends Thread {

    /**
     * Two entries: z[1] is the file-name suffix and z[0] the prefix stored in ac.n.
     */
    private static final String[] z;
    /**
     * k.a(Context) passes the same instance for both fields; run reads only a_3.
     */
    final k d_3;
    final k a_3;
    final Context b;
    final int c;

    // Decodes the XOR-obfuscated string table
    static {
        String[] encoded = {"", ""};
        int[] key = {27, 77, 109, 104, 78};
        for (int i = 0; i < encoded.length; i++) {
            char[] chars = encoded[i].toCharArray();
            for (int j = 0; j < chars.length; j++) {
                chars[j] = (char) (key[j % 5] ^ chars[j]);
            }
            encoded[i] = new String(chars).intern();
        }
        z = encoded;
    }

    l(k remoteConfig, k owner
            , Context context, int requestCode) {
        this.d_3 = remoteConfig;
        this.a_3 = owner;
        this.b = context;
        this.c = requestCode;
    }

    @Override
    public final void run() {

        String url = this.a_3.ac.j;
        String appKey = this.a_3.c;

        if (!o.a(url)) {
            ServiceInterface.a(this.a_3.c, 996, this.b);
            return;
        }

        if (this.a_3.ac.i) {

            String fileContent = null;

            boolean downloaded = false;
            // At most four attempts, each calling n.a with 5 and 5000L; the loop stops at the
            // first content for which n.a(String) returns false.
            for (int i = 0; i < 4; ++i) {

                fileContent = cn.jpush.android.util.n.a(url, 5, 5000L);
                if (!cn.jpush.android.util.n.a(fileContent)) {
                    downloaded = true;
                    break;
                }
            }

            if (!downloaded) {
                ServiceInterface.a(appKey, 1014, this.b);
                ServiceInterface.a(appKey, 1021, cn.jpush.android.util.a.b(this.b, url), this.b);
                y.b();
                return;
            }

            int index = url.lastIndexOf("");
            String root = url.substring(0, index + 1);

            // A false result from d.a reports 1014 before anything is written.
            if (!d.a(this.a_3.ac.k, this.b, root
                    , appKey, this.a_3.f())) {
                y.b();
                ServiceInterface.a(appKey, 1014, this.b);
                return;
            }

            String file;
            // f() selects the path: the directory from k.b plus appKey plus z[1] when true, the
            // directory from k.a plus appKey otherwise.
            if (this.a_3.f()) {
                file = cn.jpush.android.util.k.b(this.b, appKey)
                        + appKey + z[1];
            } else {
                file = cn.jpush.android.util.k.a(this.b, appKey) + appKey;
            }

            if (cn.jpush.android.util.m.a(file, fileContent, this.b)) {
                // ac.n is set to the written path before the success code is reported.
                this.a_3.ac.n = (z[0] + file);
                ServiceInterface.a(appKey, this.c, this.b);

                // When o.a accepts X and Y, k goes to ServiceInterface only if
                // cn.jpush.android.util.a.b also returns true. Otherwise X is cleared, so
                // cn.jpush.android.api.m.a receives it as false.
                if (o.a(this.a_3.X
                        , this.a_3.Y, this.b)) {
                    if (cn.jpush.android.util.a.b(this.b)) {
                        ServiceInterface.a(this.b, this.a_3);
                        return;
                    }

                    this.a_3.X = false;
                }

                cn.jpush.android.api.m.a(this.b, this.a_3);
                return;
            } else {
                // A failed write reports 1014 and does not dispatch k.
                ServiceInterface.a(appKey, 1014, this.b);
            }
        } else {
            // Without ac.i nothing is downloaded: success is reported at once and the same
            // dispatch follows.
            ServiceInterface.a(appKey, this.c, this.b);
            if (o.a(this.a_3.X, this.a_3.Y
                    , this.b)) {
                if (cn.jpush.android.util.a.b(this.b)) {
                    ServiceInterface.a(this.b, this.a_3);

                    return;
                }

                this.a_3.X = false;
            }
            cn.jpush.android.api.m.a(this.b, this.a_3);
        }
    }
}
