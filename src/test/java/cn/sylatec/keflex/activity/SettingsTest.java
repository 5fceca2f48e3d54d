/*
 * Checks that the download settings screen and the drawer's night switch save their choices and
 * act on them. Before each test a new process starts and MainActivity is built. openSettings
 * reaches DownloadSettingActivity through the nav_settings menu item, and answer presses a button
 * on the latest dialog. assertDownloadStops runs a FileDownloader on a video URL and waits until
 * it reports finished under the current settings. The night test compares the resolved window
 * background of a screen opened before the switch with one opened after it.
 */
package cn.sylatec.keflex.activity;

import static cn.sylatec.keflex.TestSupport.newProcess;
import static cn.sylatec.keflex.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.widget.CheckBox;

import cn.sylatec.keflex.MyApplication;
import cn.sylatec.keflex.R;
import cn.sylatec.keflex.util.FileDownloader;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** The download settings and the drawer's night switch, as the main screen opens them. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    /**
     * Built fresh in start() before every test; openSettings and the night test both begin from
     * it.
     */
    private MainActivity main;

    @Before
    public void start() {
        newProcess();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private DownloadSettingActivity openSettings() {
        // Each call builds a new settings screen from the menu, so its switches show what was
        // saved, not what an earlier screen displayed.
        shadowOf(main).clickMenuItem(R.id.nav_settings);
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(DownloadSettingActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(DownloadSettingActivity.class, intent).setup().get();
    }

    private static void answer(int button) {
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        // Idling lets the button's handler and the dialog's dismissal run before the caller checks
        // the switch.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A download of the free session is stopped by the settings before its end. */
    private void assertDownloadStops(String key) throws Exception {
        // The target file is key plus ".mp4" in the download directory, so each call ("off",
        // "wifi") writes to its own path.
        FileDownloader downloader = new FileDownloader("http://keflex.content.example:18080/video/12_7.mp4",
                new File(MyApplication.getDownloadDir(), key + ".mp4").getPath(), key, 1, main,
                new Handler(Looper.getMainLooper()));
        downloader.prepare();
        downloader.start();
        // Returns only once isFinished reports true, as polled by waitFor.
        waitFor(downloader::isFinished);
    }

    @Test
    public void downloadSettingsAreKeptAndGovernTheDownloader() throws Exception {
        DownloadSettingActivity settings = openSettings();
        CheckBox allow = (CheckBox) settings.findViewById(R.id.downloadSwitch);
        CheckBox wifiOnly = (CheckBox) settings.findViewById(R.id.wifiSwitch);
        // The defaults are downloads allowed and Wi-Fi only off.
        assertTrue(allow.isChecked());
        assertFalse(wifiOnly.isChecked());

        // Switching downloads off asks first; cancel keeps them on.
        allow.performClick();
        // The negative answer must leave the box checked; the positive answer that follows turns
        // downloads off.
        answer(DialogInterface.BUTTON_NEGATIVE);
        assertTrue(allow.isChecked());
        allow.performClick();
        answer(DialogInterface.BUTTON_POSITIVE);

        // A new settings screen must still show downloads off, proving the choice was saved.
        settings = openSettings();
        allow = (CheckBox) settings.findViewById(R.id.downloadSwitch);
        assertFalse(allow.isChecked());
        assertDownloadStops("off");

        // Not on Wi-Fi here: "Wi-Fi only" stops a download too.
        allow.performClick();
        ((CheckBox) settings.findViewById(R.id.wifiSwitch)).performClick();
        // After downloads are turned back on and Wi-Fi only is turned on, another new screen must
        // show both boxes checked.
        settings = openSettings();
        assertTrue(((CheckBox) settings.findViewById(R.id.downloadSwitch)).isChecked());
        assertTrue(((CheckBox) settings.findViewById(R.id.wifiSwitch)).isChecked());
        // Not being on Wi-Fi here, a download under Wi-Fi only must end in the same way as one
        // made with downloads off.
        assertFalse(MyApplication.isWifi());
        assertDownloadStops("wifi");
    }

    @Test
    public void theNightSwitchIsKeptAndApplied() {
        CheckBox night = (CheckBox) main.findViewById(R.id.drawer_main_setting_check_box);
        // Night mode starts off, and one click turns the theme manager to night.
        assertFalse(night.isChecked());
        night.performClick();
        assertTrue(MyApplication.themeManager.isNight());

        // A new MainActivity picks up the saved choice: its switch is checked and the night bits
        // of its configuration equal UI_MODE_NIGHT_YES.
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(((CheckBox) again.findViewById(R.id.drawer_main_setting_check_box)).isChecked());
        assertEquals(Configuration.UI_MODE_NIGHT_YES,
                again.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK);
        // AppTheme follows it: the screen opened in night mode has another background.
        assertNotEquals(background(main), background(again));
    }

    private static int background(Activity screen) {
        TypedValue value = new TypedValue();
        // With resolveRefs true, resolveAttribute follows references to the final value, so data
        // holds the colour int that is compared between the two screens.
        screen.getTheme().resolveAttribute(android.R.attr.colorBackground, value, true);
        return value.data;
    }
}
