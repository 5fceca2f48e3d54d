/*
 * Process-wide holder of the login session, backed by a private SharedPreferences file named after
 * this class. The token and user info are written through to preferences on every set and read
 * back lazily when the in-memory copy is empty, so they survive restarts. The login name and
 * refresh flag live only in memory. isLoggedIn is derived from the token, and logout clears both
 * the token and the user info.
 */
package cn.sylatec.sso.v2;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import java.util.UUID;

import org.json.JSONException;

public class SSOManager {
    /**
     * Created by the first getInstance call; later calls return the same object and ignore their
     * context argument.
     */
    private static SSOManager instance = null;
    private final SharedPreferences prefs;
    private final Context context;
    /**
     * Null until first read, after logout, or after an AvatarUserInfo is set; getUserInfo then
     * rebuilds it from preferences.
     */
    private UserInfo userInfo;
    private String loginName = "";
    private boolean needRefresh;
    private String cachedDeviceId = "";
    private String token = "";

    private SSOManager(Context context) {
        this.context = context;
        prefs = this.context.getSharedPreferences(SSOManager.class.getName(), Context.MODE_PRIVATE);
    }

    public static SSOManager getInstance(Context context) {
        if (instance == null) {
            instance = new SSOManager(context);
        }
        return instance;
    }

    public final Context getContext() {
        return context;
    }

    public final void setUserInfo(UserInfo userInfo) {
        // An avatar record is not kept in memory; the next getUserInfo reads it back from prefs.
        this.userInfo = userInfo instanceof AvatarUserInfo ? null : userInfo;
        if (userInfo != null) {
            String userInfoString = userInfo.toString();
            // commit writes synchronously, so the stored JSON is in place before this setter
            // returns.
            prefs.edit().putString("pref_sso_user_info", userInfoString).commit();
        } else {
            prefs.edit().remove("pref_sso_user_info").commit();
        }
    }

    public final void setToken(String token) {
        this.token = token;
        prefs.edit().putString("pref_sso_token", token).commit();
    }

    public final void setNeedRefresh(boolean needRefresh) {
        this.needRefresh = needRefresh;
    }

    public final void setLoginName(String loginName) {
        this.loginName = loginName;
    }

    public final boolean isLoggedIn() {
        return getToken().length() > 0;
    }

    public final String getToken() {
        // An empty in-memory token triggers a reload from preferences; after logout both are
        // empty, so isLoggedIn returns false.
        if (token.length() <= 0 && prefs.contains("pref_sso_token")) {
            token = prefs.getString("pref_sso_token", "");
        }
        return token;
    }

    public final UserInfo getUserInfo() {
        if (userInfo == null) {
            try {
                // A missing key parses the default "{}" into an empty UserInfo, and stored text
                // that fails to parse also falls back to an empty one, so this never returns null.
                userInfo = new UserInfo(prefs.getString("pref_sso_user_info", "{}"));
            } catch (JSONException e) {
                userInfo = new UserInfo();
            }
        }
        return userInfo;
    }

    public final void logout() {
        // Storing the empty string rather than removing the key still makes getToken and
        // isLoggedIn treat the user as logged out.
        setToken("");
        setUserInfo(null);
    }

    public final String getLoginName() {
        return loginName;
    }

    public final String getDeviceId() {
        String deviceId;
        if (cachedDeviceId.length() <= 0) {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // Concatenating with "" turns a null result into the text "null", so hashCode can be
            // called on it.
            String imei = "" + telephonyManager.getDeviceId();
            String sim = "" + telephonyManager.getSimSerialNumber();
            String anid = "" + Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            // The most significant half comes from the hash of anid; the least significant half is
            // the imei hash shifted up 32 bits and ORed with the sim hash.
            UUID deviceUuid = new UUID(anid.hashCode(), ((long) imei.hashCode() << 32) | sim.hashCode());
            // Removing the four dashes leaves 32 hex digits.
            deviceId = deviceUuid.toString().replace("-", "");
        } else {
            deviceId = cachedDeviceId;
        }
        return deviceId;
    }

    public final boolean isNeedRefresh() {
        return needRefresh;
    }
}
