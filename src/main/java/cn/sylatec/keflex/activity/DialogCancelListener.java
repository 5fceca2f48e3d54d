/*
 * Negative-button listener for BaseActivity's confirm dialog; the click adds nothing to the
 * dialog's own dismissal.
 */
package cn.sylatec.keflex.activity;

import android.content.DialogInterface;

final class DialogCancelListener implements DialogInterface.OnClickListener {

	DialogCancelListener(BaseActivity baseActivity) {
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {

	}

}
