/*
 * Confirm button of the disable-download dialog. It leaves the switch off and stores downloads as
 * not allowed in the app settings.
 */
package cn.sylatec.keflex.activity;

import android.content.DialogInterface;

import cn.sylatec.keflex.MyApplication;

final class DownloadSwitchConfirmListener implements
		DialogInterface.OnClickListener {
	private DownloadSwitchListener parent;

	DownloadSwitchConfirmListener(DownloadSwitchListener parent) {
		this.parent = parent;
	}

	@Override
	public final void onClick(final DialogInterface dialog, final int which) {
		// The switch is already unchecked here, so this call does not change its state or fire the
		// change listener again.
		parent.activity.downloadSwitch.setChecked(false);
		MyApplication.settings.setDownloadAllowed(false);
	}
}
