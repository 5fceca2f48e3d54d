/*
 * Click handler on the summary screen that finishes the activity, then hands it to closeActivity.
 */
package cn.sylatec.keflex.activity;

import android.view.View;

final class SummaryCloseClickListener implements View.OnClickListener {
	private CourseInfoSummaryActivity activity;
	
	SummaryCloseClickListener(CourseInfoSummaryActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(final View v) {
		activity.finish();
		activity.closeActivity(activity);
	}
}
