package cn.sylatec.keflex;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import cn.sylatec.keflex.prefs.PreferenceStore;
import cn.sylatec.sso.DeviceInfo;
import cn.sylatec.sso.SsoInitializer;
import cn.sylatec.sso.util.SsoUtils;
import cn.sylatec.sso.v2.SSOManager;

/**
 * The application: holds the sign-in manager, the settings store and the night-mode switch for
 * every screen, and answers the network and download-folder questions.
 */
public class MyApplication extends Application {

    /** 登录信息 */
    public static SSOManager ssoManager;
    /** 用户的配置 */
    public static PreferenceStore settings;
    /** 夜间模式 */
    public static ThemeManager themeManager;
    public static Context appContext;
    public static String versionName;

    @Override
    public void onCreate() {
        super.onCreate();
        appContext = getApplicationContext();
        // DeviceInfo is filled here, so every request carries the device and version parameters.
        new SsoInitializer(appContext, "keflex");
        versionName = DeviceInfo.versionName;
        ssoManager = SSOManager.getInstance(appContext);
        settings = new PreferenceStore(appContext);
        themeManager = new ThemeManager(settings);
    }

    /**
     * 是否有可用网络
     */
    public static boolean isOnline() {
        return SsoUtils.isNetworkAvailable(appContext);
    }

    /**
     * 当前是否连接WiFi
     */
    public static boolean isWifi() {
        NetworkInfo info = ((ConnectivityManager) appContext.getSystemService(Context.CONNECTIVITY_SERVICE))
                .getActiveNetworkInfo();
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    /**
     * The id the content server and the local tables know a user by: the user name, as the
     * sign-in server takes it ("u"). It is "" while nobody is logged in.
     */
    public static String getLoginUserId() {
        return ssoManager.getUserInfo().getUsername();
    }

    /**
     * 视频下载目录
     */
    public static String getDownloadDir() {
        return appContext.getExternalFilesDir("keflex").getPath();
    }
}
