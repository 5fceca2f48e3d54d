/*
 * Change listener for the download switch, where only turning downloads off needs confirmation.
 * Switching on stores the setting at once. Switching off opens an alert whose confirm and cancel
 * handlers reach back through the activity field to set the final switch state and setting.
 */
package cn.sylatec.keflex.activity;

import android.app.AlertDialog;
import android.widget.CompoundButton;

import cn.sylatec.keflex.MyApplication;
import cn.sylatec.keflex.R;

final class DownloadSwitchListener implements
		CompoundButton.OnCheckedChangeListener {
	final DownloadSettingActivity activity;
	
	DownloadSwitchListener(DownloadSettingActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onCheckedChanged(final CompoundButton buttonView,
			final boolean isChecked) {
		if (isChecked) {
			// The switch is already checked, so this setChecked does not change its state or
			// re-enter this listener.
			activity.downloadSwitch.setChecked(true);
			MyApplication.settings.setDownloadAllowed(true);
		} else {
			// Nothing is stored on this path until the user picks a button.
			AlertDialog.Builder builder = new AlertDialog.Builder(
					activity.context);
			builder.setTitle(activity.getString(R.string.notice))
					.setMessage(activity.getString(R.string.alert_disallow_download_info))
					.setIcon(android.R.drawable.ic_dialog_alert);

			builder.setPositiveButton(activity.getString(R.string.confirm), new DownloadSwitchConfirmListener(this))
					.setNegativeButton(activity.getString(R.string.cancel), new DownloadSwitchCancelListener(this))
					.show();
		}
	}
}
