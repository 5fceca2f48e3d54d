/*
 * Dialog button handler whose click does nothing; the activity argument is not stored.
 */
package cn.sylatec.keflex.activity;

import android.content.DialogInterface;

final class NoopDialogListener implements DialogInterface.OnClickListener {
	NoopDialogListener(InfoActivity activity) {
	}
	
	@Override
	public final void onClick(final DialogInterface dialog,
			final int which) {
		
	}
}
