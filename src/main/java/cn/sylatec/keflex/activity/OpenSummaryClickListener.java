/*
 * Click handler that opens the summary screen, passing the course's description string under the
 * key "summary".
 */
package cn.sylatec.keflex.activity;

import android.os.Bundle;
import android.view.View;

final class OpenSummaryClickListener implements View.OnClickListener {
	private CourseInfoActivity activity;
	
	OpenSummaryClickListener(CourseInfoActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(final View v) {
		Bundle bundle = new Bundle();
		bundle.putString("summary", activity.description);
		activity.startActivityWithExtras(CourseInfoSummaryActivity.class, bundle);
	}
}
