/*
 * Cancel button of the disable-download dialog. It turns the switch back on and stores downloads
 * as allowed, undoing the unchecked state that opened the dialog.
 */
package cn.sylatec.keflex.activity;

import android.content.DialogInterface;

import cn.sylatec.keflex.MyApplication;

final class DownloadSwitchCancelListener implements
		DialogInterface.OnClickListener {
	private DownloadSwitchListener parent;

	DownloadSwitchCancelListener(DownloadSwitchListener parent) {
		this.parent = parent;
	}

	@Override
	public final void onClick(final DialogInterface dialog, final int which) {
		// The switch was unchecked, so this change fires DownloadSwitchListener again with true,
		// which stores true a second time.
		parent.activity.downloadSwitch.setChecked(true);
		MyApplication.settings.setDownloadAllowed(true);
	}
}
