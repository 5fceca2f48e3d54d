/*
 * Stores user settings in the private SharedPreferences file "app_config": the last login name,
 * one saved password per user name, Wi-Fi-only and background download switches, night mode, the
 * animation flag and a push tag. Writes go through apply, so they reach disk asynchronously while
 * reads in this process see them at once.
 */
package cn.sylatec.keflex.prefs;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 保存一下用户的配置
 */
public final class PreferenceStore {

    private SharedPreferences prefs;

    public PreferenceStore(Context context) {
        prefs = context.getSharedPreferences("app_config", Context.MODE_PRIVATE);
    }

    /**
     * 保存最后登录的用户名，并设置一个与该用户名关联的密码
     *
     * @param userName 用户名
     * @param password 密码
     */
    public void saveAccount(String userName, String password) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("userName_", userName);
        // The password key includes the user name, so each name keeps its own password and saving
        // another account leaves earlier ones in place.
        editor.putString("password_" + userName, password);
        editor.apply();
    }

    public void setWifiOnly(boolean wifiOnly) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("WiFiDownload", wifiOnly);
        editor.apply();
    }

    /**
     * 当前用户下载设置是否是只在wifi下下载
     *
     * @return true代表只在wifi下下载
     */
    public boolean isWifiOnly() {
        // False when never set, so downloads are not restricted to Wi-Fi by default.
        return prefs.getBoolean("WiFiDownload", false);
    }

    /**
     * 获得指定用户名的密码
     *
     * @param userName 用户名
     * @return 密码
     */
    public String getSavedPassword(String userName) {
        // Returns "" when no password is stored for that name.
        return prefs.getString("password_" + userName, "");
    }

    /**
     * 移除指定用户名的密码
     *
     * @param userName 用户名
     */
    public void removeSavedPassword(String userName) {
        SharedPreferences.Editor editor = prefs.edit();
        // Removes only this user's password; the last account name stays.
        editor.remove("password_" + userName);
        editor.apply();
    }

    public void setDownloadAllowed(boolean isDownload) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("downloadBackground", isDownload);
        editor.apply();
    }

    public boolean isDownloadEnabled() {
        // True when never set, so background download is on by default.
        return prefs.getBoolean("downloadBackground", true);
    }

    /**
     * 获得用户名
     */
    public String getLastAccount() {
        // Returns "" when no account has been saved or after clearAccount.
        return prefs.getString("userName_", "");
    }

    public void saveTags(String tag) {
        SharedPreferences.Editor editor = prefs.edit();
        // One tag string is kept; each call overwrites the previous one.
        editor.putString("jpush_tag", tag);
        editor.apply();
    }

    public void clearAccount() {
        SharedPreferences.Editor editor = prefs.edit();
        // Removes only the name; passwords saved under it stay until removeSavedPassword is
        // called.
        editor.remove("userName_");
        editor.apply();
    }

    public String getPushTag() {
        // Returns "" when no tag has been saved.
        return prefs.getString("jpush_tag", "");
    }

    public void setNightMode(boolean isNight) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("nightMode", isNight);
        editor.apply();
    }

    public boolean isNightMode() {
        // False when never set, so day mode is the default.
        return prefs.getBoolean("nightMode", false);
    }

    /**
     * 是否关闭抽屉头像的翻转动画
     */
    public boolean isAnimationDisabled() {
        // False when the key is absent.
        return prefs.getBoolean("animationDisabled", false);
    }
}
