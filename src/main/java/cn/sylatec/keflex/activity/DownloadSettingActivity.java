package cn.sylatec.keflex.activity;

import android.os.Bundle;
import android.widget.CheckBox;

import cn.sylatec.keflex.MyApplication;
import cn.sylatec.keflex.R;

/**
 * Settings screen with two check boxes, one for the download switch and one for the Wi-Fi switch,
 * each mirroring and updating MyApplication.settings.
 */
public class DownloadSettingActivity extends BaseActivity {
    CheckBox downloadSwitch;
    private CheckBox wifiSwitch;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2130903092);
        this.downloadSwitch = (CheckBox) findViewById(R.id.downloadSwitch);
        this.wifiSwitch = (CheckBox) findViewById(R.id.wifiSwitch);
        // Both boxes take their stored state before the listeners are attached, so this initial
        // setChecked does not trigger a save.
        this.wifiSwitch.setChecked(MyApplication.settings.isWifiOnly());
        this.downloadSwitch.setChecked(MyApplication.settings.isDownloadEnabled());
        this.downloadSwitch.setOnCheckedChangeListener(new DownloadSwitchListener(this));
        this.wifiSwitch.setOnCheckedChangeListener(new DownloadWifiSwitchListener(this));
    }
}
