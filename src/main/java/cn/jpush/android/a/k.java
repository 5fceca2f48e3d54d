/*
 * Holds one parsed message and starts its processing. a(Context, JSONObject) fills the flags and
 * strings from the outer JSON and, when n_2 is 1 as the constructor sets it, fills the shared n
 * object ac from the inner object that o.a returns. a(Context) then picks a request code from W
 * and cn.jpush.android.util.a.f, and starts a worker thread: l when aa is 1, m when aa is 0. Both
 * workers read ac and report through ServiceInterface. Parsing has to run before a(Context), since
 * that method reads a_4, W and aa.
 */
package cn.jpush.android.a;

import android.content.Context;

import cn.jpush.android.service.ServiceInterface;
import cn.jpush.android.util.ai;
import cn.jpush.android.util.y;

import org.json.JSONObject;

public class k extends d {

    /**
     * Table of JSON keys and message text, read by index in the parser and in a(Context); the
     * static block fills it once when the class loads.
     */
    private static final String[] bb;

    public String V;
    public boolean W;
    public boolean X;
    public int Y;
    public boolean Z;
    public String a_4;
    public int aa;
    public String ab;
    public String ad;
    public boolean ae;
    public String ag;
    public boolean ah;
    /**
     * Defaults to true; the parser keeps it true only when its key is exactly 1, and a missing key
     * also counts as 1.
     */
    public boolean af = true;
    public n ac;

    // Decodes the XOR-obfuscated string table
    static {
        String[] encoded = {"", "", "", "", "", "", ""
                , "", "", "", "", "", "", ""
                , "", "", "", "", "", "", ""
                , "", "", "", "", "", "", ""};
        // Character j is combined with key[j % 5], so the key repeats every five characters;
        // intern() makes equal results share one String instance.
        int[] key = {52, 27, 118, 39, 69};
        for (int i = 0; i < encoded.length; i++) {
            char[] chars = encoded[i].toCharArray();
            for (int j = 0; j < chars.length; j++) {
                chars[j] = (char) (key[j % 5] ^ chars[j]);
            }
            encoded[i] = new String(chars).intern();
        }
        bb = encoded;
    }

    public k() {
        // Setting n_2 to 1 makes the parser fill ac from the inner object; ac is created here so
        // the worker threads never find it null.
        n_2 = 1;
        ac = new n(this);
    }

    @Override
    public void a(Context context) {
        y.a();
        // The code starts at 995. If f returns true and W is false, 997 is reported and nothing
        // else runs. If f returns true and W is true, 998 is used. Any other case keeps 995.
        boolean needDelete = cn.jpush.android.util.a.f(context, this.a_4);
        int requestCode = 995;
        if (!this.W && needDelete) {
            y.b();
            ServiceInterface.a(this.c, 997, context);
            return;
        }
        if (this.W && needDelete) {
            y.b();
            requestCode = 998;
        }
        // aa selects the worker. Any value other than 0 or 1 only builds a message holding aa and
        // calls y.d, so no worker starts and nothing is reported.
        if (this.aa == 1) {
            new l(this, this, context, requestCode).start();
            return;
        }
        if (this.aa == 0) {
            new m(this, context, requestCode, this).start();
            return;
        }
        StringBuilder message = new StringBuilder(bb[0]);
        message.append(this.aa);
        y.d();
    }

    @Override
    public boolean a(Context context, JSONObject json) {
        y.a();
        this.a_4 = json.optString(bb[10], "");
        // Integer flags become booleans through > 0, so negative values count as false; aa
        // defaults to 1, so a missing key leads to the l path.
        this.W = json.optInt(bb[11], 0) > 0;
        this.X = json.optInt(bb[3], 0) > 0;
        this.Y = json.optInt(bb[24], 0);
        this.Z = json.optInt(bb[2], 0) > 0;
        this.aa = json.optInt(bb[20], 1);
        this.ab = json.optString(bb[26], "").trim();
        this.ad = json.optString(bb[15], "");
        this.V = json.optString(bb[12], "");
        this.ae = json.optInt(bb[22], 0) > 0;
        this.af = json.optInt(bb[25], 1) == 1;
        if (this.n_2 == 1) {
            String key = bb[13];
            JSONObject innerJson = o.a(context, this.c, json, key);
            // A null inner object ends parsing with false; the outer fields are already set by
            // then, and ac is left as it was.
            if (innerJson == null) {
                return false;
            }
            n data = this.ac;
            y.a();
            data.a = innerJson.optString(bb[17], "");
            data.b = innerJson.optString(bb[19], "").trim();
            data.c = innerJson.optString(bb[6], "");
            data.d = innerJson.optString(bb[21], "");
            // e and i are true when their keys are 0 or missing, the reverse of the outer flags.
            data.e = innerJson.optInt(bb[14], 0) == 0;
            data.f = innerJson.optString(bb[7], "");
            data.g = innerJson.optString(bb[1], "");
            data.h_2 = innerJson.optString(bb[27], "").trim();
            data.j = innerJson.optString(bb[23], "").trim();
            data.o.N = innerJson.optInt(bb[18], 0) == 1;
            data.i = innerJson.optInt(bb[5], 0) == 0;
            // k is filled only when i is true; otherwise it keeps its earlier value.
            if (data.i) {
                data.k = cn.jpush.android.util.h.a(innerJson.optJSONArray(bb[8]));
            }
            // m and l are taken from JSON only when ai.a returns true for their current value. l
            // tries bb[4] first and falls back to bb[16] only if the check still holds afterwards.
            if (ai.a(data.m)) {
                data.m = innerJson.optString(bb[9], "").trim();
            }
            if (ai.a(data.l)) {
                data.l = innerJson.optString(bb[4], "").trim();
            }
            if (ai.a(data.l)) {
                data.l = innerJson.optString(bb[16], "").trim();
            }
        }
        return true;
    }
}
