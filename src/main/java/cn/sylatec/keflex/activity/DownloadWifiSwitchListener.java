/*
 * Change listener that copies the switch state straight into the wifi-only download setting on
 * every toggle.
 */
package cn.sylatec.keflex.activity;

import android.widget.CompoundButton;

import cn.sylatec.keflex.MyApplication;

final class DownloadWifiSwitchListener implements
		CompoundButton.OnCheckedChangeListener {
	DownloadWifiSwitchListener(DownloadSettingActivity activity) {
	}

	@Override
	public final void onCheckedChanged(final CompoundButton buttonView,
			final boolean isChecked) {
		MyApplication.settings.setWifiOnly(isChecked);
	}
}
