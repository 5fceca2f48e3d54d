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
     * 设置一个密码，这个设定以用户名密码进行关联
     *
     * @param userName 用户名
     * @param password 密码
     */
    public void setPassword(String userName, String password) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("password_" + userName, password);
        editor.apply();
    }

    public void setWifiDownload(boolean isDownLoad) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("WiFiDownload", isDownLoad);
        editor.apply();
    }

    /**
     * 当前用户下载设置是否是只在wifi下下载
     *
     * @return true代表只在wifi下下载
     */
    public boolean isWifiDownload() {
        return prefs.getBoolean("WiFiDownload", false);
    }

    /**
     * 获得指定用户名的密码
     *
     * @param userName 用户名
     * @return 密码
     */
    public String getPassword(String userName) {
        return prefs.getString("password_" + userName, "");
    }

    /**
     * 移除指定用户名的密码
     *
     * @param userName 用户名
     */
    public void removePassword(String userName) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.remove("password_" + userName);
        editor.apply();
    }

    public void setDownloadBackground(boolean isDownload) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("downloadBackground", isDownload);
        editor.apply();
    }

    public boolean isDownloadBackground() {
        return prefs.getBoolean("downloadBackground", true);
    }

    /**
     * 获得用户名
     */
    public String getUserName() {
        return prefs.getString("userName_", "");
    }

    public void setJpushTag(String tag) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("jpush_tag", tag);
        editor.apply();
    }

    public void clearUserName() {
        SharedPreferences.Editor editor = prefs.edit();
        editor.remove("userName_");
        editor.apply();
    }

    public String getJpushTag() {
        return prefs.getString("jpush_tag", "");
    }
}
