/*
 * Static helpers for network checks, null-tolerant string and JSON access, Java serialization to a
 * letter-encoded string and back, toasts and progress dialogs, deflate compression, and reading or
 * generating device identifiers, plus an instance-level object pool. The serialization pair works
 * because encodeBytesToLetters and hexToBytes are inverses: each byte becomes two characters from
 * 'a' to 'p'. getMacAddress and getImsi store identifiers in preferences, and getImsi returns the
 * stored value when one exists, so it stays the same across calls. The pool methods share the pool
 * array and poolSize on one instance, while the static helpers share only totalDeflatedBytes,
 * which deflate resets on each non-empty call.
 */
package cn.sylatec.sso.util;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.widget.Toast;

import com.umeng.message.proguard.aI;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.Iterator;
import java.util.Locale;
import java.util.Random;
import java.util.zip.Deflater;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The type parameter T only types the pool methods release and acquire; every static helper
 * ignores it.
 */
public class SsoUtils<T> {

    // Number of bytes produced by the last call to deflate
    public static int totalDeflatedBytes;

    /**
     * Number of filled slots at the start of pool; release and acquire treat the array as a stack
     * whose top is at poolSize - 1.
     */
    private int poolSize;

    /**
     * Capacity is fixed by this array length at 30 entries; release returns false once it is full.
     */
    private final Object[] pool = new Object[30];

    public SsoUtils(int maxPoolSize) {
    }

