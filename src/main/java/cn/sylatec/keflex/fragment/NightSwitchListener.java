/*
 * Passes each checked change of the night switch to MyApplication.themeManager.onToggle, where
 * true means night mode is now on.
 */
package cn.sylatec.keflex.fragment;

import android.widget.CompoundButton;

import cn.sylatec.keflex.MyApplication;

final class NightSwitchListener implements CompoundButton.OnCheckedChangeListener {

	NightSwitchListener(final NavigationDrawerFragment fragment) {

	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		MyApplication.themeManager.onToggle(isChecked);

	}

}
