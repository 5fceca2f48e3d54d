/*
 * Dialog button handler that switches the course page to tab 1, whichever button index it
 * receives.
 */
package cn.sylatec.keflex.activity;

import android.content.DialogInterface;

final class CourseInfoConfirmListener implements
		DialogInterface.OnClickListener {
	private CourseInfoActivity activity;

	CourseInfoConfirmListener(CourseInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		activity.changeSelectedTab(1);
	}
}
