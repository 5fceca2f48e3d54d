/*
 * Dialog button handler that only dismisses its dialog; the activity argument is not stored.
 */
package cn.sylatec.keflex.activity;

import android.content.DialogInterface;

final class DismissDialogListener implements DialogInterface.OnClickListener {
	DismissDialogListener(CourseInfoActivity activity) {
	}
	
	@Override
	public final void onClick(final DialogInterface dialogInterface, final int i) {
		dialogInterface.dismiss();
	}
}
