/*
 * Dialog button handler that closes the dialog and then reloads the course information.
 */
package cn.sylatec.keflex.activity;

import android.content.DialogInterface;

final class DismissAndRefreshListener implements DialogInterface.OnClickListener {
	private CourseInfoActivity activity;

	DismissAndRefreshListener(CourseInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(final DialogInterface dialog, final int which) {
		dialog.dismiss();
		activity.loadCourseInfo();
	}
}
