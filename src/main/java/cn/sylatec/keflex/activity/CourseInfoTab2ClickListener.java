/*
 * Click handler that switches the course page to tab 2 through changeSelectedTab.
 */
package cn.sylatec.keflex.activity;

import android.view.View;

final class CourseInfoTab2ClickListener implements View.OnClickListener {
	private CourseInfoActivity activity;
	
	CourseInfoTab2ClickListener(CourseInfoActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(final View v) {
		activity.changeSelectedTab(2);
	}
}
