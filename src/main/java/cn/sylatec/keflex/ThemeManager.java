package cn.sylatec.keflex;

import android.support.v7.app.AppCompatDelegate;

import cn.sylatec.keflex.listener.OnToggleListener;
import cn.sylatec.keflex.prefs.PreferenceStore;

/**
 * 夜间模式: keeps the drawer switch's state in the settings and applies it to the screens opened
 * from then on.
 */
public final class ThemeManager implements OnToggleListener {

    private PreferenceStore settings;

    ThemeManager(PreferenceStore settings) {
        this.settings = settings;
        apply(settings.isNightMode());
    }

    @Override
    public void onToggle(boolean isNight) {
        settings.setNightMode(isNight);
        apply(isNight);
    }

    public boolean isNight() {
        return settings.isNightMode();
    }

    private static void apply(boolean isNight) {
        AppCompatDelegate.setDefaultNightMode(isNight ? AppCompatDelegate.MODE_NIGHT_YES
                : AppCompatDelegate.MODE_NIGHT_NO);
    }
}