    /**
     * Returns true only when an active network exists and reports itself available; any exception
     * from the lookup is printed and treated as no network.
     */
    public static boolean isNetworkAvailable(Context cx) {
        try {
            NetworkInfo activeNetworkInfo = ((ConnectivityManager) cx.getSystemService("connectivity"))
                    .getActiveNetworkInfo();
            if (activeNetworkInfo != null && activeNetworkInfo.isAvailable()) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public static boolean isNotEmpty(String sValue) {
        return !isBlank(sValue);
    }

    /**
     * Treats null, whitespace-only text and the literal text "null" after trimming as blank; for
     * example " null " is blank while "nul" is not.
     */
    public static boolean isBlank(String sValue) {
        return sValue == null || sValue.trim().length() == 0 || sValue.trim().equals("null");
    }

    /**
     * Serializes with Java object serialization and letter-encodes the bytes; null input gives an
     * empty string, while a failure such as a non-serializable field is printed and returns null.
     */
    public static String serializeToHex(Serializable obj) {
        if (obj == null) {
            return "";
        }
        String sOut = null;
        try {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            ObjectOutputStream oos = new ObjectOutputStream(baos);
            oos.writeObject(obj);
            // Closing flushes the object stream's buffered data into baos, so the byte array is
            // read only after it.
            oos.close();
            sOut = encodeBytesToLetters(baos.toByteArray());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sOut;
    }

    /**
     * Splits each byte into its high and low nibble and adds 97 to each, mapping 0-15 to 'a'-'p';
     * for example byte 0x3F becomes "dp". The mask after the shift drops sign extension, so -1
     * encodes as "pp", and the output is always twice the input length.
     */
    public static String encodeBytesToLetters(byte[] byteArr) {
        StringBuffer result = new StringBuffer();
        for (int i = 0; i < byteArr.length; i++) {
            result.append((char) (((byteArr[i] >> 4) & 15) + 97));
            result.append((char) ((byteArr[i] & 15) + 97));
        }
        return result.toString();
    }

    /**
     * Inverse of serializeToHex; null or empty input returns null, and any decoding or
     * class-loading failure is swallowed and also returns null.
     */
    public static Object deserializeFromHex(String hex) {
        Object obj = null;
        if (!(hex == null || hex.length() == 0)) {
            try {
                ByteArrayInputStream bais = new ByteArrayInputStream(hexToBytes(hex));
                ObjectInputStream ois = new ObjectInputStream(bais);
                obj = ois.readObject();
            } catch (Exception e) {
            }
        }
        return obj;
    }

    /**
     * Expects an even-length string of letters 'a'-'p' as produced by encodeBytesToLetters; "dp"
     * gives (3 << 4) + 15 = 0x3F. An odd length makes the second charAt read past the end and
     * throw StringIndexOutOfBoundsException.
     */
    public static byte[] hexToBytes(String sValue) {
        byte[] aBytes = new byte[(sValue.length() / 2)];
        int i = 0;
        while (i < sValue.length()) {
            // The high nibble is stored first and the byte cast wraps 128 and above to negative
            // values, yet the next addition still lands on the right byte: for "pp", (byte) 240 is
            // -16, and -16 + 15 gives -1, which is 0xFF.
            aBytes[i / 2] = (byte) ((sValue.charAt(i) - 97) << 4);
            int i2 = i + 1;
            aBytes[i / 2] = (byte) (aBytes[i / 2] + (sValue.charAt(i2) - 97));
            i = i2 + 1;
        }
        return aBytes;
    }

    /**
     * Does nothing for null or empty text, so callers can pass an optional message without
     * checking it first.
     */
    public static void showLongToast(Context cx, CharSequence message) {
        if (message != null && message.length() > 0) {
            Toast.makeText(cx, message, Toast.LENGTH_LONG).show();
        }
    }

    public static void showShortToast(Context cx, CharSequence message) {
        if (message != null && message.length() > 0) {
            Toast.makeText(cx, message, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Shows an untitled dialog with empty message text.
     */
    public static ProgressDialog showProgressDialog(Activity activity) {
        return showProgressDialogWithMessage(activity, "");
    }

    /**
     * Walks up at most two parent levels and shows the dialog on the highest activity reached; a
     * deeper chain stops at the grandparent.
     */
    public static ProgressDialog showProgressDialogWithMessage(Activity activity, String msg) {
        Activity launchActivity = activity;
        if (launchActivity.getParent() != null) {
            launchActivity = launchActivity.getParent();
            if (launchActivity.getParent() != null) {
                launchActivity = launchActivity.getParent();
            }
        }
        ProgressDialog mProgress = ProgressDialog.show(launchActivity, "", msg);
        mProgress.getWindow().setGravity(Gravity.CENTER);
        // Back press cancels the dialog, which fires the listener below and shows a toast on the
        // same activity the dialog was shown on.
        mProgress.setCancelable(true);
        mProgress.setOnCancelListener(new BackgroundOnCancelListener(launchActivity));
        return mProgress;
    }

    /**
     * Copies the keys of jsonA and then jsonB into a new object, so a key present in both ends up
     * with jsonB's value; null inputs are skipped and neither input is changed. A JSONException
     * stops copying and returns whatever was merged so far.
     */
    public static JSONObject mergeJson(JSONObject jsonA, JSONObject jsonB) {
        JSONObject resultJson = new JSONObject();
        try {
            JSONObject[] jsons = new JSONObject[]{jsonA, jsonB};
            int count = jsons.length;
            int i = 0;
            while (i < count) {
                JSONObject jsonOjb = jsons[i];
                if (jsonOjb != null) {
                    Iterator keys = jsonOjb.keys();
                    while (keys.hasNext()) {
                        String key = (String) keys.next();
                        resultJson.put(key, jsonOjb.get(key));
                    }
                }
                i++;
            }
        } catch (JSONException e) {
        }
        return resultJson;
    }

    /**
     * Returns fallback when json is null, the key is missing, or the value cannot be read as an
     * int; "12" is coerced to 12 by JSONObject, while "abc" gives fallback.
     */
    public static int optInt(JSONObject json, String name, int fallback) {
        if (json != null && json.has(name)) {
            try {
                fallback = json.getInt(name);
            } catch (Exception e) {
            }
        }
        return fallback;
    }

    /**
     * Uses the same fallback rules as optInt, but for booleans.
     */
    public static boolean optBoolean(JSONObject json, String name, boolean fallback) {
        if (json == null || !json.has(name)) {
            return fallback;
        }
        try {
            return json.getBoolean(name);
        } catch (Exception e) {
            return fallback;
        }
    }

    /**
     * Trims the stored value and turns the literal text "null" into an empty string rather than
     * into fallback; only a null json, a missing key or a read failure return fallback.
     */
    public static String optString(JSONObject json, String name, String fallback) {
        try {
            if (json != null && json.has(name)) {
                String sTemp = json.getString(name).trim();
                fallback = sTemp.equals("null") ? "" : sTemp;
            }
        } catch (Exception e) {
        }
        return fallback;
    }

    /**
     * Returns null for a null array, an index outside 0 to length - 1, or an element that is not
     * an object.
     */
    public static JSONObject optJSONObject(JSONArray arr, int index) {
        if (arr == null || index < 0 || index >= arr.length()) {
            return null;
        }
        try {
            return arr.getJSONObject(index);
        } catch (JSONException e) {
            return null;
        }
    }

    /**
     * Never returns null: a null json or a missing key gives a new empty array, and a value that
     * is not an array is logged and also gives an empty array.
     */
    public static JSONArray optJSONArray(JSONObject json, String name) {
        JSONArray result;
        try {
            if (json == null || !json.has(name)) {
                result = null;
            } else {
                result = json.getJSONArray(name);
            }
        } catch (Exception e) {
            Log.e("test", json.toString());
            result = new JSONArray();
        }
        if (result == null) {
            return new JSONArray();
        }
        return result;
    }

    /**
     * Returns null for null or empty text; an unknown charset name throws
     * UnsupportedEncodingException, which is an IOException.
     */
    public static byte[] compressString(String sIn, String charset) throws IOException {
        if (TextUtils.isEmpty(sIn)) {
            return null;
        }
        return deflate(sIn.getBytes(charset));
    }

    /**
     * Compresses in one pass with default Deflater settings, which produce zlib-format output,
     * draining it in 8 KB chunks until the deflater reports finished; null or empty input returns
     * null and leaves totalDeflatedBytes untouched.
     */
    public static byte[] deflate(byte[] input) throws IOException {
        if (input == null || input.length <= 0) {
            return null;
        }
        Deflater compresser = new Deflater();
        compresser.setInput(input);
        // finish() must come before the loop, because without it finished() never turns true once
        // the input is used up and the loop would not end.
        compresser.finish();
        byte[] compressedDataBuff = new byte[8192];
        // Reset here so the static field reflects only the latest call; it is shared by all
        // callers.
        totalDeflatedBytes = 0;
        ByteArrayOutputStream bos = null;
        try {
            bos = new ByteArrayOutputStream();
            while (!compresser.finished()) {
                int compressedDataLength = compresser.deflate(compressedDataBuff);
                totalDeflatedBytes += compressedDataLength;
                bos.write(compressedDataBuff, 0, compressedDataLength);
            }
            // Releases the native memory the deflater holds.
            compresser.end();
        } catch (Throwable th) {
            if (bos != null) {
                bos.close();
            }
            throw th;
        }
        bos.close();
        return bos.toByteArray();
    }

    public static String getSdCardPath() {
        // The external storage directory is used only when its state string equals "mounted".
        boolean exist = Environment.getExternalStorageState().equals("mounted");
        String dir = new StringBuilder()
                .append(exist ? Environment.getExternalStorageDirectory().toString() : null).append("").toString();
        File file = new File(dir);
        if (!file.exists()) {
            file.mkdirs();
        }
        return file.getAbsolutePath();
    }

    /**
     * Encrypts content with CommonUtils.encryptDes and derives a second value from content and
     * regetTime, then passes both values with their lengths to String.format.
     */
    public static String buildCheckString(String content, String regetTime) {
        String encryptMessage = CommonUtils.encryptDes(content, com.alipay.sdk.a.a.b);
        String codeData = com.alipay.sdk.c.b.a(content, regetTime);
        return String.format(Locale.getDefault(), "", new Object[]{Integer.valueOf(encryptMessage.length()), encryptMessage, Integer.valueOf(codeData.length()), codeData});
    }

    /**
     * Pushes t onto the pool after a linear identity scan of the filled slots; an instance that is
     * already pooled causes an IllegalStateException.
     */
    public boolean release(T t) {
        boolean inPool = false;
        for (int i = 0; i < this.poolSize; ++i) {
            if (this.pool[i] == t) {
                inPool = true;
                break;
            }
        }

        if (inPool) {
            throw new IllegalStateException("Already in the pool!");
        }
        // When all 30 slots are taken, the pool is left unchanged and false tells the caller the
        // instance was not kept.
        if (this.poolSize < this.pool.length) {
            this.pool[this.poolSize] = t;
            this.poolSize++;
            return true;
        } else {
            return false;
        }
    }

    /**
     * Pops the most recently released instance (last in, first out) and clears its slot so the
     * pool keeps no reference to it; returns null when the pool is empty.
     */
    public T acquire() {
        if (this.poolSize > 0) {
            T instance = (T) this.pool[this.poolSize - 1];
            this.pool[this.poolSize - 1] = null;
            --this.poolSize;
            return instance;
        } else {
            return null;
        }
    }

    /**
     * Each of these resource getters passes one fixed resource name to the same u.a.c.a(cx).d call
     * and returns the int it yields.
     */
    public static int getNetworkBreakAlertRes(Context cx) {
        return u.a.c.a(cx).d("umeng_common_network_break_alert");
    }

    public static int getActionInfoExistRes(Context cx) {
        return u.a.c.a(cx).d("umeng_common_action_info_exist");
    }

    public static int getInfoInterruptRes(Context cx) {
        return u.a.c.a(cx).d("umeng_common_info_interrupt");
    }

    public static int getActionPauseRes(Context cx) {
        return u.a.c.a(cx).d("umeng_common_action_pause");
    }

    public static int getActionContinueRes(Context cx) {
        return u.a.c.a(cx).d("umeng_common_action_continue");
    }

    public static int getActionCancelRes(Context cx) {
        return u.a.c.a(cx).d("umeng_common_action_cancel");
    }

    public static int getDownloadNotificationPrefixRes(Context cx) {
        return u.a.c.a(cx).d("umeng_common_download_notification_prefix");
    }

    public static int getPauseNotificationPrefixRes(Context cx) {
        return u.a.c.a(cx).d("umeng_common_pause_notification_prefix");
    }

    public static int getDownloadFailedRes(Context cx) {
        return u.a.c.a(cx).d("umeng_common_download_failed");
    }

    public static int getStartDownloadNotificationRes(Context cx) {
        return u.a.c.a(cx).d("umeng_common_start_download_notification");
    }

    public static int getDownloadFinishRes(Context cx) {
        return u.a.c.a(cx).d("umeng_common_download_finish");
    }

    public static int getPatchFinishRes(Context cx) {
        return u.a.c.a(cx).d("umeng_common_patch_finish");
    }

    public static int getSilentDownloadFinishRes(Context cx) {
        return u.a.c.a(cx).d("umeng_common_silent_download_finish");
    }

    public static int getStartPatchNotificationRes(Context cx) {
        return u.a.c.a(cx).d("umeng_common_start_patch_notification");
    }

    /**
     * Reads the Settings.Secure value stored under "android_id".
     */
    public static String getAndroidId(Context cx) {
        return Settings.Secure.getString(cx.getContentResolver(), "android_id");
    }

    /**
     * Reads the MAC address of the current Wi-Fi connection; if it is null or empty, returns the
     * value last saved under "mac_address" (empty if none), otherwise saves it there for later
     * fallbacks.
     */
    public static String getMacAddress(Context cx) {
        String sMacStr = ((WifiManager) cx.getSystemService("wifi")).getConnectionInfo().getMacAddress();
        if (sMacStr == null || "".equals(sMacStr)) {
            sMacStr = aI.f(cx).getString("mac_address", "");
        } else {
            SharedPreferences.Editor editor = aI.f(cx).edit();
            editor.putString("mac_address", sMacStr);
            editor.commit();
        }
        return sMacStr;
    }

    /**
     * Returns the cached "imsi" preference when set; otherwise it reads the subscriber ID, and if
     * that is also missing it builds a 15-character substitute, then stores the result so later
     * calls return the same value.
     */
    public static String getImsi(Context context) {
        StringBuffer stringBuffer;
        SharedPreferences preferences = aI.f(context);
        String imsi = preferences.getString("imsi", null);
        if (imsi == null || imsi.length() == 0) {
            imsi = ((TelephonyManager) context.getSystemService("phone")).getSubscriberId();
            if (imsi == null || imsi.length() == 0) {
                stringBuffer = new StringBuffer();
                long now = System.currentTimeMillis();
                String system = Long.toString(now);
                // The last 5 digits of the current time in milliseconds.
                stringBuffer.append(system.substring(system.length() - 5));
                StringBuffer macB = new StringBuffer();
                // The first 6 characters of the model name with spaces removed, right-padded with
                // '0'; model "A1" gives "A10000".
                macB.append(Build.MODEL.replaceAll(" ", ""));
                while (macB.length() < 6) {
                    macB.append('0');
                }
                stringBuffer.append(macB.substring(0, 6));
                Random random = new Random(now);
                long nextLong = random.nextLong();
                // Loops until the random value is at least 4096 (0x1000), which also rejects
                // negatives, so its hex form has at least 4 digits for the substring; 5 + 6 + 4
                // gives the 15 characters.
                while (nextLong < 4096) {
                    nextLong = random.nextLong();
                }
                stringBuffer.append(Long.toHexString(nextLong).substring(0, 4));
                imsi = stringBuffer.toString();
            }
            // Removes spaces and left-pads with '0' to at least 15 characters, so a 13-digit ID
            // gets two leading zeros; longer values are kept as they are.
            imsi = imsi.replaceAll(" ", "").trim();
            while (imsi.length() < 15) {
                imsi = "0" + imsi;
            }
            SharedPreferences.Editor editor = preferences.edit();
            editor.putString("imsi", imsi);
            editor.commit();
        }
        return imsi;
    }

    /**
     * Reads the "ro.serialno" system property by reflection on android.os.SystemProperties, with
     * "unknown" as the default; any failure is swallowed and the method returns null.
     */
    public static String getSystemSerialNumber() {
        String sn = null;
        try {
            Class c = Class.forName("android.os.SystemProperties");
            sn = (String) c.getMethod("get", new Class[]{String.class, String.class}).invoke(c, new Object[]{"ro.serialno", "unknown"});
        } catch (Throwable th) {
        }
        return sn;
    }

    public static void logError(String clz, String msg) {
        Log.e(clz, msg);
    }
}
